package com.landario.zhuyitong.base.eventbean

/**
 * A goods question was sent; text is what the user asked.
 */
class ZYSCWyzxSuccess(var text: String?)
