package com.landario.zhuyitong.zysw.bean

/**
 * The access token that the AI chat client is built with.
 */
class CzTokenBean {
    var access_token: String? = null
}
