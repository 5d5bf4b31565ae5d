/*
 * Pairs an expert's id with an image URL; either may be null.
 */
package com.landario.zhuyitong.zysc.bean

data class Help(
    var user_id: String?, //专家id
    var img_url: String? //专家图片
)
