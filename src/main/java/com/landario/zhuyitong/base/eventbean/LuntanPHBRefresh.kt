package com.landario.zhuyitong.base.eventbean

/** 选了排行榜标签 checkednum */
class LuntanPHBRefresh(val checkednum: Int)
