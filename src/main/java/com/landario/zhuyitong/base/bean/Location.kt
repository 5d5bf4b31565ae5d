/*
 * Pairs two immutable, non-null Double coordinates, compared by value.
 */
package com.landario.zhuyitong.base.bean

data class Location(
    val lat: Double,
    val lng: Double
)
