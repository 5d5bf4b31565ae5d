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
