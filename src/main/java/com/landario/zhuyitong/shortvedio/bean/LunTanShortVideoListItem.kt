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
            it.is_follow = isfollow
            it.video_comment_count = replies
            it.video_fabulous_count = recommend_add
            it.video_share_count = sharetimes
            it.views = views ?: "0"
        }
    }
}

/**
 * One short video post of the forum video lists (a thread with a video, or with pictures in
 * attachment_data when attachment is "2"). The counts and the is_zan/isfollow flags are Ints, so
 * the screens can step them after a like, share or comment.
 */
class LunTanShortVideoListItem {
    var tid: String = ""
    var pid: String? = null
    var video_id: String? = null
    var subject: String? = null
    var content: String? = null
    var author: String? = null
    var authorid: String = ""
    var avadar: String? = null
    var dateline: String? = null
    var video_img: String = ""
    var video_url: String = ""
    var attachment: String? = null
    var attachment_data: List<ImageKG?>? = null
    var views: String? = null
    var tags: List<String>? = null
    var topic_list: List<TopicItem>? = null
    var dingwei: String? = null
    var displayorder: String? = null
    var goods_views: String? = null
    var stamp_name: String? = null
    var is_collection: Int? = null
    var is_zan: Int = 0
    var isfollow: Int = 0
    var replies: Int = 0
    var recommend_add: Int = 0
    var sharetimes: Int = 0
}
