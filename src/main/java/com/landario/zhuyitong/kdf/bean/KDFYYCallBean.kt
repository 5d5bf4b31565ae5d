package com.landario.zhuyitong.kdf.bean

/**
 * 兽医的电话咨询服务。
 */
class KDFYYCallBean {
    var avatar: String? = null
    var username: String? = null
    var mobile: String = ""
    var mobileprice: String? = null
    var timequantum: String? = null
    var description: String? = null
    var url: String? = null
}
