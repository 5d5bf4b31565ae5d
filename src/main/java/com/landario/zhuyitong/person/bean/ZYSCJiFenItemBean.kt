package com.landario.zhuyitong.person.bean

/**
 * One points change of the shop account; pay_points is the signed amount.
 */
class ZYSCJiFenItemBean {
    var change_desc: String? = null
    var pay_points: String = ""
    var change_time: String? = null
}
