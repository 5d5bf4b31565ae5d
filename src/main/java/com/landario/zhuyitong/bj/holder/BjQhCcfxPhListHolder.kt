/*
 * Shows a ranking table with the title bar hidden. Each row shows its rank, its name, a turnover
 * figure and a signed change value whose colour follows its sign. Vertical dividers separate the
 * rows, and the list has nested scrolling and focus turned off. Tapping a row does nothing.
 */
package com.landario.zhuyitong.bj.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.bj.bean.BjqhCcfxData
import com.landario.zhuyitong.util.UIUtils

//排行
class BjQhCcfxPhListHolder(activity: Activity): BaseRecycleDataListHolder<BjqhCcfxData>(activity){

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    override fun onItemClick(item: BjqhCcfxData, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun setData(v: View, item: BjqhCcfxData, layoutPosition: Int, itemViewType: Int) {
        // Rank is the layout position plus one minus the header count, so position 3 under one
        // header shows 3. A row named "合计" gets an empty rank.
        v.findViewById<TextView>(R.id.tv_item_ph).text = if(item.name == "合计") "" else {(layoutPosition + 1-(adapter?.headerLayoutCount?:0)).toString()}
        v.findViewById<TextView>(R.id.tv_item_name).text = item.name
        v.findViewById<TextView>(R.id.tv_item_cjl).text = UIUtils.formatToIntString(item.turnover)
        v.findViewById<TextView>(R.id.tv_item_zj).text = UIUtils.formatToIntString(item.increase_decrease.toString())
        v.findViewById<TextView>(R.id.tv_item_zj).setTextColor(when {
            // Positive values use text_color_7, negative values use text_color_21, and zero uses
            // text_color_1. A null value throws at the non-null assertion.
            item.increase_decrease!! > 0f -> UIUtils.getColor(R.color.text_color_7)
            item.increase_decrease!! < 0f  -> UIUtils.getColor(R.color.text_color_21)
            else -> UIUtils.getColor(R.color.text_color_1)
        })
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_bjqh_ccfx_ph
    }

    override fun setFGLine(rv: RecyclerView) {
        val divider = DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.fenge_line_white)
        rv.addItemDecoration(divider)
    }

    /**
     * With nested scrolling and focus turned off, this list does not scroll on its own or grab
     * focus, so a scrolling parent containing it is not pulled to it.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<BjqhCcfxData>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        rv.isNestedScrollingEnabled = false
        rv.isFocusable = false
        rv.isFocusableInTouchMode = false
    }
}
