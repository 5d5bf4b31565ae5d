/*
 * Holds page and page_all_num, both as nullable Ints.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCCommentPage(
    var page: Int?,
    var page_all_num: Int?
)
