package com.landario.zhuyitong.live.bean

/**
 * 直播间登录用的账号：IM 的 app id、用户的 id、名字和头像，以及用户签名（存的已过期时为 null）。
 */
class LoginInfo(
    var sdkAppID: Int,
    var userID: String?,
    var userName: String?,
    var userAvatar: String?,
    var userSig: String?
)
