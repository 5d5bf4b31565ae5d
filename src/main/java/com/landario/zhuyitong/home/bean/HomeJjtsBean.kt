package com.landario.zhuyitong.home.bean

/**
 * 首页的提示条；type 是 HomeTsHolder.TYPE_JJTS 或 TYPE_CXTS，status 为 1 时显示。
 */
class HomeJjtsBean {
    var type: Int = 0
    var status: Int = 0
    var title: String? = null
    var ad_url: String? = null
}
