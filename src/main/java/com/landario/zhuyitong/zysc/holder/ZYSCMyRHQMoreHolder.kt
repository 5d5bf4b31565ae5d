/*
 * Inflates a "more" row whose tv_state view opens GetBonusActivity. refreshView has nothing to do,
 * because the row's content comes entirely from the layout.
 */
package com.landario.zhuyitong.zysc.holder

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GetBonusActivity

class ZYSCMyRHQMoreHolder : BaseHolder<String?>(), View.OnClickListener {

    override fun initView(parentFrameLayout: FrameLayout): View? {
        val view = UIUtils.inflate(R.layout.holder_rhq_more, activity)
        view.findViewById<TextView>(R.id.tv_state).setOnClickListener(this)
        return view
    }

    override fun refreshView() {

    }

    /**
     * This listener is set only on tv_state. Each click is recorded through SlDataAutoTrackHelper
     * before GetBonusActivity is started from the holder's activity.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        val intent = Intent()
        intent.setClass(activity, GetBonusActivity::class.java)
        activity.startActivity(intent)
    }
}
