/*
 * Shows flash-sale goods as a horizontal looping list under an icon-and-text header. getListStyle
 * and setManagerOrientation fix the layout. getActivityTitle swaps the plain title for the image
 * header, with no divider and no more link. setData fills each goods card and records its click
 * analytics, and onItemClick opens the goods details page with the tapped bean.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.fragment.ZYSCSelfFragment

class ZYSCSelfXsqgHolder(fragment: ZYSCSelfFragment) : BaseRecycleDataListHolder<GoodsBaseBean>(fragment.activity) {
    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.looper_style
    }

    override fun setManagerOrientation(): Int {
        return LinearLayoutManager.HORIZONTAL
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.rl_holder_title_img_txt).visibility = View.VISIBLE
        view.findViewById<View>(R.id.v_line_img_txt).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_more_img).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_more_img).visibility = View.GONE
        view.findViewById<ImageView>(R.id.iv_icon_img_txt).setImageResource(R.drawable.zysc_self_xsqg_icon)
        view.findViewById<TextView>(R.id.tv_icon_img_txt).paint.isFakeBoldText = true
        view.findViewById<TextView>(R.id.tv_icon_img_txt).text = "限时抢购"
        view.findViewById<MaxHeightRecyclerView>(R.id.rv).setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        // Left padding of 12dp and bottom padding of 10dp, converted to pixels, with no top or
        // right padding.
        view.findViewById<MaxHeightRecyclerView>(R.id.rv).setPadding(UIUtils.dip2px(12), 0, 0, UIUtils.dip2px(10))
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_self_xsqg
    }

    override fun setData(v: View, item: GoodsBaseBean, layoutPosition: Int, itemViewType: Int) {
        // The position is 1-based among data items with header rows excluded, and 0 headers are
        // assumed when there is no adapter. The goods name is passed as an extra property.
        ZYTTongJiHelper.default.setClickViewPropertiesKw(v, "限时抢购", item.goods_id, layoutPosition - (adapter?.headerLayoutCount
                ?: 0) + 1, item.goods_name)
        // goods_img is used when it is non-null, otherwise goods_thumb; an empty goods_img string
        // does not trigger the fallback.
        ImageHelp.loadImage(activity, item.goods_img ?: item.goods_thumb
        , v.findViewById<ImageView>(R.id.iv_self_goods_img))
        v.findViewById<TextView>(R.id.tv_self_zj_money).text = item.goods_sort_brief
        // INVISIBLE keeps the space the brief would take even when it is null or empty, rather
        // than collapsing it as GONE would.
        v.findViewById<TextView>(R.id.tv_self_zj_money).visibility = if (item.goods_sort_brief.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        // Strips every ".00" from the formatted price, so a whole amount such as 12.00 shows as
        // 12, while 12.50 is left as it is.
        v.findViewById<TextView>(R.id.tv_self_price).text = UIUtils.formatPriceWithFh(item.shop_price).replace(".00", "")
    }

    override fun onItemClick(item: GoodsBaseBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        GoodsDetailsActivity.goHere(item)
    }
}
