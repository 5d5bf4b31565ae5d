package com.landario.zhuyitong.person.bean

/**
 * One points change earned by price reports; jifen is the signed amount.
 */
class BaoJiaJfBean {
    var explain: String? = null
    var jifen: String? = null
    var add_time: String? = null
}
