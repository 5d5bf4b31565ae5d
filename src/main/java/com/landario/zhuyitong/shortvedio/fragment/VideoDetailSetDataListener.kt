/*
 * Handles player events for one item. A progress event hides the cover thumbnail once playback has
 * moved past zero. When the video ends in full screen and its type is "2", a four-second replay
 * countdown appears before the video restarts. It reads the fragment's full-screen flag, adapter
 * data and current index at event time.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.renromex.lib.databinding.ItemVideoDetailBinding
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer

class VideoDetailSetDataListener(
    private val binding: ItemVideoDetailBinding,
    private val fragment: VideoDetailListFragment
) : ITXVodPlayListener {
    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (binding.spv.binding.ivThumb.visibility == View.VISIBLE) {
                // A missing bundle or key counts as 0, so the thumbnail stays visible until a
                // positive progress value arrives.
                val int = param?.getInt("EVT_PLAY_PROGRESS_MS") ?: 0
                if (int > 0) {
                    binding.spv.binding.ivThumb.visibility = View.GONE
                }
            }
        }
        if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            if (fragment.currentfullScreen) {
                // The type is looked up by the fragment's currentIndex when the event fires, not
                // by this listener's own item.
                val type = fragment.adapter?.data?.get(fragment.currentIndex)?.video_type
                if (type == "2") {
                    binding.spv.binding.controllerLarge.binding.llKcOver.visibility =
                        View.VISIBLE

                    // Replay countdown shown after the video ends
                    object : CountDownTimer(4000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {

                            // Integer division floors the remaining time, so 3990 ms shows 3. With
                            // ticks every second, the label counts down roughly 3, 2, 1.
                            binding.spv.binding.controllerLarge.binding.tvReplayDjs.text =
                                """${millisUntilFinished / 1000}秒后重新播放"""

                        }

                        override fun onFinish() {
                            // The overlay is hidden before replay is requested. If there is no
                            // controller, the overlay simply stays hidden.
                            binding.spv.binding.controllerLarge.binding.llKcOver.visibility =
                                View.GONE
                            binding.spv.mVodController?.onReplay()
                        }
                    }.start()
                }

            }
        }
    }

    override fun onNetStatus(player: TXVodPlayer?, param: Bundle?) {

    }
}
