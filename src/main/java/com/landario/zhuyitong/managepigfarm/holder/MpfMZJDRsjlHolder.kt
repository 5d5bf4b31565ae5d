/*
 * Fills one pregnancy-check row from a JavaMpfMZJDRjjlBean. initView inflates the layout, and
 * refreshView writes the result, parity, remark and date.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDRjjlBean
import com.landario.zhuyitong.util.UIUtils

class MpfMZJDRsjlHolder(activity: Activity?) : BaseHolder<JavaMpfMZJDRjjlBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_mpf_mzjd_rjjl_item,activity)
    }

    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_result).text = "结果:${data.status_name}"
        // Unlike the mating-record row, taici is shown exactly as stored.
        rootView.findViewById<TextView>(R.id.tv_num).text = "第${data.taici}胎"
        // A null remark prints as the text "null" after the label.
        rootView.findViewById<TextView>(R.id.tv_bz).text = "备注:${data.remark}"
        rootView.findViewById<TextView>(R.id.tv_date).text = data.gestation_time
    }
}
