package com.landario.zhuyitong.base.bean

/**
 * A video for the play holder: paid flag (0 shows the cover pic), a vod file id or else a plain url, and the saved play position.
 */
class BasePlayBean(var is_pay: Int, var video_id: String?, var video_url: String?) {
    var pic: String? = null
    var bofang_time: Int = 0
}
