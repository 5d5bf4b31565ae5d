/*
 * Holds six nullable properties without defaults, so every constructor call must supply each.
 */
package com.landario.zhuyitong.zysc.bean

data class WxMini (
        var is_show: Int?,
        var desc_one: String?,
        var desc_two: String?,
        var mini_appid: String?,
        var mini_ys_appid: String?,
        var url: String?
)
