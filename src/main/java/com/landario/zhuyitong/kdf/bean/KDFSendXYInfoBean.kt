package com.landario.zhuyitong.kdf.bean

/**
 * The "send thanks" header: amounts (setting), the receiver (userinfo) and a message.
 */
class KDFSendXYInfoBean {
    var setting: List<Setting> = emptyList()
    var userinfo: UserInfo = UserInfo()
    var message: String? = null

    class Setting {
        var name: String? = null
        var money: String? = null
    }

    class UserInfo {
        var avatar: String? = null
        var username: String? = null
    }
}
