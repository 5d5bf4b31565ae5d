package com.landario.zhuyitong.person.bean

/**
 * 提醒列表里的一条推送通知。
 */
class RemindTuiSongItemBean {
    var icon: String? = null
    var title: String? = null
    var message: String? = null
    var url: String? = null
}
