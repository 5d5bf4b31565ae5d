package com.landario.zhuyitong.base.eventbean

/** The live page is shown (true) or not. */
class ZBShow(val isShow: Boolean)
