/*
 * Holds six nullable strings that default to null, so every argument can be omitted when building
 * one.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCFxscMyzdItem(
    var commission: String? = null,
    var order_number: String? = null,
    var received_end_time: String? = null,
    var received_start_time: String? = null,
    var settlement_id: String? = null,
    var time: String? = null
) {
}
