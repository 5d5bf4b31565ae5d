package com.landario.zhuyitong.kdf.bean

/**
 * 付款后显示的付费电话咨询。
 */
class KDFCallPaySuccessBean {
    var username: String? = null
    var mobile: String? = null
    var price: String? = null
    var occupation: String? = null
    var timequantum: String? = null
}
