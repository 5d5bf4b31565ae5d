/*
 * Plain data class holding four nullable, mutable integer fields.
 */
package com.landario.zhuyitong.zysc.bean

data class PageN(
    var page: Int?, 
    var page_all_count: Int?, 
    var page_all_num: Int?, 
    var per_page: Int?
)
