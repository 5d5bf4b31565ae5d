package com.landario.zhuyitong.base.eventbean

/**
 * Play state of the broadcast (1, 2, 3 as posted by the detail head holder) and the aid it belongs to.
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
