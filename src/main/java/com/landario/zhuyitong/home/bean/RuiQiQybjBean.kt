package com.landario.zhuyitong.home.bean

/**
 * 一条企业报价（qiye baojia）；istoday 为 0 表示是之前某天的报价。
 */
class RuiQiQybjBean {
    var tid: String = ""
    var company_name: String = ""
    var date: String? = null
    var istoday: Int = 0
}
