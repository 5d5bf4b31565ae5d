/*
 * One callback carrying the new window focus state as a Boolean.
 */
package com.landario.zhuyitong.base.newinterface

interface OnMyWindowFocusChangeListener {

    fun onWindowFocusChanged(hasFocus: Boolean)
}
