/*
 * Links an act_id to one goods item's id, name, price, thumbnail and counts, all held as nullable
 * strings.
 */
package com.landario.zhuyitong.zysc.bean

data class HomeZymsItem(
    val act_id: String?,
    val goods_id: String?,
    val goods_number: String?,
    val goods_price: String?,
    val goods_name: String?,
    val goods_thumb: String?,
    val surplus_num:String?
)
