/*
 * One ranked entry parsed from JSON; id and title may be null.
 */
package com.landario.zhuyitong.zixun.fragment

data class ZiXunSearchBdItem(
    val id: String?,
    val is_video: Int,
    val title: String?
)
