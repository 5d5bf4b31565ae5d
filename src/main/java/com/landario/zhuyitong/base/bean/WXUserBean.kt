package com.landario.zhuyitong.base.bean

/**
 * The WeChat user info reply (sns/userinfo keys).
 */
class WXUserBean {
    var openid: String? = null
    var nickname: String? = null
    var sex: Int = 0
    var province: String? = null
    var city: String? = null
    var country: String? = null
    var headimgurl: String? = null
    var privilege: List<String> = ArrayList()
    var unionid: String? = null
}
