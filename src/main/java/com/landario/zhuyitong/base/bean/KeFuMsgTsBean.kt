package com.landario.zhuyitong.base.bean

/**
 * 客服未读提示；num 是角标上显示的未读数。
 */
class KeFuMsgTsBean {
    var num: Int = 0
}
