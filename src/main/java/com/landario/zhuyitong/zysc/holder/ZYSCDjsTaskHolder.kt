/*
 * Counts the seconds a user stays on a page and, once a target count is reached, reports
 * completion with a "djs" GET request. refreshView starts promoteCountDown, which schedules a
 * TimerTask on the timer once per second. Each tick posts a Runnable to a Handler so the count and
 * the views change on that Handler's thread. onStop and onResume toggle isStop, so ticks during a
 * stop are skipped without losing progress. on2Success then hides the holder inside MainActivity,
 * or elsewhere shows the finished image and hides the number, which lets a tap on the icon close
 * the activity.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.showMsg
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils

import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

/**
 * 商城任务 倒计时提升停留时间
 */
class ZYSCDjsTaskHolder(activity: Activity?, var totalTimes: String, var timer: Timer? = Timer()) : BaseHolder<String>(activity), AsyncHttpInterface {

    /**
     * Ticks counted so far; only the isChangeStop branch sets it back to 0.
     */
    var currentSeeTimes = 0
    /**
     * Owner-supplied check; while it returns true, every tick resets the count, so the countdown
     * restarts from the full total once it returns false.
     */
    var isChangeStop: () -> Boolean = { false }
    /**
     * True between onStop and onResume; ticks in that window change nothing.
     */
    private var isStop = false

    override fun initView(frameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_zysc_djs_task, activity)
        view.findViewById<ImageView>(R.id.iv_djs_task).setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            if (activity is MainActivity) {
            } else {
                // Outside MainActivity the icon only closes the page after on2Success has hidden
                // the number.
                if (rootView.findViewById<TextView>(R.id.tv_djs_task).visibility == View.GONE) {
                    activity?.finish()
                }
            }
        }
        return view
    }

    fun onStop() {
        LogUtils.d("ZYSCDjsTaskHolder,onStop")
        isStop = true
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("ZYSCDjsTaskHolder,onResume")
        isStop = false
    }

    override fun refreshView() {
        promoteCountDown(totalTimes)
    }

    /**
     * Each promoteCountDown cancels the previous task before replacing it, so only one task ticks
     * at a time.
     */
    var task: TimerTask? = null

    override fun onDestroy() {
        // Runnables that are already posted may still run afterwards. Their cancel call then only
        // cancels a task that the cancelled timer no longer runs.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    private fun promoteCountDown(time: String) {
        // Created on the thread that calls refreshView and bound to its Looper; the TimerTask runs
        // on the Timer's own thread and only posts here.
        val handler = Handler()
        val runnable = Runnable {
            LogUtils.d("times=" + time + ",SlDataTimer.getInstance()" + currentSeeTimes)
            if (!isStop) {
                if (!isChangeStop()) {
                    // With totalTimes "10", the text starts at 10 and the first nine ticks show 9
                    // down to 1. The tenth tick cancels the task and sends the "djs" request
                    // once. toInt() throws if the string is not an integer.
                    if (++currentSeeTimes>= time.toInt()) {
                        task?.cancel()
                        (activity as BaseNoScrollActivity?)?.let {
                            it.loadhttp_get("倒计时结束", data, null, "djs", asyncHttpInterface = this)
                        }
                    } else {
                        rootView.findViewById<ImageView>(R.id.iv_djs_task).setImageResource(R.drawable.zysc_djs_task)
                        rootView.findViewById<TextView>(R.id.tv_djs_task).text = "${time.toInt() - currentSeeTimes}"
                        rootView.findViewById<TextView>(R.id.tv_djs_task).visibility = View.VISIBLE
                    }
                } else {
                    currentSeeTimes = 0
                }
            }
        }
        task?.cancel()
        task = object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }
        // Shows the full total until the first tick, which comes one second later.
        rootView.findViewById<TextView>(R.id.tv_djs_task).text = time
        // After onDestroy the timer is null, so no task is scheduled.
        timer?.schedule(task, 1_000L, 1_000L)
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        // The task was cancelled before the request, so a failure does not restart the countdown.
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any?>?) {
        if (url == "djs") {
            if (activity is MainActivity) {
                rootView.visibility = View.GONE
                showMsg(jsonObject)
            } else {
                rootView.findViewById<ImageView>(R.id.iv_djs_task).setImageResource(R.drawable.zysc_djs_task_ok)
                rootView.findViewById<TextView>(R.id.tv_djs_task).visibility = View.GONE
            }
        }
    }
}
