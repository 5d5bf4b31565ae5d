package com.landario.zhuyitong.base.eventbean

/** 直播页显示（true）或不显示 */
class ZBShow(val isShow: Boolean)
