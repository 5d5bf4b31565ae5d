package com.landario.zhuyitong.base.eventbean

/** 把列表滚回顶部 */
class GoTop
