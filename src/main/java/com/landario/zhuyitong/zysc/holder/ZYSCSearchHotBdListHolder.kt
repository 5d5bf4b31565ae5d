/*
 * Shows a ranked list of hot goods inside the base recycler list holder, with the standard title
 * bar hidden and a padded, tinted RecyclerView. Each bound row shows the goods name and a 1-based
 * rank badge; the first three ranks get their own gradients. Tapping a row opens the goods detail
 * screen for that item, and the optional tj hook sees every row view as it is bound.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.home.holder.GoodsBdItem
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity

class ZYSCSearchHotBdListHolder(activity:Activity) : BaseRecycleDataListHolder<GoodsBdItem>(activity)  {
    /**
     * When set, this is called with the row view on every bind, before the row's text is filled
     * in; when null, nothing extra happens.
     */
    var tj: ((v: View) -> Unit)? = null

    override fun onItemClick(item: GoodsBdItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        GoodsDetailsActivity.goHere(item)
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GoodsBdItem>, rv: MaxHeightRecyclerView, view: View) {
        // The base setup runs first, and the background and 9dp side padding are then applied on
        // top of it.
        super.setMoreTypeView(adapter, rv, view)
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        rv.setPadding(UIUtils.dip2px(9),0,UIUtils.dip2px(9),0)
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    override fun setData(v: View, item: GoodsBdItem, layoutPosition: Int, itemViewType: Int) {
        tj?.invoke(v)
        v.findViewById<TextView>(R.id.tv_host_bg_item_name).text = item.goods_name
        // Header rows are subtracted so the first data row is rank 0. For example, with one
        // header, layoutPosition 1 gives rank 0 and displays "1".
        val rank = layoutPosition - (adapter?.headerLayoutCount?:0)
        v.findViewById<TextView>(R.id.tv_host_bg_item_num).text = (rank+1).toString()
        // Ranks 0, 1 and 2 get distinct gradients, and every later rank shares one background.
        v.findViewById<TextView>(R.id.tv_host_bg_item_num).setBackgroundResource(
                if(rank == 0){
                    R.drawable.shape_red_2_red_gradient
                }
                else if(rank == 1){
                    R.drawable.shape_yellow_2_red_gradient
                }
                else if(rank == 2){
                    R.drawable.shape_yellow_2_yellow_gradient
                }
                else R.drawable.shape_little_red2_bg)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_search_hotbd_list
    }
}
