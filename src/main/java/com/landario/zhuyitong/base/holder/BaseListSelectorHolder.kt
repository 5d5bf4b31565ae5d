/*
 * Renders one row of a selectable list from a CheckBean by showing its name and marking whether it
 * is checked.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.util.UIUtils

class BaseListSelectorHolder(activity: Activity) :
    BaseHolder<CheckBean>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View =
        UIUtils.inflate(R.layout.layout_list_selector_item, activity)

    /**
     * A checked row gets text_color_2 and a visible tick image; an unchecked row gets text_color_1
     * and a tick set to GONE. Both branches set both properties, so a reused row never keeps the
     * previous item's look.
     */
    override fun refreshView() {
        if (data.isCheck) {
            rootView.findViewById<TextView>(R.id.tv_value)
                .setTextColor(UIUtils.getColor(R.color.text_color_2))
            rootView.findViewById<ImageView>(R.id.iv).visibility = View.VISIBLE

        } else {
            rootView.findViewById<TextView>(R.id.tv_value)
                .setTextColor(UIUtils.getColor(R.color.text_color_1))
            rootView.findViewById<ImageView>(R.id.iv).visibility = View.GONE
        }
        rootView.findViewById<TextView>(R.id.tv_value).text = data.name
    }

}
