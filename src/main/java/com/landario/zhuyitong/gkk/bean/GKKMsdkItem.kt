package com.landario.zhuyitong.gkk.bean

/**
 * 公开课老师列表里的一行老师。
 */
class GKKMsdkItem {
    var u_id: String = ""
    var pic: String? = null
    var teacher_name: String? = null
    var user_name: String? = null
    var summary: String? = null
    var click_nums: String? = null
}
