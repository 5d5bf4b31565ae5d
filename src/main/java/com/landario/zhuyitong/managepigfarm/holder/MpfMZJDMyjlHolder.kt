/*
 * Fills one immunisation row from a JavaMpfMZJDMyjlBean. initView inflates the layout, and
 * refreshView copies four fields into its text views.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDMyjlBean
import com.landario.zhuyitong.util.UIUtils

class MpfMZJDMyjlHolder(activity: Activity?) : BaseHolder<JavaMpfMZJDMyjlBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_mpf_mzjd_myjl_item,activity)
    }

    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_ym).text = data.immune_cate_name
        // chanzi_date is shown as a day count, so a value of 5 reads "产后5天".
        rootView.findViewById<TextView>(R.id.tv_time).text = "产后${data.chanzi_date}天"
        rootView.findViewById<TextView>(R.id.tv_date).text = data.immune_date
        // Dose and unit are joined with no space, so 2 and ml read "2ml".
        rootView.findViewById<TextView>(R.id.tv_dose).text = "${data.immune_dose}${data.immune_unit_name}"
    }
}
