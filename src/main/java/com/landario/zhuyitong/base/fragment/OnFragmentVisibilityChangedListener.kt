/*
 * Callback for a fragment's visibility change; enableV defaults to false.
 */
package com.landario.zhuyitong.base.fragment

interface OnFragmentVisibilityChangedListener {
    fun onFragmentVisibilityChanged(visible: Boolean, enableV: Boolean = false)
}
