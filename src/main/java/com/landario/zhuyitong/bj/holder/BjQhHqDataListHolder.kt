/*
 * Shows QhHqDataItem rows in a recycler list with the title bar hidden. Each row gives code,
 * max_new and turnover, and max_new is colored by how it moved against ymax_new. The overrides
 * hand BaseRecycleDataListHolder its layouts, its recycler view and the per-row binding.
 */
package com.landario.zhuyitong.bj.holder

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.bj.bean.QhHqDataItem
import com.landario.zhuyitong.util.UIUtils

class BjQhHqDataListHolder(activity: Activity) :
    BaseRecycleDataListHolder<QhHqDataItem>(activity) {
    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        rl_holder_title.visibility = View.GONE
    }

    override fun getItemLayoutId() = R.layout.item_bjqh_data

    override fun getRecyclerView(): MaxHeightRecyclerView {
        // The rv view has to exist in the holder_base_recycle_list_scrollbar layout returned by
        // initViewId, and rootView has to be set by this point, or the !! throws.
        return rootView!!.findViewById(R.id.rv)
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<QhHqDataItem>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        // The base setup runs first, so the insert flag and the bg_2 background set below take
        // effect over whatever it applied.
        super.setMoreTypeView(adapter, rv, view)
        rv.setInsertRecycle(true)
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }

    override fun setData(v: View, item: QhHqDataItem, layoutPosition: Int, itemViewType: Int) {
        MyZYT.setShopFonntsNum(
            v.findViewById(R.id.tv_bjqh_qh_item_hy),
            v.findViewById(R.id.tv_bjqh_qh_item_zxj),
            v.findViewById(R.id.tv_bjqh_qh_item_cjl)
        )
        v.findViewById<TextView>(R.id.tv_bjqh_qh_item_hy).text = item.code
        v.findViewById<TextView>(R.id.tv_bjqh_qh_item_zxj).text = item.max_new
        // Null prices count as 0, and text that is not a number throws from toFloat. For max_new
        // "12.5" and ymax_new "12.0", diffSize is 0.5, so the price shows in text_color_2. A drop
        // picks text_color_6, and no change picks text_color_1.
        val diffSize = (item.max_new?.toFloat()?:0F) - (item.ymax_new?.toFloat()?:0F)
        v.findViewById<TextView>(R.id.tv_bjqh_qh_item_zxj).setTextColor(
            UIUtils.getColor(
                if(diffSize>0F) R.color.text_color_2
                else if(diffSize<0F) R.color.text_color_6
                else R.color.text_color_1
            )
        )
        v.findViewById<TextView>(R.id.tv_bjqh_qh_item_cjl).text = item.turnover
    }

    override fun onItemClick(
        item: QhHqDataItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {

    }

    override fun initViewId(): Int {
        return R.layout.holder_base_recycle_list_scrollbar
    }
}
