package com.landario.zhuyitong.base.eventbean

/** Result of a broadcast payment. */
class ZYGBPaySuccess(val isSuccess: Boolean)
