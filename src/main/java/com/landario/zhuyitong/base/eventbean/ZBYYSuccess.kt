package com.landario.zhuyitong.base.eventbean

/** A live session was reserved. */
class ZBYYSuccess
