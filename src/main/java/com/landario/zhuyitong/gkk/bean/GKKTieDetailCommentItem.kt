package com.landario.zhuyitong.gkk.bean

/**
 * 一条课程评价和它的回复（hf）。
 */
class GKKTieDetailCommentItem {
    var avatar: String? = null
    var username: String? = null
    var dateline: String? = null
    var comment: String? = null
    var score: String? = null
    var hf: Hf? = null
}
