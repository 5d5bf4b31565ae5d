/*
 * Holds one post's fields, mostly as nullable strings, and exposes them through the post, follow,
 * video and image-size interfaces it implements. Video and image sizes start at zero and are set
 * after construction. The video model is built on first read and cached in videoData, so later
 * reads return that same object.
 */
package com.landario.zhuyitong.base.bean

import com.landario.zhuyitong.base.adapter.HasVideoData
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.EnableFollow
import com.landario.zhuyitong.base.newinterface.ImageSizeInteface
import com.tencent.liteav.demo.vodcommon.entity.VideoModel
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

data class NewsTie(
        var recommend_type: String?,
        var pid: String?,
        var top: String?,
        var is_hot: String?,
        var attachment: String?,
        var attachment_data: List<String>?,
        var authorid: String?,
        var avatars: String?,
        var daren: String?,
        var dateline: String?,
        var digest: String?,
        override var fid: String?,
        var forum_name: String?,
        var icon: String?,
        var is_zan: String?,
        override var isfollow: String?,
        var lastpost: String?,
        var message_desc: String?,
        var posttableid: String?,
        var recommend_add: String?,
        var social: String?,
        var subject: String?,
        var stamp_name: String?,
        var tid: String?,
        override var type: Int,
        override var uid: String?,
        var user_name: String?,
        var video_id: String?,
        var video_img: String?,
        var video_url: String?,
        var video_file_id: String?,
        var views: String?) : AllTieBeanInface, HasVideoData, EnableFollow, ImageSizeInteface {
    /**
     * Reads video_url on every access, so reassigning video_url changes what this returns.
     */
    override val videoUrl get() = video_url
    override var videoWidth: Int = 0
    override var videoHeight: Int = 0
    override var imgWidth: Int = 0
    override var imgHeight: Int = 0
    /**
     * Public and writable; a model assigned here beforehand is returned unchanged by videoDate,
     * because a model is only built while this is null.
     */
    var videoData: VideoModel? = null
    /**
     * Returns null while the cache is empty and any condition fails, for example a post with a
     * file id but one attachment.
     */
    override val videoDate: VideoModel? get() {
        // Build a file-id based video model only for posts without attachments
        if (videoData == null && !video_file_id.isEmptyOr0() && attachment_data.isNullOrEmpty()) {
            videoData = VideoModel().apply {
                // Tencent Cloud VOD app id
                appid = "0000000000".toInt()
                playAction = 2
                fileid = video_file_id
                placeholderImage = video_img
                title = subject

            }
        }
        // Later changes to video_file_id, video_img or subject do not affect a model that is
        // already cached.
        return videoData
    }

}
