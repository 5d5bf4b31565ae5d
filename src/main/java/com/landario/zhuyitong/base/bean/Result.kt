/*
 * Holds an IP address together with its ad info and location.
 */
package com.landario.zhuyitong.base.bean

data class Result(
        val ad_info: AdInfo,
        val ip: String,
        val location: Location
)
