/*
 * Fills one goods grid cell from a DisplayGoodsGridView: name, Glide thumbnail, price, sales
 * count, short brief and the is_buy marker. initView supplies the layout, and refreshView reads
 * data and sets every view each time. Every branch sets both the shown and hidden states, so a
 * reused cell keeps nothing from its last item.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView

class GVHomeCateItemHolder : BaseHolder<DisplayGoodsGridView> {


    /**
     * 借助于构造方法，去完成对mContext的赋值
     *
     * @param mContext 上下文
     */
    constructor(mContext: Activity) : super(mContext)

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        return UIUtils.inflate(R.layout.gridview_item_goods_display)
    }

    /**
     * data must be set before this runs; a null bean throws at the name line.
     */
    override fun refreshView() {
        val displayBean = data
        rootView.findViewById<TextView>(R.id.name_griditem_homeBottom).text = displayBean!!.goods_name
        Glide.with(activity).load(displayBean.goods_thumb).apply(MyGlideOption.OPTION).into(rootView.findViewById<ImageView>(R.id.imageView_griditem_homeBottom))

        // Only toggles the mobile-price row's visibility; no price value is written into it here.
        if (!TextUtils.isEmpty(displayBean.mobile_price)) {
            rootView.findViewById<LinearLayout>(R.id.linear_mobil_griditem_homeBottom).visibility = View.VISIBLE
        } else {
            rootView.findViewById<LinearLayout>(R.id.linear_mobil_griditem_homeBottom).visibility = View.GONE

        }

        //显示价格和销量
        val price = displayBean.shop_price
        // The shop font is applied to the price view before its text is set.
        MyZYT.setShopFonntsNum(rootView.findViewById(R.id.price_griditem_homeBottom))
        rootView.findViewById<TextView>(R.id.price_griditem_homeBottom).text = UIUtils.formatPrice(price)

        val sales = displayBean.sales_count
        // Null or empty sales clears the text instead of showing a bare label.
        if (!TextUtils.isEmpty(sales)) {
            rootView.findViewById<TextView>(R.id.sales_griditem_homeBottom).text = "销量: $sales"
        } else {
            rootView.findViewById<TextView>(R.id.sales_griditem_homeBottom).text = ""
        }

        val goods_sort_brief = displayBean.goods_sort_brief
        if (TextUtils.isEmpty(goods_sort_brief)) {
            rootView.findViewById<TextView>(R.id.tv_sale_desc).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.tv_sale_desc).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_sale_desc).text = goods_sort_brief
        }
        val isTiByty = displayBean.is_buy
        // Only the exact string "1" shows the marker; INVISIBLE rather than GONE keeps its space,
        // so the cell layout does not shift.
        if (null != isTiByty && "1" == isTiByty) {

            rootView.findViewById<TextView>(R.id.is_buy_griditem).visibility = View.VISIBLE
        } else {

            rootView.findViewById<TextView>(R.id.is_buy_griditem).visibility = View.INVISIBLE
        }
    }
}
