/*
 * Shows a text banner that stays hidden until data arrives and turns taps into EventBus events.
 * initView inflates the layout, wires the text and the close area to onClick and hides the view.
 * refreshView puts data into the text and makes the banner visible, so it must follow initView.
 * Tapping the text posts RemainHolderZL with isRefresh true and something as its type; tapping
 * close posts it with isRefresh false and type 0.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import io.rong.eventbus.EventBus

class ZYSCZzcxRemainHolder(activity: Activity) : BaseHolder<String>(activity), View.OnClickListener {

    private var tvContent: TextView? = null
    private var llClose: RelativeLayout? = null
    private var view: View? = null

    private fun assignViews(view: View) {
        tvContent = view.findViewById<View>(R.id.tv_content) as TextView
        llClose = view.findViewById<View>(R.id.ll_close) as RelativeLayout
        tvContent!!.setOnClickListener(this)
        llClose!!.setOnClickListener(this)
        //埋点
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(tvContent!!, "商品降价提醒")
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_zzcx_remain_item, activity)
        this.view = view
        assignViews(view)
        // GONE rather than INVISIBLE, so an empty holder takes no space in its parent until
        // refreshView shows it.
        view.visibility = View.GONE
        return view
    }

    override fun refreshView() {
        tvContent!!.text = data
        view!!.visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_content -> EventBus.getDefault().post(RemainHolderZL(true, something as Int))
            R.id.ll_close -> EventBus.getDefault().post(RemainHolderZL(false))
        }
    }

    /**
     * Event that tells subscribers whether the text (true) or the close area (false) was tapped;
     * as an inner class, each instance holds a reference to this holder.
     */
    inner class RemainHolderZL(val isRefresh: Boolean, val type: Int = 0)
}
