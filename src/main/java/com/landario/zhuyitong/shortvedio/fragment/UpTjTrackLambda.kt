/*
 * Fills an analytics JSON object from the bean's id, title, topic and author and from the player's
 * reported progress and total duration.
 */
package com.landario.zhuyitong.shortvedio.fragment

import com.renromex.lib.view.shortplay.core.TXVodPlayerWrapper
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import kotlin.jvm.functions.Function1
import org.json.JSONObject

internal class UpTjTrackLambda(
    private val bean: VideoDetailBean,
    private val txVodPlayer: TXVodPlayerWrapper
) : Function1<JSONObject, Unit> {
    override fun invoke(it: JSONObject) {
        it.put("video_id", bean.video_id)
        it.put("video_name", bean.video_title)
        it.put("video_tag", bean.video_topic)
        // Both player values are read when invoke runs, so they show the player's state at
        // tracking time.
        it.put("play_duration", txVodPlayer.getUpProcess())
        it.put("author_uid", bean.user_id)
        it.put("video_duration", txVodPlayer.getDuration())
    }

}
