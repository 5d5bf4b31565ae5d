/*
 * Holds one goods entry as a data class whose fourteen constructor properties are all nullable and
 * mutable, so any field may be absent or reassigned later.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCCxGoods(
        var block_id: Int?,
        var content: String?,
        var end_time: Int?,
        var fisad: String?,
        var fosad: Int?,
        var id: Int?,
        var imageurl: String?,
        var oldurl: String?,
        var open_type: Int?,
        var price: String?,
        var remarks: String?,
        var show_utype: String?,
        var title: String?,
        var url: String?
)
