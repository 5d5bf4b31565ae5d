package com.landario.zhuyitong.base.eventbean

/**
 * Play state of the broadcast player (1, 2, 3 as posted by the player holder).
 */
class GBPlay {
    var state: Int = 0
        private set

    fun setState(state: Int): GBPlay {
        this.state = state
        return this
    }
}
