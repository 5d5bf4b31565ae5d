package com.landario.zhuyitong.kdf.bean

/**
 * 兽医主页上显示的兽医资料。
 */
class DoctorDetailBean {
    var avatar: String? = null
    var realname: String? = null
    var occupation: String? = null
    var resideprovince: String? = null
    var residecity: String? = null
    var residedist: String? = null
    var affectivestatus: String? = null
    var timequantum: String? = null
    var bio: String? = null
    var education: String? = null
    var money: String? = null
    var mobile: String? = null
    var mobileprice: String? = null
    var mobile_nums: String? = null
    var asker_nums: String? = null
    var pursuemobile: String? = null
    var follower: String? = null
    var best_count: String? = null
    var answer: String? = null
    var mind: String? = null
    var isfollow: String? = null
    var is_kangdf: Int = 0
    var is_mobile: Int = 0
}
