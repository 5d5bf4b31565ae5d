package com.landario.zhuyitong.base.eventbean

/**
 * 广播的播放状态（详情头部 holder 发出的 1、2、3）和它所属的 aid。
 */
class ZYGBPlayState {
    var state: Int = 0
        private set
    var aid: String? = null

    fun setState(state: Int): ZYGBPlayState {
        this.state = state
        return this
    }
}
