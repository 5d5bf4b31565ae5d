package com.landario.zhuyitong.zysc.bean

/**
 *Description 我的分享
 */
data class BaseShareBean(
    var desc: String? = null,
    var img: String? = null,
    var link: String? = null,
    var appurl: String? = null,
    var mini_ys_appid: String? = null,
    var url: String? = null,
    var appletsurl: String? = null,
    var title: String? = null
)
