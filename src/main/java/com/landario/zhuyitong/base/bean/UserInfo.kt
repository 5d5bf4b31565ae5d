package com.landario.zhuyitong.base.bean

/**
 * 登录的用户（id、名字、头像），或调用方自己装的三个字符串；phone 给打电话的 holder 用。
 */
open class UserInfo @JvmOverloads constructor(
    var userId: String? = null,
    var userName: String? = null,
    var userPhoto: String? = null,
    var phone: String? = null
)
