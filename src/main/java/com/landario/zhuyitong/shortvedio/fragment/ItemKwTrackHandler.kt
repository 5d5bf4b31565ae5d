/*
 * Turns player action labels from one video item into analytics events. Play and pause both log
 * the same click event, and the end of a progress drag logs the video's details.
 */
package com.landario.zhuyitong.shortvedio.fragment

import com.renromex.lib.databinding.ItemVideoDetailBinding
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean

class ItemKwTrackHandler(
    private val helper: ZYTTongJiHelper,
    private val item: VideoDetailBean,
    private val binding: ItemVideoDetailBinding
) : (String?) -> Unit {
    override fun invoke(it: String?) {
        // Any other label, including null, logs nothing.
        when (it) {
            "播放", "暂停" -> {
                helper.trackKwNew("视频广场", "点击播放视频", 1)
            }
            "进度条结束拖动" -> {
                //视频进度条拖动
                ZYTTongJiHelper.default.trackNew("progressDragging", "视频进度条拖动") {
                    it.put("video_id", item.video_id)
                    it.put("video_name", item.video_title)
                    it.put("video_tag", item.video_topic)
                    it.put("author_uid", item.user_id)
                    // The duration is read from the player when the drag ends, and it is null if
                    // getTXVodPlayer() returns null.
                    it.put("video_duration", binding.spv.getTXVodPlayer()?.duration)
                }
            }
        }
    }
}
