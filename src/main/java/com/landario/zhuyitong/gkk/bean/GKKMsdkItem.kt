package com.landario.zhuyitong.gkk.bean

/**
 * A teacher row of the open-class teacher lists.
 */
class GKKMsdkItem {
    var u_id: String = ""
    var pic: String? = null
    var teacher_name: String? = null
    var user_name: String? = null
    var summary: String? = null
    var click_nums: String? = null
}
