/*
 * Fills the bargain-item header from a GoodsDetailsKanJiaBean.GoodsBean: progress bar, prices,
 * stock, sales count, description and a start/end countdown. initView inflates the layout once,
 * and refreshView binds the current data to its views each time it runs. When is_status is "0",
 * refreshView shows the countdown row and starts a one-second TimerTask on the Timer passed in.
 * That task posts a Runnable through the holder's Handler to rewrite the time text. Each call
 * cancels the holder's previous task before scheduling a new one, so repeated refreshes do not
 * stack countdowns from this holder.
 */
package com.landario.zhuyitong.zysc.holder

import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsDetailsKanJiaBean
import com.landario.zhuyitong.zysc.fragment.ZYSCKanJiaDetailFragment1

import java.util.Timer
import java.util.TimerTask

/**
 * 砍价
 */
class ZYSCKanJiaDetailTitleHolder(var fragment: ZYSCKanJiaDetailFragment1, var timer: Timer?) :
    BaseHolder<GoodsDetailsKanJiaBean.GoodsBean>(fragment) {
    /**
     * Bound to the looper of the thread that constructs the holder; timer callbacks run on the
     * Timer's own thread and post through this so TextView updates happen on that looper.
     */
    val handler = Handler()

    override fun initView(container: FrameLayout): View {
        val inflate = UIUtils.inflate(R.layout.holder_zysc_kanjia_title, activity)
        val seekBar = inflate.findViewById<SeekBar>(R.id.seekbar)
        // Disabled so the user cannot drag it; the bar only displays data.bfb.
        seekBar.isEnabled = false
        return inflate
    }

    override fun refreshView() {
        if (rootView != null) {
            val s = rootView!!.findViewById<View>(R.id.seekbar) as SeekBar?
            if (s != null) {
                // bfb is read as a percentage and truncated to an Int here, e.g. 37.8 becomes 37.
                s.progress = data.bfb.toInt()
            }
        }
        if (rootView != null) {
            val t =
                rootView!!.findViewById<View>(R.id.tv_current_price) as TextView?
            if (t != null) {
                t.text = "当前价" + UIUtils.formatPrice(data.deal_money)
            }
        }

        if (rootView != null) {
            val t =
                rootView!!.findViewById<View>(R.id.tv_current_price) as TextView?
            if (t != null) {
                // Centre the current-price label over the progress position, kept inside the bar
                t.post {
                    // Runs after the label is laid out, so t.width holds its measured width.
                    val progress = data.bfb
                    // Example: screen 1080 px, dip2px(20) = 60, so the bar is 1020 px wide; at bfb
                    // 50 with a 200 px label, 510 - 100 = 410.
                    var marginLeft =
                        (UIUtils.getScreenWidth() - UIUtils.dip2px(20)) * progress / 100f - t.width / 2f
                    // At bfb 95 the centred label would end at 969 + 100 = 1069 > 1020, so its
                    // right edge is pinned just left of the progress point: 969 - 200 - 1 = 768;
                    // at bfb 5, 51 - 100 = -49 is clamped to 0.
                    if (marginLeft + t.width > UIUtils.getScreenWidth() - UIUtils.dip2px(20)) {
                        marginLeft = (UIUtils.getScreenWidth() - UIUtils.dip2px(20)) * progress / 100f - t.width - 1
                    } else if (marginLeft < 0) {
                        marginLeft = 0f
                    }
                    // The cast requires the label's parent to be a RelativeLayout, otherwise a
                    // ClassCastException is thrown.
                    val params = t.layoutParams as RelativeLayout.LayoutParams
                    params.leftMargin = marginLeft.toInt()
                    t.requestLayout()
                }
            }
        }
        (rootView?.findViewById<View>(R.id.tv_goods_name) as TextView?)?.text = data.activity_name

        var activity_desc: String?

        activity_desc = data.activity_desc

        val descriptionView = rootView?.findViewById<View>(R.id.tv_goods_description) as TextView?
        if (descriptionView != null) {
            descriptionView.text = activity_desc
        }


        (rootView?.findViewById<View>(R.id.tv_goods_description) as TextView?)?.text = data.activity_desc
        (rootView?.findViewById<View>(R.id.tv_goods_num) as TextView?)?.text = "仅剩" + data.goods_number + "件"
        (rootView?.findViewById<View>(R.id.tv_price) as TextView?)?.text =
            UIUtils.formatMidPrice(data.activity_money, 18)
        (rootView?.findViewById<View>(R.id.tv_old_price1) as TextView?)?.text =
            "原价" + UIUtils.formatPrice(data.activity_money)
        (rootView?.findViewById<View>(R.id.tv_price1) as TextView?)?.text = "最低" + UIUtils.formatPrice(data.min_price)
        (rootView?.findViewById<View>(R.id.tv_sale_num) as TextView?)?.text = data.sales_count

        val tv = rootView!!.findViewById<View>(R.id.tv_tx) as TextView?
        MyUtils.setInfo(data.special_remind, tv)


        // Any status other than "0" hides the countdown row, and this call schedules no task.
        if (data.is_status != "0") {
            val ll_djs = rootView?.findViewById<View>(R.id.ll_djs) as LinearLayout?
            if (ll_djs != null) {
                ll_djs.visibility = View.GONE
            }
        } else {
            val ll_djs = rootView?.findViewById<View>(R.id.ll_djs) as LinearLayout?
            if (ll_djs != null) {
                ll_djs.visibility = View.VISIBLE
            }

            // Start and end times are in seconds and are converted to milliseconds to compare with
            // System.currentTimeMillis().
            val start_time = data.start_time.toLong()
            val endTime = data.gmt_end_time.toLong()
            promoteCountDown(start_time * 1000, endTime * 1000)
        }
    }

    /**
     * Kept between promoteCountDown calls so the previous task can be cancelled.
     */
    private var task: TimerTask? = null

    private fun promoteCountDown(startTime: Long, endTime: Long) {
        // Example: startTime 1,000,000 ms and now 940,000 ms gives 60,000 ms until the start; once
        // now reaches endTime, the ended text is shown and the task cancels itself.
        val r = Runnable {
            val currentTime = System.currentTimeMillis()

            if (currentTime < startTime) {
                val time = startTime - currentTime
                val s = TimeUtil.getHourTime(time)
                val tv =
                    rootView?.findViewById<View>(R.id.tv_over_time) as TextView?
                tv?.text = "还有" + s + "砍价开始"
            } else if (currentTime >= startTime && currentTime < endTime) {
                val time = endTime - currentTime
                val s = TimeUtil.getHourTime(time)
                val tv =
                    rootView?.findViewById<View>(R.id.tv_over_time) as TextView?
                tv?.text = "还剩" + s + "砍价结束"
            } else {
                val tv =
                    rootView?.findViewById<View>(R.id.tv_over_time) as TextView?
                tv?.text = "活动已经结束"
                task?.cancel()
            }
        }

        // Without this, each refresh would add another task writing the same TextView.
        if (task != null) {
            task!!.cancel()// 将原任务从队列中移除
        }

        task = object : TimerTask() {
            override fun run() {
                handler.post(r)
            }
        }

        // First tick runs immediately, then every 1000 ms; with a null timer nothing is scheduled
        // and the text is never filled.
        timer?.schedule(task, 0, 1000)
    }


}
