package com.landario.zhuyitong.person.bean

/**
 * The user's registration profile (name, sex, birth date, area, farm type, stock).
 */
class PersonZcdaBean {
    var realname: String? = null
    var sex: String? = null
    var birthyear: String? = null
    var birthmonth: String? = null
    var birthday: String? = null
    var resideprovince: String = ""
    var residecity: String = ""
    var residedist: String = ""
    var field8: String? = null
    var icq: String? = null
}
