package com.landario.zhuyitong.base.eventbean

/** 在已显示的详情页里打开广播 aid */
class HomeZYGBDetailNewActivityBean(val aid: String, val isAuto: Boolean)
