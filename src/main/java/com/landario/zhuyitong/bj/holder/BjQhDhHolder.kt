/*
 * Shows a four-column grid of entries, each an icon loaded from type_img above its type_name. The
 * title bar is hidden, there are no dividers, and the grid has 10dp vertical padding on the bg_2
 * background. A tap dispatches on the item's types code to one of six list or analysis screens.
 */
package com.landario.zhuyitong.bj.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.bj.BjQhCcfxActivity
import com.landario.zhuyitong.bj.BjQhJcfxActivity
import com.landario.zhuyitong.bj.BjQhKhListActivity
import com.landario.zhuyitong.bj.BjQhNearJgcListActivity
import com.landario.zhuyitong.bj.BjQhTieListActivity
import com.landario.zhuyitong.bj.BjQhTiebasListActivity
import com.landario.zhuyitong.bj.bean.BjQhDhBean
import com.landario.zhuyitong.util.UIUtils

class BjQhDhHolder(activity: Activity) : BaseRecycleDataListHolder<BjQhDhBean>(activity){

    override fun getItemLayoutId(): Int {
        return R.layout.item_bjqh_dh
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE

    }
    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }
    override fun getSpancount(): Int {
        return 4
    }
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<BjQhDhBean>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // dip2px converts 10dp to pixels for the screen density, so the padding looks the same on
        // every density.
        rv.setPadding(0,UIUtils.dip2px(10),0,UIUtils.dip2px(10))
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }
    /**
     * Left empty on purpose, so no divider decoration is added between grid cells.
     */
    override fun setFGLine(rv: RecyclerView) {
    }

    override fun setData(v: View, item: BjQhDhBean, layoutPosition: Int, itemViewType: Int) {
        ImageHelp.loadImage(
                activity,
                item.type_img,
                v.findViewById<ImageView>(R.id.iv_item_bjqh_dh)
        )
        v.findViewById<TextView>(R.id.tv_item_bjqh_dh).text =  item.type_name
    }
    override fun onItemClick(item: BjQhDhBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Codes "0" and "1" need a non-null type_id, and code "0" also passes the name on. Any
        // other code, or null, does nothing, and so does a null type_id for those two codes.
        when(item.types){
            "0" -> item.type_id?.let { BjQhTieListActivity.goHere(it,item.type_name) }     // 贴
            "1" -> item.type_id?.let { BjQhTiebasListActivity.goHere(it) }     // 论
            "2" -> BjQhKhListActivity.goHere()
            "3" -> BjQhNearJgcListActivity.goHere()        // 附
            "4" -> BjQhCcfxActivity.goHere()
            "5" -> BjQhJcfxActivity.goHere()
        }
    }
}
