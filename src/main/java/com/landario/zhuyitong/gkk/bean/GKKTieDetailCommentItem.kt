package com.landario.zhuyitong.gkk.bean

/**
 * A course rating with its reply (hf).
 */
class GKKTieDetailCommentItem {
    var avatar: String? = null
    var username: String? = null
    var dateline: String? = null
    var comment: String? = null
    var score: String? = null
    var hf: Hf? = null
}
