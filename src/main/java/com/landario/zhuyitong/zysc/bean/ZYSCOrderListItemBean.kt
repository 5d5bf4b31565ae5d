/*
 * Describes one order with its ids, status strings, times, amounts and goods; every field starts
 * null and can only be set after construction.
 */
package com.landario.zhuyitong.zysc.bean

class ZYSCOrderListItemBean {

    var order_id: String? = null
    var order_parent_id: String? = null
    var shipping_time: String? = null
    var pay_status: String? = null
    var order_status: String? = null
    var order_status_desc: String? = null
    var delay_desc: String? = null
    var order_time: String? = null
    var money_paid: String? = null
    var order_amount: String? = null
    var order_sn: String? = null
    var integral: String? = null
    var shipping_status: String? = null
    /**
     * Uses the same OrderGood type as ZYSCOrderCommentSuccessInfo.
     */
    var goods: List<OrderGood>? = null
}
