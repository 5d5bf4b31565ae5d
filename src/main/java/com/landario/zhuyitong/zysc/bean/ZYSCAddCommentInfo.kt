/*
 * Mutable holder for one comment: its id, a Float rank, text fields and a nullable list of nested
 * image entries.
 */
package com.landario.zhuyitong.zysc.bean

class ZYSCAddCommentInfo {
    var comment_id: Int = 0
    var comment_rank: Float = 0.toFloat()
    var content: String? = null
    var randomstr: String? = null
    var goods_thumb: String? = null
    var comment_image_list: List<CommentImageListBean>? = null

    class CommentImageListBean {
        var big_image_url: String? = null
        var image_url: String? = null
        var type: Int = 0
    }
}
