/*
 * Holds a lighter record of ten nullable string properties, each also named in BjQhTieDetailBean.
 */
package com.landario.zhuyitong.bj.bean

data class BjQhTieListItemBean(
    var add_time: String?,
    var aid: String?,
    var clicks: String?,
    var fabulous: String?,
    var keywords: String?,
    var small_img: String?,
    var add_user: String?,
    var user_img: String?,
    var is_video: String?,
    var title: String?
)
