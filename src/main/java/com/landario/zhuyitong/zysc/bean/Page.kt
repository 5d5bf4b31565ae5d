/*
 * Page, page_all_num and page_count are held as nullable Strings, not numbers.
 */
package com.landario.zhuyitong.zysc.bean

data class Page(
        var page: String?,
        var page_all_num: String?,
        var page_count: String?
)
