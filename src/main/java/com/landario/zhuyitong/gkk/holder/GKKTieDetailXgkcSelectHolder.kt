/*
 * Shows related courses as a three-column grid of selectable names and reports the tapped one
 * through itemClick. The base list holder calls setData to bind each cell and onItemClick on taps.
 * The other overrides set grid style, column count, item layout, a hidden title row and padding.
 * Selection state lives in each CheckBean's isCheck flag, so the styling in setData reflects
 * whatever onItemClick last set.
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
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.util.UIUtils

class GKKTieDetailXgkcSelectHolder(activity: Activity,val itemClick:(bean:CheckBean) -> Unit) :
    BaseRecycleDataListHolder<CheckBean>(activity) {

    override fun setData(
        v: View,
        item: CheckBean,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // Click analytics are attached only when this grid sits in the course detail screen.
        if (activity is GKKTieDetailActivity) {
            // Reports a 1-based position that skips headers: layoutPosition 3 with one header
            // gives 3.
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                "相关课程",
                item.name,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1
            )
        }
        v.findViewById<TextView>(R.id.tv_item_select_text).text = item.name
        // Checked cells get the red background and text_color_2; unchecked cells get gray and
        // text_color_4.
        v.findViewById<TextView>(R.id.tv_item_select_text).setBackgroundResource(if(item.isCheck)R.drawable.edit_little_red else R.drawable.shape_base_gray4)
        v.findViewById<TextView>(R.id.tv_item_select_text).setTextColor(if(item.isCheck)UIUtils.getColor(R.color.text_color_2) else UIUtils.getColor(R.color.text_color_4))
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }
    override fun onItemClick(
        item: CheckBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Items are matched by name, so any item sharing the tapped name keeps its current flag.
        this.adapter?.data?.forEach {
            if (it.name!=item.name){
                it.isCheck = false
            }
        }
        item.isCheck = true
        // Redraws through the adapter passed in so the new check styles show, then reports the
        // item.
        adapter?.notifyDataSetChanged()
        itemClick.invoke(item)
    }

    override fun setFGLine(rv: RecyclerView) {
    }

    override fun getSpancount(): Int {
        // Three columns for the grid style above.
        return 3
    }

    override fun getItemLayoutId(): Int {
        return R.layout.little_red_text_item
    }
    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // The title row is hidden, so the other title views are left untouched.
        rl_holder_title.visibility = View.GONE
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<CheckBean>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // After the base setup, adds 20dp top and 10dp bottom padding, converted to pixels.
        rv.setPadding(0,UIUtils.dip2px(20),0,UIUtils.dip2px(10))
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }
}
