/*
 * Wraps a nullable list of HomeZymsItem entries with an optional start date.
 */
package com.landario.zhuyitong.zysc.bean

data class HomeZyms(
    val data: List<HomeZymsItem>?,
    val start_date: String?
)
