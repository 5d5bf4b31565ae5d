/*
 * Holds one ordered item's fields as nullable strings.
 */
package com.landario.zhuyitong.zysc.bean

/**
 * Only is_gift has a default, "0"; every other field must be passed when constructing.
 */
data class OrderGood(
    var is_gift: String? = "0",
    var from_ad: String?,
    var goods_attr_id: String?,
    var goods_id: String?,
    var goods_name: String?,
    var goods_number: String?,
    var goods_thumb: String?,
    var order_id: String?,
)
