package com.landario.zhuyitong.person.bean

/**
 * The pig-coin to points exchange page: the user, the coins held and the rate text.
 */
class PigMoneyExchangeJFInfo {
    var avatar: String? = null
    var username: String? = null
    var zhubi: Int = 0
    var my_zhubi: String? = null
    var log: String? = null
}
