/*
 * Shows a three-column grid of store actions for the store-making screen, each with a name label
 * and an icon image, and no title row. Tapping an item routes by its name to the hosting
 * ZYSCFxscStoreMakeActivity, whose fields and methods supply the store name, logo, user URL and
 * share data. The host therefore has to have filled those fields before a tap needs them.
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
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCFxscStoreEwmImgActivity
import com.landario.zhuyitong.zysc.ZYSCFxscStoreMakeActivity

class ZYSCFxscStoreDbMakeHolder(activity: Activity) : BaseRecycleDataListHolder<BaseIndexBean>(activity) {

    /**
     * The empty body replaces any divider setup, so this grid gets no extra line decoration.
     */
    override fun setFGLine(rv: RecyclerView) {
    }

    override fun getSpancount(): Int {
        // Works with the grid style from getListStyle, so three actions sit on each row.
        return 3
    }

    // Dispatches by the item's label: preview, store QR code, or share the store
    override fun onItemClick(item: BaseIndexBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (item.name) {
            "预览店铺" -> {
                // Only the store-making activity can hide its make button, so other hosts ignore
                // the preview tap.
                if (activity is ZYSCFxscStoreMakeActivity) {
                    (activity as ZYSCFxscStoreMakeActivity).hideMakeBtn(true, true)
                }
            }
            "店铺二维码" -> {
                // Null name, URL or logo values become empty strings before they go to the QR-code
                // screen.
                ZYSCFxscStoreEwmImgActivity.goHere((activity as ZYSCFxscStoreMakeActivity).store_name_old ?: "",
                        (activity as ZYSCFxscStoreMakeActivity).drp_user_url ?: "",
                        (activity as ZYSCFxscStoreMakeActivity).store_logo_old ?: "")
            }
            "推广店铺" -> {
                if (activity is ZYSCFxscStoreMakeActivity) {
                    val shareBean = (activity as ZYSCFxscStoreMakeActivity).shareBean
                    // The tap does nothing until the host's share data has loaded.
                    if (shareBean != null) {
                        MyZYT.showShareAndFzlj(activity, shareBean.link, shareBean.title, shareBean.desc, (activity as ZYSCFxscStoreMakeActivity).store_logo_old)
                    }
                }
            }
        }
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        // The holder's title row is hidden, and the whole block gets the bg_2 background colour.
        rl_holder_title.visibility = View.GONE
        view.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }

    override fun setData(v: View, item: BaseIndexBean, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_name).text = item.name
        // The item's index field is the image source loaded into the icon.
        Glide.with(activity).load(item.index).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_icon))
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_fxsc_store_bd_make
    }

}
