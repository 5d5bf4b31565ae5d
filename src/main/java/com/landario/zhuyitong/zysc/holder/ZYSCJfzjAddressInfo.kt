/*
 * Holds one address record: consignee, phone, street address, province, city and area names with
 * their codes, and a status string.
 */
package com.landario.zhuyitong.zysc.holder

data class ZYSCJfzjAddressInfo(
        var address: String?,
        var area: String?,
        var area_code: String?,
        var city: String?,
        var city_code: String?,
        var consignee: String?,
        var province: String?,
        var province_code: String?,
        var status: String?,
        var tel: String?
)
