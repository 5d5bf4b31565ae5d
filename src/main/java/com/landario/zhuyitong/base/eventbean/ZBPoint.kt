package com.landario.zhuyitong.base.eventbean

import com.landario.zhuyitong.luntan.bean.AboutLive

/**
 * Shows (true) or hides (false) the live-now hint; nowLiveBean is the live room it points to.
 */
class ZBPoint @JvmOverloads constructor(private val show: Boolean, val nowLiveBean: AboutLive? = null) {
    fun isShow(): Boolean = show
}
