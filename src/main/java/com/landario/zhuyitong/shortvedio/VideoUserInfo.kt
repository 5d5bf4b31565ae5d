/*
 * Holds a video author's profile fields, with counts, flags and share data; every field is
 * nullable, so it can be built from partial data.
 */
package com.landario.zhuyitong.shortvedio

import com.landario.zhuyitong.zysc.bean.BaseShareBean

data class VideoUserInfo(
    var create_user_avatar: String?,
    var description: String?,
    var video_number: Int?,
    var fabulous: Int?,
    var follows: Int?,
    var is_follow: Int?,
    var is_living: Int?,
    var phone: String?,
    var user_id: String?,
    var user_name: String?,
    var bg_img: String?,
    var users_type_name: String?,
    var users_type_img: String?,
    var share_list: BaseShareBean?,
    var views: Int?
)
