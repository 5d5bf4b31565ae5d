package com.landario.zhuyitong.luntan.bean

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

/**
 * 混合列表里的"热门活动"行（type -3）：一排广告图。
 */
class LunTanADTJListBean : AllTieBeanInface {
    override var type: Int = -3
    var data: List<DataBean>? = null

    /**
     * 这一排里的一张图；点击打开它的 ad_url。
     */
    class DataBean : AllTieBeanInface {
        override var type: Int = 0
        var img_url: String? = null
        override var ad_url: String? = null
    }
}
