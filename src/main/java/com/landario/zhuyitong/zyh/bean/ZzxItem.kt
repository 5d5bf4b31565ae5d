/*
 * Holds six nullable, mutable strings pairing a user id and name with intro texts.
 */
package com.landario.zhuyitong.zyh.bean

data class ZzxItem(
        var bg_img: String?,
        var id: String?,
        var intro: String?,
        var intro_refuse: String?,
        var user_id: String?,
        var user_name: String?
)
