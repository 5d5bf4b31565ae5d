/*
 * Holds one record as a data class of mutable nullable fields: fifteen strings and a nullable list
 * of ImageUrl values.
 */
package com.landario.zhuyitong.zysc.bean

/**
 * No field has a default, so every constructor call must pass all sixteen values, even when they
 * are null.
 */
data class ZxpcPlBean(
        var add_time: String?,
        var after_content: String?,
        var content: String?,
        var fabulous_number: String?,
        var goods_id: String?,
        var id: String?,
        var image_url: List<ImageUrl>?,
        var is_fabulous: String?,
        var rank: String?,
        var repeat: String?,
        var share_number: String?,
        var user_id: String?,
        var user_img: String?,
        var user_select_desc: String?,
        var user_select_img: String?,
        var username: String?
)
