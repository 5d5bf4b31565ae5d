package com.landario.zhuyitong.person.bean

/**
 * One pig-coin change of the forum account; extcredits6 is the signed amount.
 */
class LunTanZhuBiBean {
    var type_name: String? = null
    var extcredits6: String = ""
    var dateline: String? = null
}
