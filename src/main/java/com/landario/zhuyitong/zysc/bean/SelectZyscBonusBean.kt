package com.landario.zhuyitong.zysc.bean

/**
 * Every field defaults to null, so the class can be built with no arguments.
 */
data class SelectZyscBonusBean(
    var amount_formated: String? = null,
    var bonus_formated: String? = null,
    var bonus_number: Int? = null,
    var goods_price_formated: String? = null,
    var order_other_desc: List<String>? = null
)
