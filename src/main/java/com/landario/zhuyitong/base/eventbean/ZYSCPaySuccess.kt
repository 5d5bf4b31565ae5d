package com.landario.zhuyitong.base.eventbean

/**
 * Result of a shop payment: isSuccess is true when the order was paid.
 */
class ZYSCPaySuccess(var isSuccess: Boolean)
