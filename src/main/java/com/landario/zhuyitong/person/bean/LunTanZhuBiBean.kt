package com.landario.zhuyitong.person.bean

/**
 * 论坛账户的一次猪币变动；extcredits6 是带正负号的数额。
 */
class LunTanZhuBiBean {
    var type_name: String? = null
    var extcredits6: String = ""
    var dateline: String? = null
}
