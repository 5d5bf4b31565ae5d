package com.landario.zhuyitong.base.eventbean

/** 猪币支付的结果 */
class PigMoneyPaySuccess(val isSuccess: Boolean)
