/*
 * Shows CheckBean entries as a horizontal row of selectable text chips with no title bar and lets
 * only one be checked at a time. The base list holder calls the overrides here: it asks for the
 * orientation, item layout and divider, binds each row through setData, and passes taps to
 * onItemClick. A tap changes the isCheck flags in the shared adapter data, redraws the list, and
 * then hands the chosen bean to the itemClick callback.
 */
package com.landario.zhuyitong.gkk.holder

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp

class GKKTeacherDetailCatSelectHolder(activity: Activity, val itemClick: (CheckBean) -> Unit) :
    BaseRecycleDataListHolder<CheckBean>(activity) {

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // The title row is hidden, so only the row of chips shows.
        rl_holder_title.visibility = View.GONE
    }

    override fun setFGLine(rv: RecyclerView) {
        // The divider comes from a transparent drawable, so it acts as a gap between chips rather
        // than a visible line.
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                0,
                R.drawable.fenge_line_10_tran,
            )
        )
    }

    override fun setManagerOrientation(): Int {
        return RecyclerView.HORIZONTAL
    }

    override fun getItemLayoutId(): Int {
        return R.layout.little_red_text_item_wrap
    }

    override fun setData(v: View, item: CheckBean, layoutPosition: Int, itemViewType: Int) {
        // The chip's background and text colour both follow isCheck, so a flag change shows only
        // after the list is bound again.
        v.findViewById<TextView>(R.id.tv_item_select_text).text = item.name
        v.findViewById<TextView>(R.id.tv_item_select_text).setBackgroundResource(
            if (item.isCheck) {
                R.drawable.edit_little_red
            } else {
                R.drawable.shape_base_gray4
            }
        )
        v.findViewById<TextView>(R.id.tv_item_select_text)
            .setTextColor(UIUtils.getColor(if (item.isCheck) R.color.text_color_2 else R.color.text_color_4))
    }

    // Single selection: uncheck every other item before checking the clicked one
    override fun onItemClick(item: CheckBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Beans are matched by name, not by identity, so any other bean with the same name as the
        // tapped one keeps its current flag.
        this.adapter?.data?.forEach { it ->
            if (it.name != item.name) {
                it.isCheck = false
            }
        }
        item.isCheck = true
        // The whole list is redrawn, because the chip that was checked before can be anywhere in
        // it.
        adapter?.notifyDataSetChanged()
        // The callback runs after the flags are set, so it sees the new selection.
        itemClick.invoke(item)
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<CheckBean>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // The padding is in dp and is added after the base setup, so it keeps that setup and only
        // adds space around the row.
        rv.setPadding(13.dp, 10.dp, 13.dp, 10.dp)
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }
}
