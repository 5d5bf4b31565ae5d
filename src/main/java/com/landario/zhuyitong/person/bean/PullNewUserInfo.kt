package com.landario.zhuyitong.person.bean

import com.landario.zhuyitong.zysc.bean.BaseShareBean

/**
 * The invite-a-friend page: share card, reward amount (red_luck), total earned (add_up) and rules.
 */
class PullNewUserInfo {
    var share: BaseShareBean? = null
    var content: String? = null
    var red_luck: String? = null
    var add_up: String? = null
    var rules: String? = null
}
