package com.landario.zhuyitong.base.eventbean

/** The forum home list scrolled: hide (true) or show (false) the bars. */
class LuntanHomeScroll(val isHide: Boolean)
