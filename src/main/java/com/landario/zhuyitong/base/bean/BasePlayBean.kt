package com.landario.zhuyitong.base.bean

/**
 * 播放 holder 用的视频：是否付费（0 时显示封面图）、点播文件 id 或普通地址，以及保存的播放位置。
 */
class BasePlayBean(var is_pay: Int, var video_id: String?, var video_url: String?) {
    var pic: String? = null
    var bofang_time: Int = 0
}
