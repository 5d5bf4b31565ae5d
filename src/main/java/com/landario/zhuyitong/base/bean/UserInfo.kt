package com.landario.zhuyitong.base.bean

/**
 * The signed-in user (id, name, photo), or a caller's own packing of three strings; phone for the call holder.
 */
open class UserInfo @JvmOverloads constructor(
    var userId: String? = null,
    var userName: String? = null,
    var userPhoto: String? = null,
    var phone: String? = null
)
