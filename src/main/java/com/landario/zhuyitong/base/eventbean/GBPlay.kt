package com.landario.zhuyitong.base.eventbean

/**
 * 广播播放器的播放状态（播放器 holder 发出的 1、2、3）。
 */
class GBPlay {
    var state: Int = 0
        private set

    fun setState(state: Int): GBPlay {
        this.state = state
        return this
    }
}
