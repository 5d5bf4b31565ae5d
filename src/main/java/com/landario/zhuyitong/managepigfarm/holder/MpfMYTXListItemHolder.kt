/*
 * Shows one list row for a JavaMpfRenShenglBean. initView inflates the row and wires the edit
 * button, and refreshView fills the text views. The edit button opens MpfMYDJEditActivity with
 * only the sow_id, eb_sn and taici values rather than the whole bean.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfMYDJEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfRenShenglBean
import com.landario.zhuyitong.util.UIUtils

class MpfMYTXListItemHolder(activity: Activity?) : BaseHolder<JavaMpfRenShenglBean>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        return arrView()
    }

    fun arrView(): View {
        val view = UIUtils.inflate(R.layout.holder_mpf_mytx_item, activity)
        val tvEdit = view.findViewById<TextView>(R.id.tv_edit)
        // Reads data at tap time, so the three values come from the bean bound when the button is
        // pressed.
        tvEdit.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            MpfMYDJEditActivity.goHere(data.sow_id, data.eb_sn, data.taici)
        }
        return view
    }

    override fun refreshView() {
        // The header joins eb_sn and taici, e.g. eb_sn "1001" and taici "3" give "耳号:1001(3胎)".
        rootView.findViewById<TextView>(R.id.tv_eh)?.text = "耳号:" + data.eb_sn + "(" + data.taici + "胎)"
        if (UIUtils.isEmpty(data.field)) {
            rootView.findViewById<TextView>(R.id.tv_pig_house)?.text = data.pigsty_name.toString()
        } else {
            // Unlike the empty-field branch, this one puts a space before the parenthesised field.
            rootView.findViewById<TextView>(R.id.tv_pig_house)?.text = data.pigsty_name.toString() + " (" + data.field + ")"
        }
        rootView.findViewById<TextView>(R.id.tv_my_type)?.text = data.cate_name.toString()
        rootView.findViewById<TextView>(R.id.tv_ym_type)?.text = data.reminder_name
        rootView.findViewById<TextView>(R.id.tv_date)?.text = "日期" + data.mating_date
        rootView.findViewById<TextView>(R.id.tv_rs)?.text = data.logs.toString()
    }
}
