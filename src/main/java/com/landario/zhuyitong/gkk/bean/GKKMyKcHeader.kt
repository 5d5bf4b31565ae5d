package com.landario.zhuyitong.gkk.bean

/**
 * "我的课程"上面显示的公开课会员状态；is_vip 为 1 表示会员到 end_time 为止。
 */
class GKKMyKcHeader {
    var avatar: String? = null
    var username: String? = null
    var end_time: String? = null
    var is_vip: Int = 0
}
