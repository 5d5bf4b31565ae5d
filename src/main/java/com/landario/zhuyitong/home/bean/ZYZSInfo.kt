package com.landario.zhuyitong.home.bean

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

/**
 * An advert image shown in the broadcast detail and price header.
 */
class ZYZSInfo : AllTieBeanInface {
    override var type: Int = 0
    var img_url: String? = null
    var ad_url: String? = null
}
