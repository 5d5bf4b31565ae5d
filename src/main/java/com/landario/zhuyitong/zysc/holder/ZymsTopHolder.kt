/*
 * Runs a per-second browsing countdown that pays out a reward once the page has been viewed long
 * enough. refreshView sets the prompt text and starts the countdown. Timer ticks are posted to a
 * Handler so the work runs on the thread that called refreshView. Each tick only counts while the
 * holder is resumed, the idle allowance in stopTime (set by startJs) is not used up, and
 * isChangeStop is false. Reaching totalTimes sends the request, shows the image popup, hides the
 * parent view and cancels the timer for good.
 */
package com.landario.zhuyitong.zysc.holder

import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.BaseImgTcHolder
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCZymsListActivity
import com.landario.zhuyitong.zysc.data.URLData
import java.util.Timer
import java.util.TimerTask

class ZymsTopHolder(activity: ZYSCZymsListActivity, var totalTimes: String, var from_ad: String, var timer: Timer? = Timer()) : BaseHolder<String>(activity) {

    var task: TimerTask? = null
    var isLast = false
    /**
     * Idle allowance in ticks: counting continues only while this is above zero, unless isLast is
     * set.
     */
    var stopTime = 5
    /**
     * When this returns true on a tick, the viewing progress resets to zero.
     */
    var isChangeStop: () -> Boolean = { false }
    var currentSeeTimes = 0
    private var imgTcHolder: BaseImgTcHolder? = null
    private var isStop = false

    override fun initView(frameLayout: FrameLayout): View {
        return UIUtils.inflate(R.layout.holder_zyms_top, activity)
    }

    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_ms_djs_ts).text = "继续浏览页面${totalTimes}秒，领取一个红包"
        promoteCountDown(totalTimes)
    }

    override fun onResume() {
        super.onResume()
        isStop = false
    }

    override fun onPause() {
        super.onPause()
        isStop = true
    }

    fun onStop() {
        isStop = true
    }

    override fun onDestroy() {
        // The timer is cancelled and nulled before the base teardown, so no further ticks post
        // work. A later promoteCountDown schedules nothing.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    private fun promoteCountDown(times: String) {
        // Handler() binds to the looper of the calling thread, so the UI updates in the runnable
        // run there rather than on the Timer thread.
        val handler = Handler()
        val runnable = Runnable {
            LogUtils.d("times=" + times + ",SlDataTimer.getInstance()" + currentSeeTimes)
            if (isStop) {
                return@Runnable
            }
            // The allowance is used up, so the tick is dropped. It stays clamped at zero until
            // startJs raises it again. isLast ignores the allowance entirely.
            if (stopTime <= 0 && !isLast) {
                stopTime = 0
                return@Runnable
            }
            if (!isLast) {
                --stopTime
            }
            if (isChangeStop.invoke()) {
                currentSeeTimes = 0
                return@Runnable
            }
            ++currentSeeTimes
            // times must be numeric text, or toInt throws. With times "10", after 3 counted ticks
            // the prompt shows 7 seconds left. The 10th tick triggers the payout.
            if (currentSeeTimes >= times.toInt()) {
                val s = String.format(URLData.ZYSC_TIME_DJS, "", "", "", from_ad)
                getHttp(s, null, "djs", null)
                showTc()
                hideParentView(true)
                timer?.cancel()
                timer = null
            } else {
                hideParentView(false)
                rootView.findViewById<TextView>(R.id.tv_ms_djs_ts).text = "继续浏览页面" + (times.toInt() - currentSeeTimes) + "秒，领取一个红包"
            }
        }
        // Any earlier task is cancelled first, so repeated refreshView calls leave only one task
        // ticking on the shared timer.
        task?.cancel()
        val newTask = object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }
        task = newTask
        timer?.schedule(newTask, 1000, 1000)
    }

    private fun showTc() {
        // The popup holder is created once and reused. Its callback finishes the activity when it
        // gets true, and it always hides the parent view.
        if (imgTcHolder == null) {
            imgTcHolder = BaseImgTcHolder(activity) {
                if (it == true) {
                    activity.finish()
                }
                hideParentView(true)
            }
        }
        imgTcHolder?.setData(getData())
    }

    /**
     * true grants 5 more counting ticks. false sets Int.MAX_VALUE, which in practice never runs
     * out.
     */
    fun startJs(b: Boolean) {
        stopTime = if (b) {
            5
        } else {
            Int.MAX_VALUE
        }
    }
}
