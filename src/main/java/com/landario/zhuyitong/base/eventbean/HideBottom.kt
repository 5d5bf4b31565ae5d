package com.landario.zhuyitong.base.eventbean

/** 隐藏（true）或显示（false）底部栏 */
class HideBottom(val isHide: Boolean)
