package com.landario.zhuyitong.luntan.bean

/**
 * 帖子里可下载的附件：aid、文件名、字节数、下载次数和说明。
 */
class LunTanFileDownLoadBean {
    var aid: String? = null
    var tid: String? = null
    var filename: String? = null
    var filesize: String? = null
    var downloads: String? = null
    var explain: String? = null
}
