/*
 * Renders a boar row with its ear tag, brand, pigsty and field, highlighting the row whose id
 * matches the selection passed to the constructor.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.util.UIUtils

class MpfBoarSelectorItemHolder(activity: Activity, selectedId: String?) :
    BaseHolder<JavaMpfMZJDBean>(activity) {
    /**
     * Selected id to highlight; a null here matches a bean whose id is also null, because ==
     * compares nullable strings.
     */
    var id: String? = selectedId
    override fun initView(parentFrameLayout: FrameLayout, ): View {
        return UIUtils.inflate(R.layout.holder_mpf_person_selector_item,activity)
    }

    override fun refreshView() {
        // Both branches set the colours, so a view bound earlier to the selected row is reset to
        // the normal colour.
        if (id == data.id
        ) {
            rootView.findViewById<TextView>(R.id.tv_content)
                .setTextColor(UIUtils.getColor(R.color.text_color_2))
            rootView.findViewById<TextView>(R.id.tv_pig_house)
                .setTextColor(UIUtils.getColor(R.color.text_color_2))
        } else {
            rootView.findViewById<TextView>(R.id.tv_content)
                .setTextColor(UIUtils.getColor(R.color.text_color_1))
            rootView.findViewById<TextView>(R.id.tv_pig_house)
                .setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        rootView.findViewById<TextView>(R.id.tv_content).text =
            data.eb_sn + "(" + data.brand_name + ")"
        // A null field falls back to an empty string, e.g. pigsty "A1" with no field shows "A1"
        // followed by two spaces.
        rootView.findViewById<TextView>(R.id.tv_pig_house).text =
            data.pigsty_name + "  " + (data.field ?: "")
    }
}
