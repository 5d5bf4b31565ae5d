package com.landario.zhuyitong.shortvedio.bean

fun LunTanShortVedioPlBean.ListBean.covertToVideoPlItem(): VideoPlItem {
    return VideoPlItem().also {
        // A null reply list stays null rather than empty; nested replies convert recursively with
        // this same function.
        it.child_list = list?.map {
            it.covertToVideoPlItem()
        }
        it.comment_desc = comment
        it.create_time = dateline
        it.is_author = is_author
        it.is_fabulous = is_zan
        it.fabulous_count = zan
        it.user_name = author
        it.user_id = authorid
        it.user_img = avatar
        it.pid = rpid
        it.fid = rfid

    }
}

fun LunTanShortVedioPlBean.covertToVideoPlItem(): VideoPlItem {
    return VideoPlItem(video_id = tid).also {

        it.video_id = tid
        it.child_list = list?.map {
            it.covertToVideoPlItem()
        }
        it.comment_desc = comment
        it.create_time = dateline
        it.is_author = is_author
        it.is_fabulous = is_zan
        it.fabulous_count = zan
        it.user_name = author
        it.user_id = authorid
        it.user_img = avatar
        // Reply ids win; when rpid or rfid is null, this bean's own pid or fid is used instead.
        it.pid = rpid ?: this.pid
        it.fid = rfid ?: this.fid
    }
}

/**
 * One comment of a forum short video, with its replies (list). is_zan is 1 when the user liked
 * it; the comment list reads and writes it as the strings "1"/"0" through is_zan()/set_zan().
 */
class LunTanShortVedioPlBean {
    var tid: String? = null
    var pid: String? = null
    var fid: String? = null
    var rpid: String? = null
    var rfid: String? = null
    var author: String? = null
    var authorid: String? = null
    var avatar: String? = null
    var comment: String? = null
    var dateline: String? = null
    var zan: String? = null
    var yellow_v: Int = 0
    var is_author: Int? = null
    var list: List<ListBean>? = null

    @get:JvmName("getIs_zan")
    @set:JvmName("setIs_zan")
    var is_zan: Int? = null

    /** is_zan as the comment list compares it: "1", "0" or null. */
    fun is_zan(): String? = is_zan?.toString()

    fun set_zan(value: String?) {
        is_zan = value?.toIntOrNull()
    }

    /** One reply; rusername/ruserid name the user it answers. */
    class ListBean {
        var rpid: String? = null
        var rfid: String? = null
        var author: String? = null
        var authorid: String? = null
        var avatar: String? = null
        var comment: String? = null
        var dateline: String? = null
        var zan: String? = null
        var is_zan: Int? = null
        var is_author: Int? = null
        var rusername: String? = null
        var ruserid: String? = null
        var list: List<ListBean>? = null
    }
}
