/*
 * Shows a small icon for a red-bag activity and drives two countdown timers from the times carried
 * in the data. refreshView compares the data's time, in seconds, with start_time and end_time.
 * Before the start, ct counts down on the icon text and passes the remaining milliseconds to the
 * LiveRedBagTcHolder popup. From the start, promoteCountDownEnd shows the popup and ct_end runs
 * until the end; then it dismisses the popup and hides the icon. Clicking the icon creates the
 * popup if needed, gives it this holder's dialog and data, and shows it. onDestroy cancels both
 * timers.
 */
package com.ixvera.duolinshop.live.holder

import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomRedBagActionInfo
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.sobot.chat.notchlib.NotchScreenManager

/**
 *  红包活动显示icon
 */

class LiveRedBagIconHolder(activity: ZYZBLiveRoomActivity) : BaseHolder<ZYZBLiveRoomRedBagActionInfo>(activity) {

    var ct: CountDownTimer? = null

    var ct_end: CountDownTimer? = null

    /**
     * This popup is created on first need, either by a click or by promoteCountDownEnd. It is
     * handed this holder's dialog, and each time it is shown it first gets the current data.
     */
    internal var liveCjResultTcHolder: LiveRedBagTcHolder? = null

    override fun initView(frameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zyzb_live_room_redbag, activity)
        view.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            if (liveCjResultTcHolder == null) {
                liveCjResultTcHolder = LiveRedBagTcHolder(activity as ZYZBLiveRoomActivity)
                liveCjResultTcHolder!!.dialog = dialog
            }
            liveCjResultTcHolder?.setData(data)
            liveCjResultTcHolder?.show()

            (activity as ZYZBLiveRoomActivity).actionTjUp("我", "点击红包小按钮")
        }
        return view
    }


    override fun setData(data: ZYZBLiveRoomRedBagActionInfo?) {
        // Data equal by == is ignored, so super.setData and anything it triggers are skipped.
        if (data == this.data) return
        super.setData(data)

    }

    override fun refreshView() {
        // Server time arrives in seconds and is scaled to milliseconds, for example 100 becomes
        // 100000. When time is absent, the device clock is used instead.
        var time_now = if (data?.time != null) data!!.time!!.toLong() * 1000 else System.currentTimeMillis()

        liveCjResultTcHolder?.setData(data)

        // Null data counts as ended. If data exists but end_time is null, the !! throws.
        var is_end = if (data != null) time_now > data!!.end_time!!.toLong() * 1000 else true
        //活动已结束
        if (hideParentView(is_end)) {
            liveCjResultTcHolder?.dismiss()
            if (ct != null) ct!!.cancel()
            if (ct_end != null) ct_end!!.cancel()
        } else {
            // Without a start_time, no timer is started or replaced.
            if (data?.start_time != null) {
                val start_time = data?.start_time!! * 1000
                // Example: now is 100000 and start_time is 160 s, or 160000 ms. This gives a 60000
                // ms countdown that ticks every second.
                if (time_now < start_time) {
                    rootView.findViewById<TextView>(R.id.tv_redbag_djs).visibility = View.VISIBLE
                    promoteCountDown(start_time, time_now, rootView.findViewById<TextView>(R.id.tv_redbag_djs), data!!.end_time!! * 1000)
                } else {
                    rootView.findViewById<TextView>(R.id.tv_redbag_djs).visibility = View.GONE
                    promoteCountDownEnd(data!!.end_time!! * 1000, time_now)
                }
            }
        }
    }

    fun showFullScreen(isFull: Boolean) {
        if (isFull) {
            // Padding is applied inside the notch callback. Each notch rect overwrites the
            // padding, so the last rect's right edge plus 10dp sets the left inset.
            NotchScreenManager.getInstance().getNotchInfo(activity) { notchScreenInfo ->
                if (notchScreenInfo.hasNotch) {
                    for (rect in notchScreenInfo.notchRects) {
                        rootView.setPadding(rect.right + UIUtils.dip2px(10), UIUtils.dip2px(5), 0, 0)
                    }
                } else {
                    rootView.setPadding(UIUtils.dip2px(10), UIUtils.dip2px(20), 0, 0)
                }
            }
        } else {
            rootView.setPadding(UIUtils.dip2px(10), UIUtils.dip2px(20), 0, 0)

        }
    }

    override fun onDestroy() {
        if (ct != null) {
            ct!!.cancel()
        }
        if (ct_end != null) {
            ct_end!!.cancel()
        }
        super.onDestroy()
    }

    /**
     * endTime is the activity's start moment, despite its name. endTime2 is the activity's end and
     * is forwarded to promoteCountDownEnd.
     */
    private fun promoteCountDown(endTime: Long //开始的时间
                                 , nowTime: Long //现在的时间
                                 , tv_time: TextView,
                                 endTime2: Long) {
        // Any running countdown is cancelled first, so repeated refreshes never leave two timers
        // updating tv_time.
        if (ct != null) ct!!.cancel()
        ct = object : CountDownTimer(endTime - nowTime, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                tv_time.visibility = View.VISIBLE
                // The text shows whole seconds remaining, while the popup receives the raw
                // milliseconds.
                tv_time.text = TimeUtil.formattedTime(millisUntilFinished / 1000)

                liveCjResultTcHolder?.promoteCountDown(millisUntilFinished)
            }

            override fun onFinish() {
                tv_time.visibility = View.GONE
                // The start moment is passed as "now", so the second timer spans end minus start.
                // For example, start 160000 and end 460000 gives a 300000 ms timer.
                promoteCountDownEnd(endTime2, endTime)
            }
        }
        ct!!.start()
    }

    /**
     * If the activity is not a ZYZBLiveRoomActivity, the popup stays null and the safe calls skip
     * it, but the end timer still runs.
     */
    internal fun promoteCountDownEnd(endTime: Long, nowTime: Long) {
        if (liveCjResultTcHolder == null) {
            if (activity is ZYZBLiveRoomActivity) {
                liveCjResultTcHolder = LiveRedBagTcHolder(activity as ZYZBLiveRoomActivity)
                liveCjResultTcHolder!!.dialog = dialog
            }
        }
        liveCjResultTcHolder?.setData(data)
        liveCjResultTcHolder?.show()

        if (ct_end != null) ct_end!!.cancel()
        // If endTime is not after nowTime, CountDownTimer calls onFinish at once, which dismisses
        // the popup and hides the icon.
        ct_end = object : CountDownTimer(endTime - nowTime, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Each tick only asks the popup to redraw its end view; no remaining time is
                // passed to it.
                liveCjResultTcHolder?.promoteEndCountDownView()
            }

            override fun onFinish() {
                liveCjResultTcHolder?.dismiss()
                hideParentView(true)
            }
        }
        ct_end!!.start()
    }

    /**
     * Pushes the current data into the popup without touching the timers or the icon.
     */
    fun refreshCare() {
        liveCjResultTcHolder?.setData(data)
    }
}
