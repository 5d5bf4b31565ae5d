package com.landario.zhuyitong.base.holder

/**
 * 微信授权换取的 access_token 结果
 */
class WXLoginBean {
    var access_token: String? = null
    var openid: String? = null
}
