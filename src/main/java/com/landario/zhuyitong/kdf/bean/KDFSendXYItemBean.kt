package com.landario.zhuyitong.kdf.bean

/**
 * One thanks sent to a vet.
 */
class KDFSendXYItemBean {
    var uid: String? = null
    var avatar: String? = null
    var username: String? = null
    var money: String? = null
    var message: String? = null
}
