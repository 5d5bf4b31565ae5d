/*
 * Holds a search keyword paired with a nullable integer m.
 */
package com.landario.zhuyitong.home.holder

data class SearchFindBean(
    var keywords: String?,
    var m: Int?
)
