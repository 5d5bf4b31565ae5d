package com.landario.zhuyitong.base.eventbean

/** 论坛首页列表滚动了：隐藏（true）或显示（false）上下栏 */
class LuntanHomeScroll(val isHide: Boolean)
