/*
 * Writes one video's identity and its player's duration into an analytics JSON object.
 */
package com.landario.zhuyitong.shortvedio.fragment

import com.renromex.lib.view.shortplay.core.TXVodPlayerWrapper
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import org.json.JSONObject

class UpTjLogFiller(
    private val bean: VideoDetailBean,
    private val txVodPlayer: TXVodPlayerWrapper
) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("video_id", bean.video_id)
        it.put("video_name", bean.video_title)
        it.put("video_tag", bean.video_topic)
        // upProcess is read when this is invoked, so it reflects progress at logging time rather
        // than at construction.
        it.put("play_duration", txVodPlayer.upProcess)
        it.put("author_uid", bean.user_id)
        it.put("video_duration", txVodPlayer.duration)
    }
}
