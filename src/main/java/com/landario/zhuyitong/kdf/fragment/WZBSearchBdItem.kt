/*
 * Holds one search result row: an id, a seourl and a title, all nullable.
 */
package com.landario.zhuyitong.kdf.fragment

data class WZBSearchBdItem(
        val id:String?,
        val seourl:String?,
        val title:String?,
)
