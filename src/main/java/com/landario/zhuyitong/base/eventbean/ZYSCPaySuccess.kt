package com.landario.zhuyitong.base.eventbean

/**
 * 商城支付的结果：订单付款成功时 isSuccess 为 true。
 */
class ZYSCPaySuccess(var isSuccess: Boolean)
