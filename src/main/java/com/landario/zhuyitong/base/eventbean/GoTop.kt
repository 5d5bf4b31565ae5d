package com.landario.zhuyitong.base.eventbean

/** Scroll the list back to the top. */
class GoTop
