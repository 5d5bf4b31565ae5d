/*
 * Shows one list row for a JavaMpfMYDJBean. initView inflates the row layout and wires its edit
 * button, and refreshView writes the bean's fields into the row's text views. The edit button
 * opens MpfMYDJEditActivity with the whole bean.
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
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMYDJBean
import com.landario.zhuyitong.util.UIUtils

class MpfMYJLListItemHolder(activity: Activity?) : BaseHolder<JavaMpfMYDJBean>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        return arrView()
    }

    fun arrView(): View {
        val view = UIUtils.inflate(R.layout.holder_mpf_myjl_item, activity)
        val tvEdit = view.findViewById<TextView>(R.id.tv_edit)
        // The listener reads data when tapped, not when it is set, so it opens the editor for
        // whichever bean is bound to this holder at that moment.
        tvEdit.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            MpfMYDJEditActivity.goHere(data)
        }
        return view
    }

    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_eh)?.text = "耳号:" + data.eb_sn + "(" + data.brand_name + ")"
        // With an empty field only the pigsty name shows; otherwise the field is appended in
        // parentheses, e.g. pigsty "A1" and field "2" give "A1(2)".
        if (UIUtils.isEmpty(data.field)) {
            rootView.findViewById<TextView>(R.id.tv_pig_house)?.text = data.pigsty_name.toString()
        } else {
            rootView.findViewById<TextView>(R.id.tv_pig_house)?.text = data.pigsty_name + "(" + data.field + ")"
        }
        rootView.findViewById<TextView>(R.id.tv_ym_type)?.text = data.immune_cate_name.toString()//免疫类型
        rootView.findViewById<TextView>(R.id.tv_my_type)?.text = data.program_cate_name.toString()//免疫程序
        rootView.findViewById<TextView>(R.id.tv_date)?.text = "日期" + data.immune_date
    }
}
