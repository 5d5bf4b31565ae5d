package com.landario.zhuyitong.base.eventbean

/** The forum home tab now shown. */
class CheckLunTanHome {
    var position: Int = 0
}
