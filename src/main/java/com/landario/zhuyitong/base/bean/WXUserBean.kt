package com.landario.zhuyitong.base.bean

/**
 * 微信用户信息的返回（sns/userinfo 的字段）。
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
