package com.landario.zhuyitong.base.eventbean

/** 夜间模式打开（true）或关闭 */
class DayNightKG(val isNight: Boolean)
