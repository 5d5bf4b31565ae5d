package com.landario.zhuyitong.base.eventbean

/** Pig money was exchanged for points. */
class PigMoneyExchangeJfSuccess(val isSuccess: Boolean)
