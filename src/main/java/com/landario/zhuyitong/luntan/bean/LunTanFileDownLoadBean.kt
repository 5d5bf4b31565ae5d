package com.landario.zhuyitong.luntan.bean

/**
 * A file attached to a tie for download: its aid, name, size in bytes, download count and note.
 */
class LunTanFileDownLoadBean {
    var aid: String? = null
    var tid: String? = null
    var filename: String? = null
    var filesize: String? = null
    var downloads: String? = null
    var explain: String? = null
}
