package com.landario.zhuyitong.home.bean

/**
 * One company price quote (qiye baojia); istoday 0 means the quote is from an earlier day.
 */
class RuiQiQybjBean {
    var tid: String = ""
    var company_name: String = ""
    var date: String? = null
    var istoday: Int = 0
}
