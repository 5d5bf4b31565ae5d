/*
 * Shows the store's shortcut entries as a four-column grid, each cell with a name and an icon, and
 * opens a screen when one is tapped. The base list's title row is hidden and the background is
 * recoloured. Navigation is chosen by the item's display name, so the names in the data must match
 * the four literals exactly.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.BaseIndexBean
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCFxscMyzdActivity
import com.landario.zhuyitong.zysc.ZYSCFxscOrderListActivity
import com.landario.zhuyitong.zysc.ZYSCFxscStoreGoodsListManagerActivity
import com.landario.zhuyitong.zysc.ZYSCFxscStoreMakeActivity

class ZYSCFxscStoreDbHolder(activity: Activity) : BaseRecycleDataListHolder<BaseIndexBean>(activity) {


    override fun getListStyle(rv: RecyclerView): Int = RecycleListStytle.grid_style
    override fun onItemClick(
        item: BaseIndexBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The match is on the exact name text. Any other name, including one with extra spaces,
        // does nothing.
        when(item.name){
            "商品管理" -> ZYSCFxscStoreGoodsListManagerActivity.goHere()
            "店铺装修" -> ZYSCFxscStoreMakeActivity.goHere()
            "我的账单" -> ZYSCFxscMyzdActivity.goHere()
            "订单列表" -> ZYSCFxscOrderListActivity.goHere()
        }
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        v: View
    ) {
        // The title row is hidden, so only the grid shows, on the bg_2 background.
        rl_holder_title.visibility = View.GONE
        v.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }

    override fun setData(v: View, item: BaseIndexBean, layoutPosition: Int,itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_name).text = item.name
        // The item's index field is what Glide loads as the icon source.
        Glide.with(activity).load(item.index).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_icon))
    }

  override fun getItemLayoutId(): Int = R.layout.item_zysc_fxsc_store_bd

    /**
     * Used with grid_style, so eight entries make two full rows.
     */
    override fun getSpancount(): Int = 4
    /**
     * Overridden with an empty body, so nothing is done to rv at this step.
     */
    override fun setFGLine(rv: RecyclerView) {

    }

}
