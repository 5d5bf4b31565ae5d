/*
 * Groups seven nullable string fields for one store, each defaulting to null, with money values
 * kept as unparsed text.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCFxscStoreTjInfo(
    var k_money: String? = null,
    var money: String? = null,
    var order_number: String? = null,
    var srore_name: String? = null,
    var users: String? = null,
    var commission_money: String? = null,
    var store_logo: String? = null
)
