package com.landario.zhuyitong.person.bean

/**
 * 猪币兑换积分页：用户、持有的猪币和兑换比例的说明。
 */
class PigMoneyExchangeJFInfo {
    var avatar: String? = null
    var username: String? = null
    var zhubi: Int = 0
    var my_zhubi: String? = null
    var log: String? = null
}
