/*
 * Handles player events for one list item. Progress events hide the cover thumbnail once playback
 * has advanced. End events in full screen show a replay overlay with a countdown for video_type
 * "2".
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.os.Bundle
import android.view.View
import com.renromex.lib.databinding.ItemVideoDetailLuntanBinding
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer

/**
 * 视频播放
 */
class VideoPlayListener(
    private val itemViewBinding: ItemVideoDetailLuntanBinding,
    private val fragment: VideoDetailListLunTanFragment
) : ITXVodPlayListener {
    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            itemViewBinding.spv.binding.ivThumb.apply {
                // A missing bundle or key counts as 0, so the thumbnail stays visible until a
                // positive position arrives.
                if (visibility == View.VISIBLE && (param?.getInt("EVT_PLAY_PROGRESS_MS")
                        ?: 0) > 0
                ) {
                    visibility = View.GONE
                }
            }
        }
        if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            if (fragment.currentfullScreen) {
                // The type comes from the adapter entry at fragment.currentIndex, not from this
                // listener's binding. A null adapter or data skips the overlay.
                if (fragment.adapter?.data?.get(fragment.currentIndex)?.video_type == "2") {
                    itemViewBinding.spv.binding.controllerLarge.binding.apply {
                        llKcOver.visibility = View.VISIBLE
                        PlayReplayCountdown(itemViewBinding).start()
                    }
                }
            }
        }
    }

    override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {

    }
}
