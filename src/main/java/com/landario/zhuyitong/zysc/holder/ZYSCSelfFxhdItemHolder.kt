/*
 * Shows one store's goods as an image grid inside a store row of ZYSCSelfFxhdHolder. The store id
 * is fixed when the holder is built, so every goods tap opens that store's page rather than the
 * goods itself. setData fills in the promo brief and the thumbnail for each goods item.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.bean.HomeFxhd
import com.landario.zhuyitong.zysc.fragment.ZYSCSelfFragment

class ZYSCSelfFxhdItemHolder(val fragment: ZYSCSelfFragment, val suppliers_id: String) : BaseRecycleDataListHolder<HomeFxhd.GoodsListBean>(fragment.activity) {
    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
        view.findViewById<MaxHeightRecyclerView>(R.id.rv).setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        // Left padding of 13dp and bottom padding of 10dp, converted to pixels, with no top or
        // right padding.
        view.findViewById<MaxHeightRecyclerView>(R.id.rv).setPadding(UIUtils.dip2px(13), 0, 0, UIUtils.dip2px(10))

    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_self_fxhd_img
    }

    override fun setFGLine(rv: RecyclerView) {
        // no divider lines between the goods images
    }

    override fun setData(v: View, item: HomeFxhd.GoodsListBean, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_zysc_self_fxhd_item_yh).text = item.goods_sort_brief
        // GONE removes the brief's space entirely when it is null or empty, unlike the flash-sale
        // cells, which use INVISIBLE and keep it.
        v.findViewById<TextView>(R.id.tv_zysc_self_fxhd_item_yh).visibility = if (item.goods_sort_brief.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Glide is bound to the fragment, so image loads follow the fragment's lifecycle.
        Glide.with(fragment).load(item.goods_thumb).apply(MyGlideOption.OPTION_R7).into(v.findViewById<ImageView>(R.id.iv_zysc_self_fxhd_item_img))
    }

    override fun onItemClick(item: HomeFxhd.GoodsListBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Uses the holder's suppliers_id, not the tapped item, so all cells in this grid lead to
        // the same store.
        StoreActivity.goHere(suppliers_id)
    }
}
