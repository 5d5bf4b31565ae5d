/*
 * Holds nullable, mutable detail fields for a clearing house, such as addresses, counts, contacts
 * and an id; every field, the counts included, is a String.
 */
package com.landario.zhuyitong.bj.bean

data class BjQhNearJgcDetailBean(
    var clearing_house_name: String?,
    var day_number: String?,
    var disinfect_addr: String?,
    var everyday_number: String?,
    var farm_addr: String?,
    var id: String?,
    var is_cart: String?,
    var basic_money: String?,
    var lang: String?,
    var most_number: String?,
    var tel_names: String?,
    var tels: String?,
    var type_name: String?
)
