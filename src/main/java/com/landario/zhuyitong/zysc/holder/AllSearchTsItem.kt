/*
 * Holds one search entry's id, keyword and type as nullable strings.
 */
package com.landario.zhuyitong.zysc.holder

data class AllSearchTsItem(
        val id: String?,
        val keyword: String?,
        val type: String?)
