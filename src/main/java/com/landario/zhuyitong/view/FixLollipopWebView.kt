/*
 * Gives WebView a context that, on API 21 and 22 only, is rebuilt from a fresh Configuration, and
 * records whether the last overscroll was clamped horizontally.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * 在 Android 5.x (API 21-22) 上使用新的 Configuration 创建 Context 的 WebView
 */
class FixLollipopWebView : WebView {
    /**
     * Set by each onOverScrolled call; false until the first overscroll.
     */
    var clampedX = false

    /**
     * Every constructor passes its context through getFixedContext, which has to be static because
     * it runs before the superclass is constructed.
     */
    constructor(context: Context) : super(getFixedContext(context))
    constructor(context: Context, attrs: AttributeSet?) : super(getFixedContext(context), attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(getFixedContext(context), attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(getFixedContext(context), attrs, defStyleAttr, defStyleRes)

    companion object {
        fun getFixedContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) context.createConfigurationContext(Configuration()) else context
        }
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        this.clampedX = clampedX
    }
}
