/*
 * Holds one detail record: goods fields, the recipient's name, mobile and address with province,
 * city and county ids and names, courier name and number, nested order info entries, and an
 * integer status. Every field has a default of null, or 0 for status, so Kotlin also generates a
 * no-argument constructor.
 */
package com.landario.zhuyitong.luntan.bean

/**
 * As a data class, equals, hashCode and copy compare or copy all constructor properties, and every
 * property is a mutable var.
 */
data class MyLunTanSyspDetailBean(
    var address: String? = null,
    var city_id: String? = null,
    var city_name: String? = null,
    var county_id: String? = null,
    var county_name: String? = null,
    var dateline: String? = null,
    var express: String? = null,
    var expressNumber: String? = null,
    var goods_id: String? = null,
    var goods_image: String? = null,
    var goods_name: String? = null,
    var goods_num: String? = null,
    var id: String? = null,
    var list: String? = null,
    var mobile: String? = null,
    var name: String? = null,
    var orders_info: List<LunTanSyspOrdersInfo>? = null,
    var province_id: String? = null,
    var province_name: String? = null,
    var shop_url: String? = null,
    var status: Int = 0,
    var title: String? = null,
    var uid: String? = null,
    var username: String? = null,
    var view: String? = null,
    var fid: String? = null,
    var fname: String? = null,
)
