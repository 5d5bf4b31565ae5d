/*
 * Fills an analytics JSON object for a progress drag with the video's id, title, topic, author and
 * the player's duration.
 */
package com.landario.zhuyitong.shortvedio.fragment

import com.renromex.lib.databinding.ItemVideoDetailLuntanBinding
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import org.json.JSONObject

internal class ProgressDragTrackLambda(
    private val item: VideoDetailBean,
    private val itemViewBinding: ItemVideoDetailLuntanBinding
) : Function1<JSONObject, Unit> {
    override fun invoke(it: JSONObject) {
        it.put("video_id", item.video_id)
        it.put("video_name", item.video_title)
        it.put("video_tag", item.video_topic)
        it.put("author_uid", item.user_id)
        // With no player the value is null, and put with a null value removes the key.
        it.put("video_duration", itemViewBinding.spv.getTXVodPlayer()?.getDuration())
    }
}
