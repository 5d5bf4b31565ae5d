package com.landario.zhuyitong.base.eventbean

/** Open broadcast aid in the detail screen already shown. */
class HomeZYGBDetailNewActivityBean(val aid: String, val isAuto: Boolean)
