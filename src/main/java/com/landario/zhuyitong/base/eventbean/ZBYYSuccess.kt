package com.landario.zhuyitong.base.eventbean

/** 预约了一场直播 */
class ZBYYSuccess
