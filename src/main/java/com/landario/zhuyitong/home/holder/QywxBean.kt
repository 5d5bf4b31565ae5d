/*
 * Holds an app id, secret, show flag and url, all nullable and mutable.
 */
package com.landario.zhuyitong.home.holder

data class QywxBean(
    var czj_appid: String?,
    var czj_appsecret: String?,
    var is_show: Int?,
    var url: String?
)
