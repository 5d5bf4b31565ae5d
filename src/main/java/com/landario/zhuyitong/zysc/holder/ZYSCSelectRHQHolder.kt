/*
 * Renders one Bonus as a list row: initView inflates the item layout, and refreshView fills its
 * views from the bound data, showing the checkbox only when isKY is true.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.renromex.lib.view.FixBugCheckBox
import com.landario.zhuyitong.zysc.bean.Bonus

class ZYSCSelectRHQHolder(activity: Activity, var isKY: Boolean) : BaseHolder<Bonus>(activity) {
    override fun initView(parentFrameLayout: FrameLayout): View {
        return UIUtils.inflate(
            R.layout.list_item_select_bonus,
            activity
        )
    }

    override fun refreshView() {
        val is_selected = data.is_selected

        // isKY is mutable, so a change only shows after the next refreshView.
        rootView?.findViewById<FixBugCheckBox>(R.id.cb_select)?.visibility = if(isKY) View.VISIBLE else View.GONE
        // Only the exact string "1" checks the box; any other value leaves it unchecked.
        rootView?.findViewById<FixBugCheckBox>(R.id.cb_select)?.isChecked = is_selected=="1"

        // Every ".00" is removed, so "50.00" shows as "50" while "50.50" stays unchanged.
        rootView?.findViewById<TextView>(R.id.bonus_price)?.text = data.type_money.replace(".00","")
        rootView?.findViewById<TextView>(R.id.brand_name)?.text = data.suppliers_name
        rootView?.findViewById<TextView>(R.id.min_goods_amount)?.text = data.type_name
        rootView?.findViewById<TextView>(R.id.enable_time)?.text = data.use_start_date + "——" + data.use_end_date
    }
}
