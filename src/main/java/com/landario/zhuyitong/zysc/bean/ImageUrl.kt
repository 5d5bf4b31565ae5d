/*
 * Holds five nullable, mutable strings for an image; data-class equality compares all five.
 */
package com.landario.zhuyitong.zysc.bean

data class ImageUrl(
    var big_image_url: String?,
    var fileid: String?,
    var img_id: String?,
    var small_image_url: String?,
    var type: String?
)
