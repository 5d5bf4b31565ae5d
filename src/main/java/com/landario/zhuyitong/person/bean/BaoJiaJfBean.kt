package com.landario.zhuyitong.person.bean

/**
 * 报价得到的一次积分变动；jifen 是带正负号的数额。
 */
class BaoJiaJfBean {
    var explain: String? = null
    var jifen: String? = null
    var add_time: String? = null
}
