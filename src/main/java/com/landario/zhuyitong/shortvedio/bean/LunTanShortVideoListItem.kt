package com.landario.zhuyitong.shortvedio.bean

fun LunTanShortVideoListItem.convertToVideoDetailBean(): VideoDetailBean {
    return VideoDetailBean().also {
        it.types = "-2"
        it.video_id = tid
        it.video_desc = content
        // tid becomes video_id, while the item's own video_id goes into video_file_id.
        it.video_file_id = video_id
        it.video_img = video_img
        it.video_url = video_url
        it.user_name = author
        it.user_id = authorid
        it.author = author
        it.create_time = dateline
        it.create_user_avatar = avadar
        it.views = views ?: "0"

        it.video_title = subject
        it.tags = tags
        it.topic_list = topic_list
        // A dingwei starting with "{" becomes null; any other value, empty included, passes
        // through unchanged.
        it.dingwei = dingwei?.let { if (it.startsWith("{")) null else dingwei }
        it.displayorder = displayorder
        it.goods_views = goods_views
        it.stamp_name = stamp_name

        it.currentHdInfo = VideoHdInfo().also {
            it.is_collection = is_collection
            it.is_fabulous = is_zan
            it._follow = isfollow
            it.video_comment_count = replies
            it.video_fabulous_count = recommend_add
            it.video_share_count = sharetimes
            it.views = views ?: "0"
        }
    }
}
