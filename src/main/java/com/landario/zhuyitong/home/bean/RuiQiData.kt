package com.landario.zhuyitong.home.bean

/**
 * One company quote row of the price header; istoday "0" means an earlier day.
 */
class RuiQiData {
    var tid: String = ""
    var company_name: String = ""
    var date: String? = null
    var istoday: String? = null
}
