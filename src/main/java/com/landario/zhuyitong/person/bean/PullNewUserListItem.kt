package com.landario.zhuyitong.person.bean

/**
 * 一位邀请来的用户；pay_status 为 "2" 表示已下单，is_send 为 "1" 表示已发奖励。
 */
class PullNewUserListItem {
    var mobile: String? = null
    var pay_status: String? = null
    var is_send: String? = null
    var share_time: String? = null
}
