package com.landario.zhuyitong.base.eventbean

import com.landario.zhuyitong.luntan.bean.AboutLive

/**
 * 显示（true）或隐藏（false）正在直播的提示；nowLiveBean 是它指向的直播间。
 */
class ZBPoint @JvmOverloads constructor(private val show: Boolean, val nowLiveBean: AboutLive? = null) {
    fun isShow(): Boolean = show
}
