/*
 * Holds six nullable, mutable strings as one value-compared data record.
 */
package com.landario.zhuyitong.base.bean

data class InitAdBean(
    var ad_url: String?,
    var mini_path: String?,
    var mini_username: String?,
    var pic: String?,
    var title: String?,
    var url_type: String?
)
