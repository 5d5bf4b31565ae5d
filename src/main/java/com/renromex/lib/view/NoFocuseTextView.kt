/*
 * Keeps a single-line text scrolling as a marquee without needing focus. It marks itself selected
 * while attached to a window. It scrolls while its aggregated visibility is true and truncates at
 * the end otherwise. Text equal to the current text is not set again.
 */
package com.renromex.lib.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * 只要获取焦点就可以滚动,解决了获取焦点需要的条件
 */
class NoFocuseTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        isSingleLine = true
        // A repeat limit of -1 makes the marquee repeat without end.
        setMarqueeRepeatLimit(-1)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        if (text != this.text) {//值一样时，不再更新
            super.setText(text, type)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Sets the first ellipsize from the view's own visibility. The cached flag starts false,
        // so a view inflated as not visible keeps its XML ellipsize until it first turns visible.
        onVisibilityAggregated(visibility == VISIBLE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A TextView runs its marquee only when selected or focused, so selecting it here starts
        // scrolling without focus.
        isSelected = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isSelected = false
    }

    private var mAggregatedVisible = false

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // Repeated reports are ignored, so ellipsize is reassigned only when visibility actually
        // flips.
        if (isVisible == mAggregatedVisible) {
            return
        }
        mAggregatedVisible = isVisible
        ellipsize = if (isVisible) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
    }
}
