package com.landario.zhuyitong.kdf.bean

/**
 * 送给兽医的一份心意。
 */
class KDFSendXYItemBean {
    var uid: String? = null
    var avatar: String? = null
    var username: String? = null
    var money: String? = null
    var message: String? = null
}
