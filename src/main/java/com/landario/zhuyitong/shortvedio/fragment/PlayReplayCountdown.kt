/*
 * Counts down four seconds in one-second ticks and writes the whole seconds left to the replay
 * label. When done, it hides the finished overlay and asks the controller to replay.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.os.CountDownTimer
import android.view.View
import com.renromex.lib.databinding.ItemVideoDetailLuntanBinding

/**
 * 倒计时播放
 */
class PlayReplayCountdown(private val itemViewBinding: ItemVideoDetailLuntanBinding) :
    CountDownTimer(4000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        itemViewBinding.spv.binding.controllerLarge.binding.apply {
            // Integer division truncates, so 2500 ms left shows 2.
            tvReplayDjs.text = "${millisUntilFinished / 1000}秒后重新播放"
        }
    }

    override fun onFinish() {
        itemViewBinding.spv.binding.controllerLarge.binding.apply {
            llKcOver.visibility = View.GONE
        }
        itemViewBinding.spv.mVodController?.onReplay()
    }
}
