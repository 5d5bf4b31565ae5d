/*
 * Holds one detail record as a data class of mutable, nullable properties, so any field missing
 * from the source stays null; equals, hashCode and copy cover every constructor property.
 */
package com.landario.zhuyitong.zysc.bean

/**
 * Flags like is_open and is_participate are Int? rather than Boolean, so callers test their
 * numeric values.
 */
data class ZYSCMrcjDetailBean(
        var address: ZYSCMrcjDetailAddress?,
        var invitation_desc: String?,
        var invitation_info: String?,
        var invitation_num: Int?,
        var is_open: Int?,
        var is_participate: Int?,
        var luck_id: String?,
        var luck_img: String?,
        var luck_name: String?,
        var number: Int?,
        var open_time: String?,
        var open_time_date: String?,
        var record_id: String?,
        var suppliers_id: String?,
        var shop_name: String?,
        var view_desc: String?,
        var view_info: String?,
        var winning_rules: String?,
        var goods_id: String?,
        var from_ad: String?,
        var shop_countdown: String?,
        var status_name: String?,
        var sobot_key: String?,
        var status: Int?,
        var participate_number: Int?,
        var view_num: Int?
)
