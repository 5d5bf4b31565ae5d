/*
 * Holds one detailed record as mutable, nullable properties; all are strings except share, which
 * nests a BaseShareBean.
 */
package com.landario.zhuyitong.bj.bean

import com.landario.zhuyitong.zysc.bean.BaseShareBean

/**
 * Being a data class, its equality and copy cover all 21 constructor properties, including the
 * nested share.
 */
data class BjQhTieDetailBean(
    var add_time: String?,
    var add_user: String?,
    var aid: String?,
    var body: String?,
    var clicks: String?,
    var ed_time: String?,
    var fabulous: String?,
    var img_url: String?,
    var is_fabulous: String?,
    var is_video: String?,
    var keywords: String?,
    var laiyuan: String?,
    var small_img: String?,
    var st_time: String?,
    var title: String?,
    var type_id: String?,
    var uid: String?,
    var uname: String?,
    var user_img: String?,
    var share: BaseShareBean?,
    var zhiding: String?
)
