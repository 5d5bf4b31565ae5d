/*
 * Lets a ViewPager's swiping be turned off, either lastingly through setSlidingEnable or only
 * while a registered child view is being touched.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

/**
 * 可禁止左右滑动的 ViewPager
 */
class MyViewPager : ViewPager {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    private var isSlidingEnable = true
    /**
     * The caller's chosen state, copied back into isSlidingEnable when a touch on a registered
     * child ends.
     */
    private var slidingEnableSetting = true
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // When sliding is disabled the pager neither consumes nor intercepts events, so they reach
        // its children.
        return if (isSlidingEnable) {
            super.onTouchEvent(ev)
        } else isSlidingEnable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isSlidingEnable) {
            super.onInterceptTouchEvent(ev)
        } else isSlidingEnable
    }

    fun setSlidingEnable(slidingEnable: Boolean) {
        isSlidingEnable = slidingEnable
        slidingEnableSetting = slidingEnable
    }

    /**
     * 按住 v 时 pager 不滑动，v 自己可以横向滚动。
     */
    fun addViewWithOnTouchListener(v: View?) {
        v?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> isSlidingEnable = false
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isSlidingEnable = slidingEnableSetting
            }
            // Returning false lets v still handle the touch itself, for example its own horizontal
            // scroll.
            false
        }
    }

}
