/*
 * Renders the after-sales request status block of an order detail screen and handles the three
 * actions it offers. initView inflates the view once and wires click handlers. One opens the
 * resubmit screen; the other two first ask for confirmation in a red dialog, then send the
 * platform-intervention or cancel-request call, each tagged with a short name. refreshView reads
 * data.info and picks a state by checking is_pingtai, then is_refuse, then audit_status, setting
 * the state text, the countdown and which action rows show. The one CountDownTimer in ct is shared
 * by every branch, cancelled before each replacement and in onDestroy, while the
 * AsyncHttpInterface callbacks show or dismiss the loading dialog and act on the request's tag.
 */
package com.landario.zhuyitong.zysc.holder

import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ZYSCShSubmitSuccess
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.ZYSCShSubmitActivity
import com.landario.zhuyitong.zysc.bean.ZYSCShOrderDetailBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCShOrderDetailFragment

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 * Holds the fragment so that a successful intervention request can make it reload its data.
 */
class ZYSCShOrderDetailHolder0(val fragment: ZYSCShOrderDetailFragment): BaseHolder<ZYSCShOrderDetailBean>(fragment), AsyncHttpInterface {
    /**
     * Countdown for the deadline shown in tv_holder_time; only one runs at a time, because every
     * branch that starts a new one cancels the old one first.
     */
    private var ct:CountDownTimer?=null

    /**
     * The click handlers read data when clicked, so they use whatever bean was last bound, not the
     * one present during inflation.
     */
    override fun initView(frameLayout: FrameLayout?): View {
        val inflate = UIUtils.inflate(R.layout.holder_zysc_sh_detail0, activity)
        // Opens the submit screen with the order id and the current request id, passing null for
        // the two middle arguments.
        inflate.findViewById<TextView>(R.id.tv_xgsq).setOnClickListener {
            ZYSCShSubmitActivity.goHere(data.info!!.order_id!!, null, null, data.info?.id)
        }
        // The request is sent only after the user confirms the dialog; on2Success matches its tag
        // "ptjr", and the clicked view goes along with the request.
        inflate.findViewById<TextView>(R.id.tv_ptjr).setOnClickListener { v ->
            MyZYT.showTC(activity,{
                getHttp(String.format(URLData.ZYSC_SH_PTJR,data.info?.id),null,"ptjr",v,this)
            },"确定要平台介入吗？",null,BaseMessageDialog.RED)
        }
        inflate.findViewById<TextView>(R.id.tv_cxsq).setOnClickListener {
            cancleSq(it)

        }
        return inflate
    }

    /**
     * Builds the cancel URL from the order id, then the request id, and sends it under the tag
     * "cxsq" once the user confirms.
     */
    fun cancleSq(v: View) {
        MyZYT.showTC(activity,{
            getHttp(String.format(URLData.ZYSC_SH_CXSQ, data.info?.order_id, data.info?.id),null,"cxsq",v,this)
        },"确定要撤销申请吗？",null, BaseMessageDialog.RED)
    }

    /**
     * Stops the timer so its ticks don't keep writing to the views after the holder is gone.
     */
    override fun onDestroy() {
        ct?.cancel()
        super.onDestroy()
    }

