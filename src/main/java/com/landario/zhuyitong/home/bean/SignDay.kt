/*
 * Three nullable string fields with no defaults, so every argument must be passed.
 */
package com.landario.zhuyitong.home.bean

data class SignDay(
    var day: String?,
    var integral: String?,
    var is_sign: String?
)
