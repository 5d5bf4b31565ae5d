/*
 * Holds one bonus record as sixteen mutable, nullable string properties, with no logic of its own.
 */
package com.landario.zhuyitong.zysc.bean

/**
 * Equality, hashing, copy and toString use every property, and numeric-looking values stay strings
 * that callers must parse and null-check.
 */
data class BonusArr(
        var collect_user: String?,
        var is_collect: String?,
        var is_show: String?,
        var is_team: String?,
        var mshop_logo: String?,
        var number: String?,
        var nums: String?,
        var send_end_date: String?,
        var send_number: String?,
        var suppliers_id: String?,
        var suppliers_name: String?,
        var type_id: String?,
        var type_money: String?,
        var type_name: String?,
        var user_name: String?,
        var user_number: String?
)
