package com.renromex.lib.view.shortplay

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView

/**
 * 短视频列表：双指缩放结束时回调 setScaleDetectorEndCall 设置的方法（参数为缩放手势，scaleFactor 小于1为捏合）
 */
class ShortPlayerRecycleView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var scaleDetectorEndCall: ((ScaleGestureDetector) -> Unit)? = null

    private val scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            scaleDetectorEndCall?.invoke(detector)
        }
    })

    fun setScaleDetectorEndCall(call: ((ScaleGestureDetector) -> Unit)?) {
        scaleDetectorEndCall = call
    }

    //false 时列表不响应滑动（子控件仍可点击）
    private var enableScroll = true

    fun setEnableScroll(enable: Boolean) {
        enableScroll = enable
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return enableScroll && super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        return enableScroll && super.onTouchEvent(e)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(ev)
        // 第二根手指放下时取消列表滚动，双指缩放就不会同时翻动列表。
        if (ev.pointerCount > 1) {
            stopScroll()
            when (ev.actionMasked) {
                MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL ->
                    return super.dispatchTouchEvent(ev)
            }
            return true
        }
        return super.dispatchTouchEvent(ev)
    }
}
