/*
 * Data class holding a flat record of nullable strings plus one nested ZYZBCjYhqInfo in
 * bonus_type; every field defaults to null, so it can be built with no arguments and compared by
 * value.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCStoreCjResult(
        var address: String? = null,
        var bonus_id: String? = null,
        var consignee: String? = null,
        var goods_name: String? = null,
        var imageurl: String? = null,
        var goods_type: String? = null,
        var id: String? = null,
        var tel: String? = null,
        var lottery_id: String? = null,
        var bonus_type: ZYZBCjYhqInfo? = null,
        var user_id: String? = null
)
