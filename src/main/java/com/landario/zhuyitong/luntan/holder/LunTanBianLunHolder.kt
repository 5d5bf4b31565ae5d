/*
 * Renders one forum debate card: each side's statement and vote count, bars sized by vote share, a
 * countdown to the start or end, and, once a winning stand is set, winner and loser styling plus
 * the judging details. refreshView reads the bound data and drives all of this: it runs
 * setTimeData first, then paints both sides, then attaches or clears the vote click handlers. A
 * vote click stores the chosen side in tag_gd and sends a request keyed "submit" through getHttp.
 * on2Success then raises the local count, marks the user as having voted and re-binds the bean
 * through setData. The timer field ct is shared by setTimeData and onDestroy.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.view.ColorShadowView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.luntan.bean.LunTanBianLunBean
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.ButtonChangeColorView
import com.landario.zhuyitong.view.LunTanBianLunProgressView

import org.json.JSONObject

/**
 * tid is formatted into the vote submit URL together with the chosen side.
 */
class LunTanBianLunHolder(activity: Activity, val tid: String) : BaseHolder<LunTanBianLunBean>(activity), AsyncHttpInterface {

    /**
     * The countdown that is running now. It is replaced each time setTimeData runs, and again when
     * the start countdown finishes and chains the end countdown.
     */
    var ct: CountDownTimer? = null
    /**
     * These three arrays are read by the same index: 0 is the affirmative side, 1 the negative
     * side and 2 the gray used for a losing side.
     */
    val listStartColor = arrayOf("#ff7000", "#00a8ff", "#cacaca")
    val listEndColor = arrayOf("#ff5000", "#008aff", "#cacaca")
    val shadowColor = arrayOf("#f5a480", "#77c0f2", "#bebebe")

