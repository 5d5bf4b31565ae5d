/*
 * isTop is read-only here; setIsTop does nothing unless an implementer overrides it.
 */
package com.landario.zhuyitong.base.newinterface

interface XunFuScrollViewInteface {
    val isTop: Boolean

    fun setIsTop(isTop: Boolean) {}
}
