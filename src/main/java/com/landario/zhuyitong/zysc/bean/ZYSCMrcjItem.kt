/*
 * Holds one list entry with nullable, mutable fields; unlike the detail record, number here is a
 * String?.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCMrcjItem(
        var is_open: Int?,
        var is_participate: Int?,
        var luck_id: String?,
        var luck_img: String?,
        var luck_name: String?,
        var number: String?,
        var open_time: String?,
        var open_time_date: String?,
        var shop_type: Int?
)
