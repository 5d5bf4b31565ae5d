package com.landario.zhuyitong.base.eventbean

/** Result of a pig-money payment. */
class PigMoneyPaySuccess(val isSuccess: Boolean)
