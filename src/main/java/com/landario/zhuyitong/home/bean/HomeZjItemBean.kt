package com.landario.zhuyitong.home.bean

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

/**
 * 混合列表里的一行报价（zhongjia baojia）音频文章。
 */
class HomeZjItemBean : AllTieBeanInface {
    override var type: Int = 0
    var aid: String = ""
    var title: String? = null
    var small_img: String? = null
    var add_user: String? = null
    var add_time: String? = null
    var type_img: String? = null
}
