/*
 * Renders one reminder entry in the sow detail list. It shows the month and day taken from
 * date_time, the reminder name and remark, and the day offset. The offset is shown as 当天 (same
 * day) when it is "0" or empty. Every text view is set through ?., so a view missing from the
 * layout is skipped.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfRSMZDetailBean
import com.landario.zhuyitong.util.UIUtils

class MpfRSMZDetailListItemHolder(activity: Activity) : BaseHolder<JavaMpfRSMZDetailBean.TixingDataBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        return UIUtils.inflate(R.layout.holder_mpf_rsmz_detail_list_item, activity)
    }

    override fun refreshView() {
        val date_time = data!!.date_time
        // date_time is "yyyy-MM-dd"
        val split = date_time.split("-").toTypedArray()
        val tv_mouth = rootView.findViewById<TextView>(R.id.tv_mouth)
        tv_mouth?.text = split[1] + "月"
        val tv_day = rootView.findViewById<TextView>(R.id.tv_day)
        tv_day?.text = split[2]
        val tv_state = rootView.findViewById<TextView>(R.id.tv_state)
        tv_state?.text = data!!.reminder_name
        val tv_bz = rootView.findViewById<TextView>(R.id.tv_bz)
        tv_bz?.text = "备注:" + data!!.reminder_remark
        val reminder_days = data!!.reminder_days
        // Both "0" and empty mean the reminder falls on the day itself. Any other value gets 天
        // appended, e.g. "3" shows as 3天.
        if (reminder_days == "0" || UIUtils.isEmpty(reminder_days)) {
            val tv_time = rootView.findViewById<TextView>(R.id.tv_time)
            tv_time?.text = "当天"
        } else {
            val tv_time = rootView.findViewById<TextView>(R.id.tv_time)
            tv_time?.text = data!!.reminder_days + "天"
        }
    }
}
