package com.landario.zhuyitong.base.eventbean

/** Night mode was switched on (true) or off. */
class DayNightKG(val isNight: Boolean)
