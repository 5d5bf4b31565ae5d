/*
 * Tells single from double clicks: a second click within 300 ms resets the stored time and fires
 * onDoubleClick, otherwise onSingleClick runs after 310 ms if no later click has changed the
 * stored time.
 */
package tools.shenle.slbaseandroid.baseall.extensions

import android.view.View

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

abstract class DoubleClickListener : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        val clickTime = System.currentTimeMillis()
        if ( clickTime - lastClickTime < DOUBLE_TIME) {
            lastClickTime = 0
            onDoubleClick(v)
        } else {
            lastClickTime = clickTime
            //300ms内没有触发双击时执行
            v.postDelayed({
                // A later click changed or cleared the stored time, so this click was part of a
                // double click or superseded.
                if(lastClickTime == clickTime){
                    onSingleClick(v)
                }
            }, DOUBLE_TIME + 10)
        }
    }

    abstract fun onSingleClick(v: View)

    abstract fun onDoubleClick(v: View)

    companion object {
        private const val DOUBLE_TIME = 300L
    }
}
