package com.landario.zhuyitong.home.bean

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

/**
 * 混合列表里的一行生猪供求（gongqiu）。
 */
class SZhuBean : AllTieBeanInface {
    override var type: Int = 0
    var goods_id: String = ""
    var goods_title: String? = null
    var goods_type: String = ""
    var goods_time: String? = null
    var goods_number: String? = null
    var goods_price: String? = null
    var goods_unit: String? = null
    var goods_upload_file_1: String? = null
    var avatar: String? = null
    var username: String? = null
}
