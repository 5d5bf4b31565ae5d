package com.landario.zhuyitong.kdf.bean

/**
 * "送心意"的头部：金额（setting）、接收人（userinfo）和留言。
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
