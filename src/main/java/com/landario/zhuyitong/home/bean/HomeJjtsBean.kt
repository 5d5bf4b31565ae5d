package com.landario.zhuyitong.home.bean

/**
 * A home notice strip; type is HomeTsHolder.TYPE_JJTS or TYPE_CXTS and status 1 shows it.
 */
class HomeJjtsBean {
    var type: Int = 0
    var status: Int = 0
    var title: String? = null
    var ad_url: String? = null
}
