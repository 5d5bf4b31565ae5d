/*
 * Renders one row of a person picker. On each refresh it writes the person's name with status and
 * the job into two text views. Both views get text_color_2 when the bound bean's id equals the id
 * given at construction, and text_color_1 otherwise.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfYuanGongpzBean
import com.landario.zhuyitong.util.UIUtils

/**
 * id is the selected person's id. It is a var, so after it is reassigned the colours only change
 * once refreshView runs again.
 */
class MpfPersonSelectorItemHolder(activity: Activity, var id: String?) : BaseHolder<JavaMpfYuanGongpzBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        return UIUtils.inflate(R.layout.holder_mpf_person_selector_item, activity)
    }

    override fun refreshView() {
        // Highlight the currently selected person
        if (id == data.id) {
            rootView.findViewById<TextView>(R.id.tv_content).setTextColor(UIUtils.getColor(R.color.text_color_2))
            rootView.findViewById<TextView>(R.id.tv_pig_house).setTextColor(UIUtils.getColor(R.color.text_color_2))
        } else {
            rootView.findViewById<TextView>(R.id.tv_content).setTextColor(UIUtils.getColor(R.color.text_color_1))
            rootView.findViewById<TextView>(R.id.tv_pig_house).setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        // The label is the name followed by the status in parentheses, e.g. name A with status B
        // gives "A(B)".
        rootView.findViewById<TextView>(R.id.tv_content).text = data.name + "(" + data.status_name + ")"
        rootView.findViewById<TextView>(R.id.tv_pig_house).text = data.job_name.toString()
    }
}
