/*
 * Shows entries as a four-column grid of icons with names, and hides the holder's title row. Each
 * cell loads item.index as an image through Glide. A tap maps the entry name to a category id and
 * opens the category goods list for it.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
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
import com.landario.zhuyitong.zysc.ZYSCFxscCateGoodsListActivity
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscHomeFragment

class ZYSCFxscHomeIconHolder(fragment: ZYSCFxscHomeFragment) : BaseRecycleDataListHolder<BaseIndexBean>(fragment.activity) {

    override fun getListStyle(rv: RecyclerView): Int {
        // Together with getSpancount returning 4, this lays the cells out four per row.
        return RecycleListStytle.grid_style
    }

    override fun getActivityTitle(
        tv_title: TextView, rl_holder_title: View,
        v_line1: View, v_line2: View, tv_more: TextView, view: View
    ) {
        rl_holder_title.visibility = View.GONE
        view.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }

    override fun setFGLine(rv: RecyclerView) {
        // The cast assumes the list sits in a RelativeLayout. The margins add 7 dp above and below
        // the list.
        val layoutParams = rv.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, UIUtils.dip2px(7), 0, UIUtils.dip2px(7))
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_fxsc_home_icon
    }

    override fun setData(v: View, item: BaseIndexBean, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_name).text = item.name
        // item.index is used as the image source here, not as a position.
        Glide.with(activity)
            .load(item.index)
            .apply(MyGlideOption.OPTION)
            .into(v.findViewById<ImageView>(R.id.iv_pic))
    }

    override fun onItemClick(item: BaseIndexBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Each of the four names is paired with a fixed category id passed as a string. Any other
        // name does nothing on tap.
        when (item.name) {
            "兽药" -> ZYSCFxscCateGoodsListActivity.goHere(item.name, "284")
            "设备" -> ZYSCFxscCateGoodsListActivity.goHere(item.name, "314")
            "饲料" -> ZYSCFxscCateGoodsListActivity.goHere(item.name, "121")
            "添加剂" -> ZYSCFxscCateGoodsListActivity.goHere(item.name, "317")
        }
    }

    override fun getSpancount(): Int {
        return 4
    }

}
