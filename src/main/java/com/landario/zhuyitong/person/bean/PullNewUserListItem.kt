package com.landario.zhuyitong.person.bean

/**
 * One invited user; pay_status "2" has ordered and is_send "1" has been rewarded.
 */
class PullNewUserListItem {
    var mobile: String? = null
    var pay_status: String? = null
    var is_send: String? = null
    var share_time: String? = null
}
