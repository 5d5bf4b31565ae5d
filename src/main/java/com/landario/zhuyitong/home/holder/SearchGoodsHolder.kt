/*
 * Binds one DisplayGoodsGridView product into the holder_search_goods_item layout. initView
 * inflates the layout. refreshView then loads goods_thumb through Glide and fills in the name,
 * formatted shop_price and goods_sort_brief. refreshView reads getData() and rootView, so data
 * must be set after inflation and before it runs.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView

class SearchGoodsHolder(activity: Activity?) : BaseHolder<DisplayGoodsGridView>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_search_goods_item, activity)
    }

    override fun refreshView() {
        Glide.with(activity).load(getData().goods_thumb).apply(MyGlideOption.OPTION).into(rootView.findViewById<ImageView>(R.id.img_sale_item))
        // The price view's font setup is applied before its text is set.
        MyZYT.setShopFonntsNum(rootView.findViewById<TextView>(R.id.current_price_itewm))
        rootView.findViewById<TextView>(R.id.title_sale_item)!!.setText(getData().goods_name)
        rootView.findViewById<TextView>(R.id.current_price_itewm)!!.setText(UIUtils.formatPrice(getData().shop_price))
        MyUtils.setInfoSelf(getData().goods_sort_brief, rootView.findViewById<TextView>(R.id.tv_zk))
    }
}
