/*
 * Stops playback of the player view inside an item binding. The class handles
 * ItemVideoDetailBinding, and its companion object does the same for ItemVideoDetailLuntanBinding.
 */
package com.landario.zhuyitong.shortvedio.fragment

import com.renromex.lib.databinding.ItemVideoDetailBinding
import com.renromex.lib.databinding.ItemVideoDetailLuntanBinding
import kotlin.jvm.functions.Function1

class StopPlayingAction : (ItemVideoDetailBinding) -> Unit {
    override fun invoke(binding: ItemVideoDetailBinding) {
        binding.spv.stopForPlaying()
    }

    companion object : Function1<ItemVideoDetailLuntanBinding, Unit> {
        override fun invoke(it: ItemVideoDetailLuntanBinding) {
            it.spv.stopForPlaying()
        }
    }
}
