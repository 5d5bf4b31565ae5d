/*
 * Holds one calculation result as nullable, mutable strings. No field is parsed or checked here.
 */
package com.landario.zhuyitong.pigtool.bean

data class YljsqResult(
    var pig_avg_weight: String?,

    var feed_cost: String?,

    var other_cost: String?,

    var piglet_born: String?,

    var piglet_pay_cost: String?,

    var psy: String?,

    var rise_fall: String?,

    var rise_fall_percentage: String?,

    var sell_cost: String?,

    var sell_cost_radio: String?,

    var type: String?
)
