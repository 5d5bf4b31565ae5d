/*
 * Holds one search item's identifiers, keyword and Int keyword position, all nullable.
 */
package com.landario.zhuyitong.home.bean

data class AppSearchDwItem(
    var adv_id: String?,
    var block_id: String?,
    var id: String?,
    var keyword: String?,
    var keyword_position_id: Int?
)
