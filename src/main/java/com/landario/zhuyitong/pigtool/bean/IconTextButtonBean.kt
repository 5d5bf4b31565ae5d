package com.landario.zhuyitong.pigtool.bean

class IconTextButtonBean {
    var catname: String? = null
    var cover: String? = null
    var url: String? = null
}
