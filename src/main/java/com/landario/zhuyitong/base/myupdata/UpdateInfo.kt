package com.landario.zhuyitong.base.myupdata

/**
 * 一个新版本：版本号、下载地址和更新说明
 */
class UpdateInfo {
    var version: String? = null
    var url: String? = null
    var description: String? = null
}
