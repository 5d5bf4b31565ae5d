package com.renromex.lib.view.exposureview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 曝光布局：内容按可见占比显示在屏幕上时回调 setExposureCallback 设置的方法，
 * 判断交给 [ExposureHandler]。回调返回 false 表示这次不算曝光，之后可再次触发。
 */
class ExposureLayout : FrameLayout {
    private val mExposureHandler = ExposureHandler(this)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mExposureHandler.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mExposureHandler.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        mExposureHandler.onWindowFocusChanged(hasWindowFocus)
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        mExposureHandler.onVisibilityAggregated(isVisible)
    }

    fun setExposureCallback(callback: (() -> Boolean)?) {
        mExposureHandler.setExposureCallback(callback)
    }
}
