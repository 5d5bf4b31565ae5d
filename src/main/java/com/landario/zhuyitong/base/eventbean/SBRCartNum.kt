package com.landario.zhuyitong.base.eventbean

/** The cart goods count changed. */
class SBRCartNum(val num: Int)
