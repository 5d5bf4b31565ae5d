package com.landario.zhuyitong.base.eventbean

/** 猪币兑换成了积分 */
class PigMoneyExchangeJfSuccess(val isSuccess: Boolean)
