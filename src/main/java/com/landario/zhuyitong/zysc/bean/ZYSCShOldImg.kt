/*
 * Pairs an image id with its large image URL; either may be null.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCShOldImg(
    var big_image_url: String?,
    var id: String?
)
