/*
 * Holds one user profile record as a data class whose properties are all nullable and mutable, so
 * any of them may be absent or reassigned.
 */
package com.landario.zhuyitong.zyh.bean

import com.landario.zhuyitong.base.bean.BaseImageText

data class ZyhCenterInfo(
    var username: String?,
    var uid: String?,
    var avatarimg: String?,
    var is_black: Int?,
    var isfollow: Int?,
    var grouptitle: String?,
    var icon: String?,
    var yellow_v: String?,
    var extcredits6: String?,
    var extcredits3: String?,
    var lookingfor: String?,
    var follower: String?,
    var occupation: String?,
    var friends: String?,
    var area: String?,
    var lastdateline: String?,
    var medals: List<BaseImageText>?
)
