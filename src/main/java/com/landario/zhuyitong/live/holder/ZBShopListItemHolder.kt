/*
 * Binds a live-shop goods item into the day-sale list layout, without any cart action. initView
 * looks up the views once and keeps them in fields. refreshView writes the item's image, name,
 * prices and brief into those fields, so initView must run before it.
 */
package com.landario.zhuyitong.live.holder

import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.live.bean.ZBShopAdBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils

class ZBShopListItemHolder : BaseHolder<ZBShopAdBean.ShopListBean>() {
    /**
     * Set in initView and unwrapped with !! in refreshView, so they are null only before the view
     * is inflated.
     */
    private var img_sale_item: ImageView? = null
    private var title_sale_item: TextView? = null
    private var current_price_itewm: TextView? = null
    private var sPrice_sale_item: TextView? = null
    private var state_sale_item: TextView? = null
    private var tv_zk: TextView? = null

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.listview_item_day_sale)
        img_sale_item = view.findViewById(R.id.img_sale_item) as ImageView
        title_sale_item = view.findViewById(R.id.title_sale_item) as TextView
        current_price_itewm = view.findViewById(R.id.current_price_itewm) as TextView
        tv_zk = view.findViewById(R.id.tv_zk) as TextView
        sPrice_sale_item = view.findViewById(R.id.sPrice_sale_item) as TextView
        state_sale_item = view.findViewById(R.id.state_sale_item) as TextView
        return view
    }

    override fun refreshView() {
        // Uses the no-cache Glide option, unlike the ad item holder.
        Glide.with(UIUtils.getActivity()).load(data.goods_thumb)
                .apply(MyGlideOption.OPTION_NOCATHE)
                .into(img_sale_item!!)
        title_sale_item!!.text = data.goods_name
        // The shop price is shown as the raw string, while the market price below goes through
        // UIUtils.formatPrice.
        current_price_itewm!!.text = data.shop_price

        MyUtils.setInfoSelf(data.goods_sort_brief, tv_zk)

        // The market price is shown struck through as the old price.
        sPrice_sale_item!!.text = UIUtils.formatPrice(data.market_price)
        // Strike-through is added to the paint's existing flags.
        sPrice_sale_item!!.paint.flags = sPrice_sale_item!!.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
    }
}
