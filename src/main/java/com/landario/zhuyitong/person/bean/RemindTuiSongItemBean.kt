package com.landario.zhuyitong.person.bean

/**
 * One push notice of the reminder list.
 */
class RemindTuiSongItemBean {
    var icon: String? = null
    var title: String? = null
    var message: String? = null
    var url: String? = null
}
