package com.landario.zhuyitong.base.help

/**
 * 一键登录（本机号码）接口返回的 data：用户信息、登录 token 和需要依次请求以同步 cookie 的 tb_url
 */
class AutoPhoneLoginResult {
    var mobile: String? = null
    var user_id: String? = null
    var user_img: String? = null
    var user_name: String? = null
    var easypassword: String? = null
    var user_token: String? = null
    var tb_url: List<String?>? = null
    var is_new_user: Int = 0
    private var is_good: Int? = null

    fun is_good(): Int? = is_good
}
