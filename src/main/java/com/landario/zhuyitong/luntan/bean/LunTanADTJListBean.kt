package com.landario.zhuyitong.luntan.bean

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

/**
 * The "hot activities" row of the mixed lists (type -3): a strip of ad images.
 */
class LunTanADTJListBean : AllTieBeanInface {
    override var type: Int = -3
    var data: List<DataBean>? = null

    /**
     * One image of the strip; a tap opens its ad_url.
     */
    class DataBean : AllTieBeanInface {
        override var type: Int = 0
        var img_url: String? = null
        var ad_url: String? = null
    }
}
