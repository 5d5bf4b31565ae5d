package com.landario.zhuyitong.person.bean

/**
 * 用户的注册档案（姓名、性别、出生日期、地区、猪场类型、存栏）。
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
