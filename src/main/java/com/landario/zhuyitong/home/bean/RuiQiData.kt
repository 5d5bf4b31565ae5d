package com.landario.zhuyitong.home.bean

/**
 * 价格头部里的一行企业报价；istoday 为 "0" 表示之前某天的。
 */
class RuiQiData {
    var tid: String = ""
    var company_name: String = ""
    var date: String? = null
    var istoday: String? = null
}
