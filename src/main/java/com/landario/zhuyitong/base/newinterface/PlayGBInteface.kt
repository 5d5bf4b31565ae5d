package com.landario.zhuyitong.base.newinterface

import com.landario.zhuyitong.base.holder.PlayHelperHolder

/**
 * 持有共用语音播放器的页面：告诉它哪个 holder 开始播放，好让它停掉之前在播的那个。
 */
interface PlayGBInteface {
    fun doPlay(playHelperHolder: PlayHelperHolder<*>)
}
