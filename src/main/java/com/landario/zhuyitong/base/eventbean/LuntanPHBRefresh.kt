package com.landario.zhuyitong.base.eventbean

/** The ranking tab checkednum was chosen. */
class LuntanPHBRefresh(val checkednum: Int)
