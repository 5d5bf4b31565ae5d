/*
 * Shows a grid of stores under an icon-and-text header, and each store cell holds a nested goods
 * grid from ZYSCSelfFxhdItemHolder built for that store's id. These overrides supply the grid
 * style, the header setup and the row layout. setData fills each store row and reuses its nested
 * grid when the same store comes back. onItemClick opens the store page for the tapped row's
 * suppliers_id.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.bean.HomeFxhd
import com.landario.zhuyitong.zysc.fragment.ZYSCSelfFragment

class ZYSCSelfFxhdHolder(val fragment: ZYSCSelfFragment) : BaseRecycleDataListHolder<HomeFxhd>(fragment.activity) {
    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        // The plain title bar is hidden and the image-and-text header is shown instead, with that
        // header's divider line also hidden.
        rl_holder_title.visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.rl_holder_title_img_txt).visibility = View.VISIBLE
        view.findViewById<View>(R.id.v_line_img_txt).visibility = View.GONE
        view.findViewById<ImageView>(R.id.iv_icon_img_txt).setImageResource(R.drawable.zysc_self_fxhd_icon)
        view.findViewById<TextView>(R.id.tv_icon_img_txt).paint.isFakeBoldText = true
        view.findViewById<TextView>(R.id.tv_icon_img_txt).text = "发现好店"
        view.findViewById<MaxHeightRecyclerView>(R.id.rv).setBackgroundColor(UIUtils.getColor(R.color.bg_2))

    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_self_fxhd
    }

    override fun setData(v: View, item: HomeFxhd, layoutPosition: Int, itemViewType: Int) {
        // Click analytics for the row: the position passed is 1-based among data rows, with header
        // rows excluded. With one header, layoutPosition 1 gives 1, and with no adapter the header
        // count is taken as 0.
        ZYTTongJiHelper.default.setClickViewPropertiesKw(v, "发现好店", item.suppliers_name, layoutPosition - (adapter?.headerLayoutCount
                ?: 0) + 1)
        v.findViewById<TextView>(R.id.tv_self_fxhd_item_name).text = item.suppliers_name
        // The nested goods grid is built once per store shown in a row view and reused on rebind
        // for that store. The cast relies on the nested holder's root view carrying that holder as its tag.
        val fl = v.findViewById<FrameLayout>(R.id.fl_self_fxhd_item)
        val itemHolder = if (fl.childCount == 0 || fl.tag != item.suppliers_id) {
            // Clearing first leaves the container holding only the new store's grid, so child 0 on
            // the reuse path is the current nested holder's view.
            fl.removeAllViews()
            fl.tag = item.suppliers_id
            ZYSCSelfFxhdItemHolder(fragment, item.suppliers_id).apply {
                fl.addView(rootView)
            }
        } else {
            fl.getChildAt(0).tag as ZYSCSelfFxhdItemHolder
        }
        // This is called on both paths, so a reused grid still receives the current goods list.
        itemHolder.setData(item.goods_list)
    }

    override fun onItemClick(item: HomeFxhd, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        StoreActivity.goHere(item.suppliers_id)
    }
}
