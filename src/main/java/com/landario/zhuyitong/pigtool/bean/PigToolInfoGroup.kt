package com.landario.zhuyitong.pigtool.bean

class PigToolInfoGroup {
    var arr: List<IconTextButtonBean>? = null
}
