package com.landario.zhuyitong.home.bean

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

/**
 * One breeding-pig advert row.
 */
class ZhongZhuBean : AllTieBeanInface {
    override var type: Int = 0
    var ad_url: String? = null
    var ads_id: String? = null
    var title: String? = null
    var desc: String? = null
    var principal: String? = null
    var phone: String? = null
    var img_url: String? = null
}
