package com.landario.zhuyitong.home.bean

import com.landario.zhuyitong.base.newinterface.AdBeanInface
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

/**
 * 一行种猪广告。
 */
class ZhongZhuBean : AllTieBeanInface, AdBeanInface {
    override var type: Int = 0
    override var ad_url: String? = null
    var ads_id: String? = null
    var title: String? = null
    var desc: String? = null
    var principal: String? = null
    var phone: String? = null
    var img_url: String? = null
}
