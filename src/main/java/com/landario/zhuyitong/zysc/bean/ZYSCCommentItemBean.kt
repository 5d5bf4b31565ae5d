/*
 * Bundles the commented_num and not_comment_num strings with nullable orders and page data.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCCommentItemBean(
    var commented_num: String?,
    var not_comment_num: String?,
    var orders: List<ZYSCCommentBean>?,
    var page: ZYSCCommentPage?
)
