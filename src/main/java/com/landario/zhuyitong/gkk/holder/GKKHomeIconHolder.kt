/*
 * Shows category navigation entries as a four-column grid of icon-and-name cells, with the section
 * title bar hidden. Each bound cell records an analytics click property and loads its cover image
 * with Glide. Tapping a cell opens the item's url through MyZYT.goWeb.
 */
package com.landario.zhuyitong.gkk.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.gkk.bean.GKKHomeIconItem
import com.landario.zhuyitong.util.UIUtils

//分类导航
class GKKHomeIconHolder: BaseRecycleDataListHolder<GKKHomeIconItem> {

    constructor(activity: Activity):
            super(activity)

    override fun setFGLine(rv: RecyclerView) {
        // The cast assumes the list sits inside a RelativeLayout. The existing params are changed
        // in place to add 7dp above and below the grid.
        val lp = rv.layoutParams as RelativeLayout.LayoutParams
        lp.setMargins(0, UIUtils.dip2px(7), 0, UIUtils.dip2px(7))
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    /**
     * The position passed to tracking is a 1-based index among data rows, because header rows are
     * subtracted first: with one header, layoutPosition 1 gives 1 - 1 + 1 = 1.
     */
    override fun setData(v: View, item: GKKHomeIconItem, layoutPosition: Int, itemViewType: Int) {
        //追加入统计
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                "分类导航",
                item.catname,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)

        //相对应信息替换
        v.findViewById<TextView>(R.id.tv_name).text = item.catname

        //图片操作，按照实际情况而定，当前参数需要按照实际返回数据来相应调整
        Glide.with(activity).load(item.cover).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_pic))
    }

    override fun onItemClick(item: GKKHomeIconItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyZYT.goWeb(activity, item.url, null, false)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_gkk_home_icon
    }

    /**
     * This is the column count for grid_style, so each grid row holds four categories.
     */
    override fun getSpancount(): Int {
        return 4
    }

}
