package com.landario.zhuyitong.base.eventbean

/** 广播支付的结果 */
class ZYGBPaySuccess(val isSuccess: Boolean)
