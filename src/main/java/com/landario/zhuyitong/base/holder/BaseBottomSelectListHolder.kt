/*
 * Binds a list of BaseIndexBean rows, each with a check icon and a name, and tracks a single
 * selected row. A tap stores the row position and rebinds every row so that only the match shows
 * as checked. The title bar is hidden, and the list is capped in height and scrollable.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.BaseIndexBean

class BaseBottomSelectListHolder(activity: Activity) : BaseRecycleDataListHolder<BaseIndexBean>(activity) {

    /**
     * Starts at 0, so the row whose index is 0 is checked before any tap.
     */
    private var currentSelectIndex = 0
    override fun getItemLayoutId(): Int {
        return R.layout.item_base_bottom_select
    }

    override fun setData(v: View, item: BaseIndexBean, layoutPosition: Int, itemViewType: Int) {
        // Compares item.index with the stored position, so the check mark follows the tapped row
        // only when each item's index equals its list position.
        v.findViewById<ImageView>(R.id.iv_item_check).setImageResource(if (item.index == currentSelectIndex) R.drawable.btn_dashang_checked else R.drawable.btn_dashang_no_check)
        v.findViewById<TextView>(R.id.tv_item_name).text = item.name
    }

    override fun onItemClick(item: BaseIndexBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        currentSelectIndex = position
        // A full rebind is needed so the previously checked row redraws as unchecked.
        adapter?.notifyDataSetChanged()
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
        recycleView.setMaxHeight(1000)
        recycleView.isVerticalScrollBarEnabled = true
    }

    fun getSelectIndex(): Int {
        return currentSelectIndex
    }

}
