package com.landario.zhuyitong.base.eventbean

/** Hides (true) or shows (false) the bottom bar. */
class HideBottom(val isHide: Boolean)
