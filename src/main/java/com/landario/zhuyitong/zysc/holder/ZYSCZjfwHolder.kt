/*
 * Shows a tappable card whose text is the String data. A tap asks the hosting activity to open
 * customer service, but only when that activity implements IOpenKf.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.IOpenKf
import com.landario.zhuyitong.util.UIUtils

class ZYSCZjfwHolder : BaseHolder<String> {

    constructor(activity: Activity?) : super(activity) {}
    override fun initView(parentFrameLayout: FrameLayout): View {
        val rootView = UIUtils.inflate(R.layout.holder_zysc_zjfw, activity)
        rootView.setOnClickListener(View.OnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            // With any other host activity, a tap is only tracked and does nothing else.
            if (activity is IOpenKf) {
                (activity as IOpenKf).openKf()
            }
        })
        // Attaches the "专家技术服务" label to the root view for click statistics.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(rootView, "专家技术服务")
        return rootView
    }

    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_content).text = data
    }
}
