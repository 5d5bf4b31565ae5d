package com.landario.zhuyitong.shortvedio.fragment

import com.renromex.lib.databinding.ItemVideoDetailLuntanBinding
import kotlin.jvm.functions.Function1

object StopPlayingAction : Function1<ItemVideoDetailLuntanBinding, Unit> {
    /**
     * A stateless singleton, so one instance serves every item.
     */
    override fun invoke(it: ItemVideoDetailLuntanBinding) {
        it.spv.stopForPlaying()
    }
}
