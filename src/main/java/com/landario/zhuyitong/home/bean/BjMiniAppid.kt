/*
 * Holds a nullable mini_ys_appid and url as one mutable value.
 */
package com.landario.zhuyitong.home.bean

data class BjMiniAppid(
    var mini_ys_appid: String?,
    var url: String?
)
