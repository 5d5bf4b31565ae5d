package com.landario.zhuyitong.base.eventbean

/** Shows (true) or hides (false) the forum home bottom popup. */
class LunTanHomeBottomTCBean(val isShow: Boolean)
