/*
 * A WebView whose constructors all pass their context through getFixedContext, and which records
 * whether the last overscroll was clamped horizontally. Below API 23 the view is built on a
 * context created from an empty Configuration. From API 23 on, the given context is used
 * unchanged.
 */
package com.renromex.lib.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

class FixLollipopWebView : WebView {
    //是否横向滚动到了边界
    var clampedX = false

    companion object  {
        //API 23 以下使用新的 Configuration 创建 Context
        fun getFixedContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) context.createConfigurationContext(Configuration()) else context
        }
    }

    constructor(context: Context) : super(getFixedContext(context))

    constructor(context: Context, attrs: AttributeSet?) : super(getFixedContext(context), attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(getFixedContext(context), attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(getFixedContext(context), attrs, defStyleAttr, defStyleRes)

    protected override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Overwritten on every overscroll, so the flag reflects only the latest scroll step.
        this.clampedX = clampedX
    }
}
