/*
 * Renders one pigsty row in a picker, reusing the person picker's item layout. Only the pigsty
 * name is shown and the second text view is hidden. Both views get text_color_2 when the pigsty id
 * matches the constructor id, and text_color_1 otherwise.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfQuanShepzBean
import com.landario.zhuyitong.util.UIUtils

class MpfQuanSheSelectorItemHolder(activity: Activity, var id: String?) : BaseHolder<JavaMpfQuanShepzBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        // This is the person selector layout, which is why tv_pig_house exists here even though
        // this row never shows it.
        return UIUtils.inflate(R.layout.holder_mpf_person_selector_item, activity)
    }

    override fun refreshView() {
        // !! makes refreshView throw if it runs before a bean is set.
        rootView.findViewById<TextView>(R.id.tv_content).text = data!!.pigsty_name
        // The view is hidden again on every refresh, so it stays hidden whichever bean is bound.
        rootView.findViewById<TextView>(R.id.tv_pig_house).visibility = View.GONE
        // Highlight the currently selected pigsty
        if (id == data!!.id) {
            rootView.findViewById<TextView>(R.id.tv_content).setTextColor(UIUtils.getColor(R.color.text_color_2))
            rootView.findViewById<TextView>(R.id.tv_pig_house).setTextColor(UIUtils.getColor(R.color.text_color_2))
        } else {
            rootView.findViewById<TextView>(R.id.tv_content).setTextColor(UIUtils.getColor(R.color.text_color_1))
            rootView.findViewById<TextView>(R.id.tv_pig_house).setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
    }
}
