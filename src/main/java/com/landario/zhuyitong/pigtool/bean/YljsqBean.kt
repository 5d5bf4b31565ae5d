/*
 * Holds one flat record of nullable, mutable text values with no logic of its own; every field is
 * a String?, so any numeric-looking value is kept as text and must be parsed, with null and
 * non-numeric text handled, before use in arithmetic.
 */
package com.landario.zhuyitong.pigtool.bean

/**
 * No parameter has a default, so every value must be passed to construct one. As a data class,
 * equality, hashCode, toString, copy and componentN cover all the fields, and because they are
 * vars the hash changes after mutation.
 */
data class YljsqBean(
    var br_pig_eats_feed: String?,
    var br_pig_feed_price: String?,
    var die_num: String?,
    var die_radio: String?,
    var dn_piglet_weight: String?,
    var drugs: String?,
    var equipment_cost: String?,
    var feed_cost: String?,
    var feed_price: String?,
    var feed_price_sixty: String?,
    var feed_price_thirty: String?,
    var feed_price_thirty_sixty: String?,
    var feed_sixty: String?,
    var feed_thirty: String?,
    var feed_thirty_sixty: String?,
    var health_price: String?,
    var id: String?,
    var interest: String?,
    var labor_cost: String?,
    var labor_sd_price: String?,
    var meat_radio: String?,
    var meat_radio_sixty: String?,
    var meat_radio_thirty: String?,
    var meat_radio_thirty_sixty: String?,
    var mini_pig_avg_weight: String?,
    var other_cost: String?,
    var other_price: String?,
    var pig_avg_price: String?,
    var pig_avg_weight: String?,
    var pig_semen: String?,
    var pig_year: String?,
    var piglet_born: String?,
    var piglet_pay_cost: String?,
    var plant_price: String?,
    var sd_price: String?,
    var sell_cost: String?,
    var semen_price: String?,
    var sow_pig_eats_feed: String?,
    var sow_pig_feed_price: String?,
    var type: String?,
    var wjdn_piglets: String?
)
