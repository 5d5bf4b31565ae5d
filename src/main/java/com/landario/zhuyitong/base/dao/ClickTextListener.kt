package com.landario.zhuyitong.base.dao

import android.view.View

/**
 * Gets the clicked view and the text the span was built with.
 */
interface ClickTextListener {
    fun onClick(v: View, text: String)
}
