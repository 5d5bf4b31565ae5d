/*
 * Shows one JavaMpfTTMZBean as a list row of labelled text fields. The edit button passes whatever
 * bean the holder holds at tap time to MpfZXTTEditActivity.goHere.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfZXTTEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfTTMZBean
import com.landario.zhuyitong.util.UIUtils

class MpfTTJLListItemHolder(activity: Activity?) : BaseHolder<JavaMpfTTMZBean>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_mpf_ttjl_item, activity)
        val tvAdd: TextView = view.findViewById(R.id.tv_edit)
        // data is read when the button is tapped, not when the view is built. A row rebound to
        // another bean therefore edits the newer one.
        tvAdd.setOnClickListener {
            MpfZXTTEditActivity.goHere(data)
        }
        return view
    }

    /**
     * There is no null check on data here. The ?. calls only skip TextViews the layout does not
     * contain.
     */
    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_eh)?.text =
            "耳号:${data.eb_sn} ${data.brand_name}"
        // field is appended in parentheses only when UIUtils.isEmpty rejects it. For example,
        // pigsty_name "A1" with field "3" shows "A1 (3)".
        if (UIUtils.isEmpty(data.field)) {
            rootView.findViewById<TextView>(R.id.tv_pig_house)?.text = "${data.pigsty_name}"
        } else {
            rootView.findViewById<TextView>(R.id.tv_pig_house)?.text =
                "${data.pigsty_name}" + " (${data.field})"
        }
        rootView.findViewById<TextView>(R.id.tv_date)?.text =
            "淘汰时间:${data.eliminated_time}"
        rootView.findViewById<TextView>(R.id.tv_reason)?.text =
            "${data.eliminated_reason}"
        // Values are interpolated as they are, so a null weight or money prints as "null" before
        // the unit.
        rootView.findViewById<TextView>(R.id.tv_weight)?.text =
            "体重:${data.weight}kg"
        rootView.findViewById<TextView>(R.id.tv_xsje)?.text =
            "销售金额:${data.money}元"
    }
}
