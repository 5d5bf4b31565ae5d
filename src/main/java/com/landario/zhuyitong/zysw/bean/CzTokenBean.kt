package com.landario.zhuyitong.zysw.bean

/**
 * 创建 AI 聊天客户端用的 access token。
 */
class CzTokenBean {
    var access_token: String? = null
}
