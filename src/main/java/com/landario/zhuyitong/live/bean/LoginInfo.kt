package com.landario.zhuyitong.live.bean

/**
 * The account a live room signs in with: the IM app id, the user's id, name and avatar, and the
 * user signature (null when the stored one has expired).
 */
class LoginInfo(
    var sdkAppID: Int,
    var userID: String?,
    var userName: String?,
    var userAvatar: String?,
    var userSig: String?
)