    /**
     * Nothing changes when data.info is null; inside run, bare names such as describe_title and
     * gm_time are fields of data.info.
     */
    override fun refreshView() {
        data.info?.run {
            rootView.findViewById<TextView>(R.id.tv_holder_title).text =
                describe_title
            rootView.findViewById<TextView>(R.id.tv_holder_detail).text =
                describe
            // Platform involvement takes precedence: when is_pingtai is "1", is_refuse and
            // audit_status are not checked.
            val tag = is_pingtai == "1"
            if (tag){
                rootView.findViewById<TextView>(R.id.tv_holder_state).text =
                    "平台已经介入，等待处理"
                // A null or empty gm_time starts no countdown and leaves the time row as it was.
                val length = gm_time?.length ?: 0
                if (length != 0){
                    ct?.cancel()
                    // gm_time is read as epoch seconds and scaled to milliseconds before the clock
                    // is subtracted, so a deadline 3600 s ahead gives l = 3,600,000 and about 3600
                    // one-second ticks.
                    val l = gm_time!!.toLong()*1000 - System.currentTimeMillis()
                    ct = object : CountDownTimer(l,1000){
                        override fun onTick(millisUntilFinished: Long) {
                            // rootView is reached with safe calls here because the tick runs
                            // later, from the timer's callback.
                            rootView?.findViewById<TextView>(R.id.tv_holder_time)?.text = "还剩"+
                                    TimeUtil.getHourTime(millisUntilFinished)
                        }

                        // When the deadline passes, the time row is hidden rather than left
                        // showing zero.
                        override fun onFinish() {
                            rootView?.findViewById<TextView>(R.id.tv_holder_time)?.visibility = View.GONE
                        }

                    }.start()
                }
                // Shows the action row but hides the intervention button, because the platform is
                // already involved.
                rootView.findViewById<RelativeLayout>(R.id.rl_holder_cl).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_ptjr).visibility = View.GONE
            } else {
                // A refusal is checked before audit_status, so a refused request shows the refused
                // state whatever its audit status.
                val isRefuse  = is_refuse == "1"
                var finalDW:String? = null
                if (isRefuse){
                    rootView.findViewById<TextView>(R.id.tv_holder_state).text =
                        "商家已拒绝"
                    val length = gm_time?.length ?: 0
                    if (length != 0){
                        ct?.cancel()
                        val l = gm_time!!.toLong()*1000 - System.currentTimeMillis()
                        ct = object : CountDownTimer(l,1000){
                            override fun onTick(millisUntilFinished: Long) {
                                rootView?.findViewById<TextView>(R.id.tv_holder_time)?.text =
                                    "处理时间还剩"+
                                        TimeUtil.getHourTime(millisUntilFinished)
                            }

                            override fun onFinish() {
                                rootView?.findViewById<TextView>(R.id.tv_holder_time)?.visibility =
                                    View.GONE
                            }

                        }.start()
                    }
                    // colour the part of the title after the full-width colon
                    val describeTitle = describe_title
                    val dw = "："
                    describeTitle?.let {
                        // split[0] is the text before the first full-width colon; with no colon
                        // the split returns the whole title, so finalDW equals describeTitle and
                        // the check below skips the colouring.
                        val split = it.split(dw)
                        finalDW = split[0]
                    }
                    // The title is recoloured only when a colon was found and some text comes
                    // before it; a title that starts with the colon keeps its plain text.
                    if (finalDW != null&&finalDW!=describeTitle){
                        if (finalDW!!.isNotEmpty()){
                            val spannableString = SpannableString(describeTitle)
                            // The span starts one past the prefix so the colon itself stays
                            // uncoloured: for "AB：CD" the prefix length is 2, so characters 3 to
                            // 5, "CD", get text_color_7.
                            spannableString.setSpan(ForegroundColorSpan(UIUtils.getColor(R.color.text_color_7)), finalDW!!.length+1,describeTitle!!.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            rootView.findViewById<TextView>(R.id.tv_holder_title).text =
                                spannableString
                        }
                    }
                    // In the refused state the action row stays visible, and the intervention
                    // button's visibility is left as it was.
                    rootView.findViewById<RelativeLayout>(R.id.rl_holder_cl).visibility = View.VISIBLE
                } else {
                    // An audit_status not listed below, including null, changes no view.
                    when(data.info?.audit_status){
                        "2"->{
                            // Status "2" waits for the seller: the countdown runs and the actions
                            // stay available, except intervention.
                            rootView.findViewById<TextView>(R.id.tv_holder_state).text =
                                "请等待商家处理"
                            val length = gm_time?.length ?: 0
                            if (length != 0){
                                ct?.cancel()
                                val l = gm_time!!.toLong()*1000 - System.currentTimeMillis()
                                ct = object : CountDownTimer(l,1000){
                                    override fun onTick(millisUntilFinished: Long) {
                                        rootView?.findViewById<TextView>(R.id.tv_holder_time)?.text =
                                            "处理时间还剩"+
                                                    TimeUtil.getHourTime(millisUntilFinished)
                                    }

                                    override fun onFinish() {
                                        rootView?.findViewById<TextView>(R.id.tv_holder_time)?.visibility =
                                            View.GONE
                                    }

                                }.start()
                            }
                            rootView.findViewById<RelativeLayout>(R.id.rl_holder_cl).visibility =
                                View.VISIBLE
                            rootView.findViewById<TextView>(R.id.tv_ptjr).visibility =
                                View.GONE
                        }
                        "3","4"->{
                            // Statuses "3" and "4" show describe_title as the state and hide the
                            // action row, but still count down to gm_time.
                            rootView.findViewById<TextView>(R.id.tv_holder_state).text =
                                describe_title
                            val length = gm_time?.length ?: 0
                            if (length != 0){
                                ct?.cancel()
                                val l = gm_time!!.toLong()*1000 - System.currentTimeMillis()
                                ct = object : CountDownTimer(l,1000){
                                    override fun onTick(millisUntilFinished: Long) {
                                        rootView?.findViewById<TextView>(R.id.tv_holder_time)?.text =
                                            "处理时间还剩"+
                                                    TimeUtil.getHourTime(millisUntilFinished)
                                    }

                                    override fun onFinish() {
                                        rootView?.findViewById<TextView>(R.id.tv_holder_time)?.visibility =
                                            View.GONE
                                    }

                                }.start()
                            }
                            rootView.findViewById<RelativeLayout>(R.id.rl_holder_cl).visibility =
                                View.GONE
                        }
                        "5"->{
                            // No deadline applies from here on, so the running timer is stopped
                            // and tv_holder_time shows suppliers_check_time as plain text.
                            ct?.cancel()
                            rootView.findViewById<TextView>(R.id.tv_holder_state).text =
                                "商家已通过，等待财务返款中"
                            rootView.findViewById<TextView>(R.id.tv_holder_time).text =
                                suppliers_check_time
                            rootView.findViewById<RelativeLayout>(R.id.rl_holder_cl).visibility =
                                View.GONE
                        }
                        "6"->{
                            // Shows the same state as "5".
                            ct?.cancel()
                            rootView.findViewById<TextView>(R.id.tv_holder_state).text =
                                "商家已通过，等待财务返款中"
                            rootView.findViewById<TextView>(R.id.tv_holder_time).text =
                                suppliers_check_time
                            rootView.findViewById<RelativeLayout>(R.id.rl_holder_cl).visibility =
                                View.GONE
                        }
                        "7"->{
                            // Final status: is_check "1" selects the refund-succeeded text, and
                            // any other value the after-sales-complete text.
                            ct?.cancel()
                            if (is_check == "1"){
                                rootView.findViewById<TextView>(R.id.tv_holder_state).text =
                                    "退款成功"
                            } else {
                                rootView.findViewById<TextView>(R.id.tv_holder_state).text =
                                    "售后完成"
                            }
                            rootView.findViewById<TextView>(R.id.tv_holder_time).text =
                                suppliers_check_time
                            rootView.findViewById<RelativeLayout>(R.id.rl_holder_cl).visibility =
                                View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * In these callbacks, url is the tag that was passed to getHttp, not the request address;
     * finishing only dismisses the holder's dialog.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    /**
     * Intervention success reloads the fragment so refreshView runs again with the new status;
     * cancel success posts ZYSCShSubmitSuccess for the order, shows the server's "message" field
     * as a toast and closes the hosting activity.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        dialog?.dismiss()
        if (url == "ptjr"){
            fragment?.loadData()
        } else if (url == "cxsq"){
            EventBus.getDefault().post(ZYSCShSubmitSuccess(data.info?.order_id, null))
            UIUtils.showToastSafe(jsonObject.optString("message"))
            activity?.finish()
        }
    }

    /**
     * A failure only dismisses the dialog, so the views keep showing the previous state.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    /**
     * Shows the holder's dialog when a tagged request starts.
     */
    override fun on2Start(url: String) {
        dialog?.show()
    }
}
