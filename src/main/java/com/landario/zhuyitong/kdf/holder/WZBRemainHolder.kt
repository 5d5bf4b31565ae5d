package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

/**
 * 问猪帮列表顶部的一对一问诊提示条：显示提示文字；点“×”发出自身（EventBus），由列表把提示条都收起
 */
class WZBRemainHolder(activity: Activity?) : BaseHolder<String?>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_wzb_remain, activity)
        view.findViewById<View>(R.id.tv_wzb_remain_close).setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            EventBus.getDefault().post(this)
        }
        // 没有提示文字时不显示
        view.visibility = View.GONE
        return view
    }

    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_wzb_remain).text = data
        rootView.visibility = if (data.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
