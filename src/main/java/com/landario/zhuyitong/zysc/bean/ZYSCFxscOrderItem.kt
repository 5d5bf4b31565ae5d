/*
 * Holds one order line as sixteen nullable strings, each defaulting to null, so an empty instance
 * can be built and then filled later.
 */
package com.landario.zhuyitong.zysc.bean

/**
 * Amounts, counts and statuses stay strings here, so any arithmetic needs parsing and a null check
 * first.
 */
data class ZYSCFxscOrderItem(
    var add_time: String? = null,
    var commission: String? = null,
    var commission_money: String? = null,
    var goods_id: String? = null,
    var goods_name: String? = null,
    var goods_number: String? = null,
    var goods_price: String? = null,
    var goods_thumb: String? = null,
    var order_sn: String? = null,
    var order_status: String? = null,
    var pay_money: String? = null,
    var pay_status: String? = null,
    var pay_time: String? = null,
    var shipping_status: String? = null,
    var user_id: String? = null,
    var user_name: String? = null
)
