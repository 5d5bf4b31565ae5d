/*
 * Shows a list of goods in a section whose header is a full-size image instead of a text title, on
 * a transparent background. The base holder calls getActivityTitle to build the header and
 * setMoreTypeView for the list container. It then inflates each row from getItemLayoutId and binds
 * a GoodsBaseBean to it through setData. onItemClick opens the goods detail screen for the tapped
 * item.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface

class ZYSCHomeXrzxGgListHolder(activity: Activity) : BaseRecycleDataListHolder<GoodsBaseBean>(activity) {
    /**
     * Swaps the text header for the image header. The text row is hidden, and the image row is
     * shown 60dp high on a transparent background with its more-link and divider hidden. The icon
     * is stretched to fill that row.
     */
    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        view.findViewById<RelativeLayout>(R.id.rl_holder_title_img).visibility = View.VISIBLE
        view.findViewById<RelativeLayout>(R.id.rl_holder_title_img).setBackgroundColor(UIUtils.getColor(R.color.transparent))
        view.findViewById<TextView>(R.id.tv_more_img).visibility = View.GONE
        view.findViewById<View>(R.id.v_line_img).visibility = View.GONE
        rl_holder_title.visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.rl_holder_title_img).layoutParams.height = UIUtils.dip2px(60)

        view.findViewById<ImageView>(R.id.iv_icon_img).layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        view.findViewById<ImageView>(R.id.iv_icon_img).layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT

        view.findViewById<ImageView>(R.id.iv_icon_img).setImageResource(R.drawable.xrzx_gg_title)
    }

    /**
     * Only clears the container background, so the image header shows through.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GoodsBaseBean>, rv: MaxHeightRecyclerView, view: View) {
        view.setBackgroundColor(UIUtils.getColor(R.color.transparent))
    }

    override fun getItemLayoutId(): Int {
        return R.layout.listview_item_day_sale_little
    }

    override fun setData(v: View, item: GoodsBaseBean, layoutPosition: Int, itemViewType: Int) {
        // Binding is skipped entirely while the activity is finishing, because Glide refuses to
        // start loads for a destroyed activity. A skipped row keeps whatever a recycled view last
        // showed.
        if (activity != null && !activity.isFinishing) {
            // A failed image load is only logged, so the name, prices and brief below are still
            // filled in.
            try {
                Glide.with(activity).asDrawable().apply(MyGlideOption.OPTION_NOCATHE).load((item.goods_thumb)).into(v.findViewById<ImageView>(R.id.img_sale_item))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            v.findViewById<TextView>(R.id.title_sale_item).text = item.goods_name
            MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.current_price_itewm))
            v.findViewById<TextView>(R.id.current_price_itewm).text = item.shop_price
            MyUtils.setInfoSelf(item.goods_sort_brief, v.findViewById<TextView>(R.id.tv_zk))
            v.findViewById<TextView>(R.id.sPrice_sale_item).text = UIUtils.formatPrice(item.mshop_price)
            // Strike-through is added to the paint's existing flags.
            v.findViewById<TextView>(R.id.sPrice_sale_item).paint.flags = v.findViewById<TextView>(R.id.sPrice_sale_item).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    override fun onItemClick(item: GoodsBaseBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast needs the bean to implement GoodsIdInterface. Otherwise it throws
        // ClassCastException and no screen opens.
        GoodsDetailsActivity.goHere(item as GoodsIdInterface)
    }


}
