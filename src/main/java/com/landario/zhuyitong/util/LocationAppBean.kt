package com.landario.zhuyitong.util

/**
 * 一次定位的结果：经纬度和省、市、区、街道
 */
data class LocationAppBean(
    val latitude: Double,
    val longitude: Double,
    val province: String?,
    val city: String?,
    val district: String?,
    val street: String? = null
)
