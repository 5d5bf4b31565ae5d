package com.landario.zhuyitong.shortvedio.fragment

import com.renromex.lib.databinding.ItemVideoDetailBinding

/**
 * Stops playback on the player view of the given item binding.
 */
class StopPlayingAction : (ItemVideoDetailBinding) -> Unit {
    override fun invoke(binding: ItemVideoDetailBinding) {
        binding.spv.stopForPlaying()
    }
}
