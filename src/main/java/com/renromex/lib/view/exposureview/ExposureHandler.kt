/*
 * Decides when a view counts as exposed on screen and runs a callback for it. The owning view
 * forwards attach, detach, window-focus and visibility events. Attaching registers this handler as
 * a pre-draw listener, and each pre-draw compares the visible rect against the show ratio. The
 * exposure flag is shared by tryExposure and tryStopExposure. With no time limit the callback runs
 * when exposure starts; otherwise it runs only when exposure ends and has lasted longer than the
 * limit.
 */
package com.renromex.lib.view.exposureview

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import kotlin.math.abs

class ExposureHandler(
    private val view: View,
) : ViewTreeObserver.OnPreDrawListener {
    var enableLog = false

    private var mHasExposure: Boolean = false

    /**
     * 当前是否处于曝光状态
     */
    private var mExposure: Boolean = false

    private var mAttachedToWindow = false
    private var mHasWindowFocus = true
    private var mVisibilityAggregated = true

    /**
     * 触发时间限制(如果发生曝光消失，则时间要求需要达到该限制才会触发)
     */
    private var mTimeLimit: Int = 0
    private var mStartExposureTime: Long = 0
    /**
     * Set only when the callback runs at exposure start, so any new start within 200 ms of it is
     * ignored.
     */
    private var lastExposureTime: Long = 0

    /**
     * A false return clears the exposure flag, so a later pre-draw can try again once the 200 ms
     * gap has passed.
     */
    private var mExposureCallback: (() -> Boolean)? = null

    /**
     * 曝光触发条件：可视占比，
     * 比如 0.8，指宽高均超过80%可见时触发
     * 0则表示可见就触发
     */
    private var mShowRatio: Float = 0.8f
    private val mRect = Rect()

    fun onAttachedToWindow() {
        mAttachedToWindow = true
        view.viewTreeObserver.addOnPreDrawListener(this)
    }

    fun onDetachedFromWindow() {
        mAttachedToWindow = false
        // Clearing the attached flag first makes tryStopExposure treat this as a real stop, which
        // can fire a deferred callback.
        view.viewTreeObserver.removeOnPreDrawListener(this)
        tryStopExposure()
    }

    fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        mHasWindowFocus = hasWindowFocus
        tryStopExposure()
    }

    fun onVisibilityAggregated(isVisible: Boolean) {
        mVisibilityAggregated = isVisible
        tryStopExposure()
    }

    override fun onPreDraw(): Boolean {
        val visible = view.getLocalVisibleRect(mRect) && view.isShown
        if (enableLog)
            Log.d("ExposureLayout", "onPreDraw,$visible")
        // A zero-sized view is treated like a hidden one.
        if (visible && view.height != 0 && view.width != 0) {
            if (mShowRatio > 0) {
                // Example: a 100x200 view at ratio 0.8 needs more than 80 px of visible width and
                // more than 160 px of visible height.
                if (abs(mRect.bottom - mRect.top) > view.height * mShowRatio && abs(mRect.right - mRect.left) > view.width * mShowRatio) {
                    tryExposure()
                } else if (abs(mRect.bottom - mRect.top) <= 0 && abs(mRect.right - mRect.left) <= 0) {
                    tryStopExposure(true)
                }
            } else
                tryExposure()
        } else {
            tryStopExposure(true)
        }
        return true
    }

    fun setExposureCallback(callback: (() -> Boolean)?) {
        mExposureCallback = callback
    }

    fun setShowRatio(area: Float) {
        mShowRatio = area
    }

    fun setTimeLimit(index: Int) {
        mTimeLimit = index
    }

    private fun tryExposure() {
        if (enableLog)
            Log.d(
                "ExposureLayout",
                "tryExposure,mExposure:$mExposure,mAttachedToWindow:$mAttachedToWindow,mHasWindowFocus:$mHasWindowFocus,mVisibilityAggregated:$mVisibilityAggregated,mStartExposureTime:$mStartExposureTime"
            )
        if (mAttachedToWindow && mHasWindowFocus && mVisibilityAggregated && !mExposure && mExposureCallback != null && (lastExposureTime == 0L || System.currentTimeMillis() - lastExposureTime > 200)) {
            mExposure = true
            mStartExposureTime = System.currentTimeMillis()
            // With a nonzero limit the callback waits for tryStopExposure.
            if (mTimeLimit == 0) {
                lastExposureTime = mStartExposureTime
                if (mExposureCallback?.invoke() == false)
                    mExposure = false
            }
        }
    }

    private fun tryStopExposure(isSelf: Boolean = false) {
        if (enableLog)
            Log.d(
                "ExposureLayout",
                "tryStopExposure,mExposure:$mExposure,mAttachedToWindow:$mAttachedToWindow,mHasWindowFocus:$mHasWindowFocus,mVisibilityAggregated:$mVisibilityAggregated,mStartExposureTime:$mStartExposureTime,isSelf:$isSelf"
            )
        if ((!mAttachedToWindow || !mHasWindowFocus || !mVisibilityAggregated || isSelf) && mExposure) {
            mExposure = false
            // Stops that come from pre-draw (isSelf) never fire the callback. With a 1000 ms
            // limit, losing focus after 1500 ms fires it, but losing focus after 800 ms does not.
            if ((!mAttachedToWindow || !mHasWindowFocus || !mVisibilityAggregated) && mTimeLimit > 0 && System.currentTimeMillis() - mStartExposureTime > mTimeLimit)
                mExposureCallback?.invoke()
        }
    }
}
