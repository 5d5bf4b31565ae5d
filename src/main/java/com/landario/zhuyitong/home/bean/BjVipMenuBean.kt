/*
 * Parcelable menu entry whose constructor fields all default to null, so an empty instance can be
 * built.
 */
package com.landario.zhuyitong.home.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * equals, hashCode and copy ignore isSelector, and copies start unselected, because data classes
 * use only constructor properties.
 */
@Parcelize
data class BjVipMenuBean(
    var goods_day: String? = null,
    var goods_id: String? = null,
    var goods_price: String? = null,
    var title_desc: String? = null,
    var goods_title: String? = null,
    var month_price: String? = null,
    var vip_type: String? = null,
    var bonus_money: String? = null,
    var bonus_id: String? = null,
    var shop_bonus_money: String? = null,
    var end_usage_time: Long? = null
) : Parcelable {

    // Selection state in the menu; not written to the parcel
    var isSelector = false
}
