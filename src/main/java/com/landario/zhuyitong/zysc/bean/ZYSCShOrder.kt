/*
 * Keeps the paid amount, pay id and shipping status as nullable strings rather than numbers.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCShOrder(
    var money_paid: String?,
    var pay_id: String?,
    var shipping_status: String?
) {}
