package com.landario.zhuyitong.base.newinterface

import android.view.View

/**
 * type defaults to 1; setKw and setItemClickTj do nothing unless overridden.
 */
interface KwtjListener {
    fun setKw(v: View, s: String?, type: Int = 1, goodName: String? = null, where: String? = null, url: String? = null) {}
    fun setItemClickTj(v: View, s: String?, type: Int = 1, goodName: String? = null, where: String? = null, url: String? = null) {}
}