    override fun initView(frameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_luntan_bianlun, activity)
    }

    /**
     * Runs each time data is bound, which includes the re-bind after a successful vote.
     */
    override fun refreshView() {
        setTimeData()
        rootView.findViewById<TextView>(R.id.tv_zf_content).text = data.affirmpoint
        rootView.findViewById<TextView>(R.id.tv_ff_content).text = data.negapoint
        rootView.findViewById<TextView>(R.id.tv_zf_num).text = data.affirmvotes + "人"
        rootView.findViewById<TextView>(R.id.tv_ff_num).text = data.negavotes + "人"
        rootView.findViewById<ButtonChangeColorView>(R.id.bcv_zf).setChangeColor(android.graphics.Color.parseColor(listEndColor[0]),
                android.graphics.Color.parseColor(listStartColor[0]))
        rootView.findViewById<ButtonChangeColorView>(R.id.bcv_ff).setChangeColor(android.graphics.Color.parseColor(listEndColor[1]),
                android.graphics.Color.parseColor(listStartColor[1]))
        // The vote counts are strings in the bean; toFloat throws NumberFormatException if either
        // one is not numeric.
        var total = data.affirmvotes.toFloat() + data.negavotes.toFloat()
        // Keeps the bar fractions finite. With 0 and 0 votes the total becomes 1, so both bars get
        // 0 instead of NaN. With 3 and 1 votes the bars get 0.75 and 0.25.
        if (total == 0F) {
            total = 1f
        }
        // Any stand other than "1" or "2", including an empty one, means there is no verdict yet.
        // The prompt message is shown, the verdict block is hidden and both sides keep their own
        // colors.
        if (data.bestdebaterstand != "1" && data.bestdebaterstand != "2") {
            rootView.findViewById<TextView>(R.id.tv_bl_ts).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_bl_ts).text = data.mess
            rootView.findViewById<LinearLayout>(R.id.ll_bl_over_str).visibility = View.GONE
            rootView.findViewById<LunTanBianLunProgressView>(R.id.lp_zf_bl).setPercent(data.affirmvotes.toFloat() / total,
                    android.graphics.Color.parseColor(listStartColor[0]), android.graphics.Color.parseColor(listEndColor[0]))
            rootView.findViewById<LunTanBianLunProgressView>(R.id.lp_ff_bl).setPercent(data.negavotes.toFloat() / total,
                    android.graphics.Color.parseColor(listStartColor[1]), android.graphics.Color.parseColor(listEndColor[1]))
            rootView.findViewById<ColorShadowView>(R.id.cv_zf_zc).setShadowColor(android.graphics.Color.parseColor(shadowColor[0]), UIUtils.dip2px(6))
            rootView.findViewById<ColorShadowView>(R.id.cv_ff_zc).setShadowColor(android.graphics.Color.parseColor(shadowColor[1]), UIUtils.dip2px(6))
        } else {
            // Only "1" or "2" reach this branch. "1" marks the affirmative side as the winner and
            // any other value here marks the negative side. The loser's bar, shadow, button and
            // text all switch to the gray index 2.
            rootView.findViewById<ImageView>(R.id.iv_zf_state).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.iv_ff_state).visibility = View.VISIBLE
            if (data.bestdebaterstand == "1") {
                rootView.findViewById<RelativeLayout>(R.id.rl_ff).setBackgroundResource(R.drawable.gradient_little_gray_bg)
                rootView.findViewById<LunTanBianLunProgressView>(R.id.lp_zf_bl).setPercent(data.affirmvotes.toFloat() / total,
                        android.graphics.Color.parseColor(listStartColor[0]), android.graphics.Color.parseColor(listEndColor[0]))
                rootView.findViewById<LunTanBianLunProgressView>(R.id.lp_ff_bl).setPercent(data.negavotes.toFloat() / total,
                        android.graphics.Color.parseColor(listStartColor[2]), android.graphics.Color.parseColor(listEndColor[2]))
                rootView.findViewById<ColorShadowView>(R.id.cv_zf_zc).setShadowColor(android.graphics.Color.parseColor(shadowColor[0]), UIUtils.dip2px(6))
                rootView.findViewById<ColorShadowView>(R.id.cv_ff_zc).setShadowColor(android.graphics.Color.parseColor(shadowColor[2]), UIUtils.dip2px(6))
                rootView.findViewById<ButtonChangeColorView>(R.id.bcv_ff).setChangeColor(android.graphics.Color.parseColor(listStartColor[2]),
                        android.graphics.Color.parseColor(listEndColor[2]))
                rootView.findViewById<TextView>(R.id.tv_ff_num).setTextColor(UIUtils.getColor(R.color.text_color_4))
                rootView.findViewById<TextView>(R.id.tv_ff_title).setTextColor(UIUtils.getColor(R.color.text_color_4))
                rootView.findViewById<ImageView>(R.id.iv_zf_state).setImageResource(R.drawable.victory_bl)
                rootView.findViewById<ImageView>(R.id.iv_ff_state).setImageResource(R.drawable.fail)
            } else {
                rootView.findViewById<RelativeLayout>(R.id.rl_zf).setBackgroundResource(R.drawable.gradient_little_gray_bg)
                rootView.findViewById<LunTanBianLunProgressView>(R.id.lp_zf_bl).setPercent(data.affirmvotes.toFloat() / total,
                        android.graphics.Color.parseColor(listStartColor[2]), android.graphics.Color.parseColor(listEndColor[2]))
                rootView.findViewById<LunTanBianLunProgressView>(R.id.lp_ff_bl).setPercent(data.negavotes.toFloat() / total,
                        android.graphics.Color.parseColor(listStartColor[1]), android.graphics.Color.parseColor(listEndColor[1]))
                rootView.findViewById<ColorShadowView>(R.id.cv_zf_zc).setShadowColor(android.graphics.Color.parseColor(shadowColor[2]), UIUtils.dip2px(6))
                rootView.findViewById<ColorShadowView>(R.id.cv_ff_zc).setShadowColor(android.graphics.Color.parseColor(shadowColor[1]), UIUtils.dip2px(6))
                rootView.findViewById<ButtonChangeColorView>(R.id.bcv_zf).setChangeColor(android.graphics.Color.parseColor(listStartColor[2]),
                        android.graphics.Color.parseColor(listEndColor[2]))
                rootView.findViewById<TextView>(R.id.tv_zf_num).setTextColor(UIUtils.getColor(R.color.text_color_4))
                rootView.findViewById<TextView>(R.id.tv_zf_title).setTextColor(UIUtils.getColor(R.color.text_color_4))
                rootView.findViewById<ImageView>(R.id.iv_ff_state).setImageResource(R.drawable.victory_bl)
                rootView.findViewById<ImageView>(R.id.iv_zf_state).setImageResource(R.drawable.fail)
            }
            // With a verdict, the prompt is hidden and the judging time, best debater and umpire
            // point are shown instead.
            rootView.findViewById<TextView>(R.id.tv_bl_ts).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.ll_bl_over_str).visibility = View.VISIBLE
            // dbendtime is in seconds, so it is multiplied by 1000 to format a millisecond date.
            // For example, 1600000000 s becomes 1600000000000 ms.
            MyUtils.setInfoSelf(data.dbendtime, rootView.findViewById<TextView>(R.id.tv_pp_time), "评判时间：" + TimeUtil.getDate2String(data.dbendtime.toLong() * 1000, "yyyy-MM-dd HH:mm"))
            MyUtils.setInfoSelf(data.bestdebaterurl, rootView.findViewById<TextView>(R.id.tv_pp_user), "最佳辩手：" + data.bestdebaterurl)
            MyUtils.setInfoSelf(data.umpirepoint, rootView.findViewById<TextView>(R.id.tv_pp_content))
        }

        // Voting is disabled when allowvote is "-1" or firststand is nonzero. on2Success sets
        // firststand to 1, so after a vote the next bind removes both listeners.
        if (data.allowvote == "-1" || data.firststand != 0) {
            rootView.findViewById<RelativeLayout>(R.id.rl_zf).setOnClickListener(null)
            rootView.findViewById<RelativeLayout>(R.id.rl_ff).setOnClickListener(null)
        } else {
            rootView.findViewById<RelativeLayout>(R.id.rl_zf).setOnClickListener { view ->
                SlDataAutoTrackHelper.trackViewOnClick(view)
                // tag_gd 1 means the affirmative side and 2 the negative side. It goes into the
                // submit URL and is read again in on2Success to choose which count to raise.
                tag_gd = 1
                submitBl()
            }
            rootView.findViewById<RelativeLayout>(R.id.rl_ff).setOnClickListener { view ->
                SlDataAutoTrackHelper.trackViewOnClick(view)
                tag_gd = 2
                submitBl()
            }
        }

        LogUtils.d("LunTanBianLunHolder")
    }

    /**
     * Stays 0 until a side is clicked. on2Success changes a count only when it is 1 or 2.
     */
    private var tag_gd = 0

    /**
     * A request is sent only when MyZYT.isLoginBack returns true; otherwise the click does nothing
     * here.
     */
    private fun submitBl() {
        if (MyZYT.isLoginBack(null, null, null)) {
            val url = String.format(ConstantsUrl.LUNTAN_BIANLUN_SUBMIT, tid, tag_gd)
            // "submit" is passed as the request key, and on2Success compares its url argument
            // against it.
            getHttp(url, null, "submit", this)
        }
    }

    // Counts down to the debate's start (then to its end), or to its end if it has already started
    private fun setTimeData() {
        // Cancels any earlier timer so that repeated binds do not leave two timers writing to the
        // same TextView.
        ct?.cancel()
        val currentTime = System.currentTimeMillis()
        // starttime and endtime are in seconds and are scaled to milliseconds for comparison with
        // currentTimeMillis. When the start is still ahead, the first countdown targets the start
        // instead of the end.
        val isStartTime = data.starttime.toLong() * 1000 > currentTime
        val endTime = if (isStartTime) data.starttime.toLong() * 1000 else data.endtime.toLong() * 1000

        if (isStartTime) {
            rootView.findViewById<RelativeLayout>(R.id.rl_bl_time).visibility = View.VISIBLE
            ct = object : CountDownTimer(endTime - currentTime, 1000) {
                override fun onFinish() {

                    // The end countdown is computed from the clock at the moment the start
                    // countdown finishes, not from the earlier currentTime. It is stored in ct so
                    // that onDestroy cancels this chained timer too.
                    ct = object : CountDownTimer(data.endtime.toLong() * 1000 - System.currentTimeMillis(), 1000) {
                        override fun onFinish() {
                            rootView.findViewById<RelativeLayout>(R.id.rl_bl_time).visibility = View.GONE
                        }

                        override fun onTick(p0: Long) {
                            rootView.findViewById<TextView>(R.id.tv_bl_time).text = "距结束还有：" + TimeUtil.getHourTime(p0)
                        }
                    }
                    ct!!.start()
                }

                override fun onTick(p0: Long) {
                    rootView.findViewById<TextView>(R.id.tv_bl_time).text = "距开始还有：" + TimeUtil.getHourTime(p0)
                }
            }
            ct!!.start()
        } else {
            // The debate has already started, so a countdown runs only if the end is still in the
            // future; otherwise the time row is hidden.
            if (endTime - currentTime > 0) {
                rootView.findViewById<RelativeLayout>(R.id.rl_bl_time).visibility = View.VISIBLE
                ct = object : CountDownTimer(endTime - currentTime, 1000) {
                    override fun onFinish() {
                        rootView.findViewById<RelativeLayout>(R.id.rl_bl_time).visibility = View.GONE
                    }

                    override fun onTick(p0: Long) {
                        rootView.findViewById<TextView>(R.id.tv_bl_time).text = "距结束还有：" + TimeUtil.getHourTime(p0)
                    }
                }
                ct!!.start()
            } else {
                rootView.findViewById<RelativeLayout>(R.id.rl_bl_time).visibility = View.GONE
            }
        }
    }


    /**
     * Any failed request shows the generic error through UIUtils.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
    }

    /**
     * Only the "submit" key is handled; other keys are ignored.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (url == "submit") {
            if (tag_gd == 1) {
                // The counts are kept as strings, so each is converted, incremented and written
                // back; for example "12" becomes "13".
                data.affirmvotes = (data.affirmvotes.toInt() + 1).toString()
            } else if (tag_gd == 2) {
                data.negavotes = (data.negavotes.toInt() + 1).toString()
            }
            // Setting firststand to 1 makes the next refreshView take the branch that clears both
            // click listeners.
            data.firststand = 1
            data.mess = "您已经投过票，谢谢您的参与"
            (activity as? LunTanDetailActivity)?.bltBean = data
            // Re-binds the modified bean so the card shows the new count and the voted message.
            setData(data)
            UIUtils.showToastSafe(jsonObject.optString("message"))
        }
    }

    override fun on2Finish(url: String) {
    }


    /**
     * Cancels the timer and clears the field so its ticks stop updating views after the holder is
     * destroyed.
     */
    override fun onDestroy() {
        ct?.cancel()
        ct = null
    }
}
