package com.landario.zhuyitong.base.eventbean

/**
 * 店招发生变化
 */
class ZYSCFxscChangeImg(var store_logo: String?)
