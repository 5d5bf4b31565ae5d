/*
 * Holds one video post record and exposes its playback, follow and share data through the
 * implemented interfaces. The videoDate getter builds a player model from the record's fields on
 * first successful access and caches it in videoData. videoWidth and videoHeight return a set
 * value, or a size derived from the screen width while that value is zero.
 */
package com.landario.zhuyitong.base.bean

import com.landario.zhuyitong.base.adapter.HasVideoData
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.EnableFollow
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.tencent.liteav.demo.vodcommon.entity.VideoModel
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

data class NewsSpgc(
        var recommend_add: String?,
        var is_zan: String?,
        //头像
        var avatars: String?,
        var daren: String?,
        //时间
        var dateline: String?,
        var forum_name: String?,
        override var isfollow: String?,
        override var type: Int,
        var types: String?,
        override var uid: String?,
        var user_id: String?,
        var user_name: String?,
        var video_id: String?,
        var video_img: String?,
        var video_title: String?,
        var video_topic_first: String?,
        var video_url: String?,
        var video_file_id: String?,
        var views: String?,
        var zf_video_url: String?,
        var share: BaseShareBean?
) : AllTieBeanInface, HasVideoData, EnableFollow {
    /**
     * Cache for videoDate; it is public, so a model assigned here is returned as is and never
     * rebuilt.
     */
    var videoData: VideoModel? = null

    // Lazily builds the player model from the file id, except for types "2"
    override val videoDate: VideoModel?
        get() {
            // If the file id is empty or 0, or types is "2", nothing is cached, so this check runs
            // again on every access.
            if (this.videoData == null && !video_file_id.isEmptyOr0() && types != "2") {
                this.videoData = VideoModel().also {
                    it.appid = "0000000000".toInt()
                    it.playAction = 2
                    it.fileid = video_file_id
                    it.placeholderImage = video_img
                    it.title = video_title
                }
            }
            return this.videoData
        }

    override val videoUrl: String?
        get() = video_url
    /**
     * Zero means unset: half the screen width minus 32dp, e.g. (1080 − 96) / 2 = 492 px at 3x
     * density.
     */
    override var videoWidth: Int = 0
        get() = if (field == 0) {
            (UIUtils.getScreenWidth() - 32.getDp()) / 2
        } else field
    override var videoHeight: Int = 0
        get() = if (field == 0) {
            // Keeps a 160:245 width-to-height ratio, multiplying before the integer division: 492
            // * 245 / 160 = 753.
            videoWidth * 245 / 160
        } else field

}
