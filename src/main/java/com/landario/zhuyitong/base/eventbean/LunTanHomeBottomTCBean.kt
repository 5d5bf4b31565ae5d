package com.landario.zhuyitong.base.eventbean

/** 显示（true）或隐藏（false）论坛首页底部弹窗 */
class LunTanHomeBottomTCBean(val isShow: Boolean)
