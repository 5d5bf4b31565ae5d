package com.landario.zhuyitong.home.bean

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

/**
 * 广播详情和价格头部里显示的广告图。
 */
class ZYZSInfo : AllTieBeanInface {
    override var type: Int = 0
    var img_url: String? = null
    override var ad_url: String? = null
}
