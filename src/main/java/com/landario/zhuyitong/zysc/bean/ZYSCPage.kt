package com.landario.zhuyitong.zysc.bean

/**
 *per_page : 15
page_all_count : 15
page : 1
page_all_num : 1
 */
data class ZYSCPage(var page: String?,
                    var page_all_count: Int?,
                    var page_all_num: Int?,
                    var per_page: String?)
