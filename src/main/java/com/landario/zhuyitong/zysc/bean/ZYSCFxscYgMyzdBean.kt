/*
 * Carries six nullable string fields, all defaulting to null; data-class equality compares every
 * one of them.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCFxscYgMyzdBean(
    var commission_money: String? = null,
    var order_number: String? = null,
    var received_end_time: String? = null,
    var received_start_time: String? = null,
    var time: String? = null,
    var heji_money: String? = null
)
