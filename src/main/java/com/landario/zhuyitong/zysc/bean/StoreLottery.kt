/*
 * All fields are nullable Strings defaulting to null, including chance, sort and total, so an
 * empty instance is valid.
 */
package com.landario.zhuyitong.zysc.bean

data class StoreLottery(
    var bonus_id: String? = null,
    var chance: String? = null,
    var goods_name: String? = null,
    var goods_type: String? = null,
    var id: String? = null,
    var sort: String? = null,
    var status: String? = null,
    var total: String? = null
)
