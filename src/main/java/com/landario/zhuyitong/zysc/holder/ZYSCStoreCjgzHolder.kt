/*
 * Shows a list of strings, one per row, each placed as-is in the item_zysc_store_cjgz layout. The
 * base list holder's title bar is hidden, and divider lines separate the rows.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder

class ZYSCStoreCjgzHolder(activity: Activity) : BaseRecycleDataListHolder<String>(activity) {
    override fun setFGLine(rv: RecyclerView) {
        // The divider decoration uses the fenge_line_5_white drawable between the rows.
        rv.addItemDecoration(DividerItemDecoration(activity, 1,
                R.drawable.fenge_line_5_white))
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        // Only the title bar is hidden; the other header views passed in are left unchanged.
        rl_holder_title.visibility = View.GONE
    }

    override fun setData(v: View, item: String, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_gz_item).text = item
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_store_cjgz
    }

    /**
     * Rows do nothing when tapped.
     */
    override fun onItemClick(item: String, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {}
}
