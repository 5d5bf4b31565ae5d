package com.landario.zhuyitong.base.newinterface

import com.landario.zhuyitong.base.holder.PlayHelperHolder

/**
 * The page that owns the shared voice player: told which holder starts playing, so that it can
 * stop the one that played before.
 */
interface PlayGBInteface {
    fun doPlay(playHelperHolder: PlayHelperHolder<*>)
}
