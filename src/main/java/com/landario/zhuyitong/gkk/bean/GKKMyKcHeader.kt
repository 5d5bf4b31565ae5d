package com.landario.zhuyitong.gkk.bean

/**
 * The open-class VIP state shown above "my courses"; is_vip 1 is a member until end_time.
 */
class GKKMyKcHeader {
    var avatar: String? = null
    var username: String? = null
    var end_time: String? = null
    var is_vip: Int = 0
}
