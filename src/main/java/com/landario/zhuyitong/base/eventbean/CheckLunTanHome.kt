package com.landario.zhuyitong.base.eventbean

/** 论坛首页当前显示的标签 */
class CheckLunTanHome {
    var position: Int = 0
}
