package com.landario.zhuyitong.kdf.bean

/**
 * The paid phone consultation shown after payment.
 */
class KDFCallPaySuccessBean {
    var username: String? = null
    var mobile: String? = null
    var price: String? = null
    var occupation: String? = null
    var timequantum: String? = null
}
