package com.landario.zhuyitong.person.bean

/**
 * 商城账户的一次积分变动；pay_points 是带正负号的数额。
 */
class ZYSCJiFenItemBean {
    var change_desc: String? = null
    var pay_points: String = ""
    var change_time: String? = null
}
