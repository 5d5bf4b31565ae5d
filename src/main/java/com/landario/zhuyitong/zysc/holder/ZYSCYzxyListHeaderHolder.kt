/*
 * Builds a fixed header with four tool shortcuts. Each tap is first sent to click tracking, and
 * the target screen opens only when MyZYT.isLogin() returns true. The header binds no data.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.kdf.KangDaiFuActivity
import com.landario.zhuyitong.pigtool.PigToolRSMZActivity
import com.landario.zhuyitong.pigtool.PigToolSLPBActivity
import com.landario.zhuyitong.pigtool.PigToolYFJSQActivity
import com.landario.zhuyitong.util.UIUtils

class ZYSCYzxyListHeaderHolder(activity: Activity) : BaseHolder<String>(activity) {

    override fun initView(parentFrameLayout: FrameLayout): View {
        val rootView = UIUtils.inflate(R.layout.layout_zysc_yzxy_header, activity)
        // Tracking runs before the login check, so taps are recorded even when no screen opens.
        rootView.findViewById<LinearLayout>(R.id.ll_saoyisao).setOnClickListener(View.OnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            if (MyZYT.isLogin()) {
                UIUtils.startActivity(PigToolSLPBActivity::class.java)
            }
        })
        rootView.findViewById<RelativeLayout>(R.id.rl_tool).setOnClickListener(View.OnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            if (MyZYT.isLogin()) {
                UIUtils.startActivity(PigToolRSMZActivity::class.java)
            }
        })
        rootView.findViewById<LinearLayout>(R.id.ll_yljsq).setOnClickListener(View.OnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            // This entry and the next one start their screens through the target's own goHere
            // rather than UIUtils.startActivity.
            if (MyZYT.isLogin()) PigToolYFJSQActivity.goHere(false)
        })
        rootView.findViewById<RelativeLayout>(R.id.rl_wzb).setOnClickListener(View.OnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            if (MyZYT.isLogin()) KangDaiFuActivity.goHere()
        })
        return rootView
    }

    /**
     * All header content comes from the layout, so there is nothing to refresh.
     */
    override fun refreshView() {
    }
}
