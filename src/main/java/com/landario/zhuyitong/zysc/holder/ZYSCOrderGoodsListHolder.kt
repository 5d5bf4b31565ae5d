/*
 * Renders one store's block on the order confirmation screen: the store name, a delivery note, the
 * subtotal, optional free-shipping and full-cut promotion rows, and a nested list of that store's
 * goods. initView inflates the layout and applies the shop number font to the subtotal, and
 * refreshView then fills the views from data and can run again on the same views. The nested goods
 * list holder is created on the first refresh and kept, so later refreshes only hand it a new
 * goods list. The supplier id is stored as the store name's tag, and onClick reads it back to open
 * the store search page.
 */
package com.landario.zhuyitong.zysc.holder

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.StoreSearchActivity
import com.landario.zhuyitong.zysc.bean.OrderGoods

class ZYSCOrderGoodsListHolder :  BaseHolder<OrderGoods.ConfirmStoreGoods>(),
    View.OnClickListener {

    /**
     * Stays null until the first refreshView; keeping it means its root view is added to the
     * container only once.
     */
    private var zyscOrderGoodsRvHolder: ZYSCOrderGoodsRvHolder? = null

    override fun initView(parentFrameLayout: FrameLayout): View {
        val inflate = UIUtils.inflate(R.layout.holder_order_goods_list, activity)
        val tv_subTotal=inflate.findViewById<TextView>(R.id.store_subTotal_confirm_holder)
        MyZYT.setShopFonntsNum(tv_subTotal)
        return inflate
    }

    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.store_name_confirm_holder).text=data.suppliers_name
        // onClick reads this tag, so a null supplier_id makes taps on the store name do nothing
        // beyond tracking.
        rootView.findViewById<TextView>(R.id.store_name_confirm_holder).tag=data.suppliers_id
        rootView.findViewById<TextView>(R.id.store_name_confirm_holder).setOnClickListener(this)

        val deliver_desc=data.deliver_desc
        // A value such as "free over 99" is shown as "(free over 99)"; null or empty clears the
        // text so a value from an earlier bind does not remain.
        if(TextUtils.isEmpty(deliver_desc)){
            rootView.findViewById<TextView>(R.id.baoyou_desc_confirm_holder).text=""
        }else{
            rootView.findViewById<TextView>(R.id.baoyou_desc_confirm_holder).text="($deliver_desc)"
        }

        data.all_amount_goods?.apply {
            // A null or empty subtotal leaves whatever text the view already holds, rather than
            // clearing it.
            if(!TextUtils.isEmpty(this)){
                rootView.findViewById<TextView>(R.id.store_subTotal_confirm_holder).text=this
            }
        }

        val free_shipping_desc = data.free_shipping_desc
        // Each promotion row is hidden or shown together with its icon view; the text is only set
        // when there is something to show.
        if(TextUtils.isEmpty(free_shipping_desc)){
            rootView.findViewById<TextView>(R.id.shipping_confirm_holder).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.image_shipping_confirm_holder).visibility = View.GONE
        }else{
            rootView.findViewById<TextView>(R.id.shipping_confirm_holder).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.image_shipping_confirm_holder).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.shipping_confirm_holder).text = free_shipping_desc
        }

        val full_cut_desc = data.full_cut_desc
        if(TextUtils.isEmpty(full_cut_desc)){
            rootView.findViewById<TextView>(R.id.full_cut_desc_confirm_holder).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.image_full_cut_desc_confirm_holder).visibility = View.GONE
        }else{
            rootView.findViewById<TextView>(R.id.full_cut_desc_confirm_holder).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.image_full_cut_desc_confirm_holder).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.full_cut_desc_confirm_holder).text = full_cut_desc
        }


        // Without this check, every refresh would add another list view to the same FrameLayout.
        if(zyscOrderGoodsRvHolder==null){
            zyscOrderGoodsRvHolder= ZYSCOrderGoodsRvHolder(activity)
            rootView.findViewById<FrameLayout>(R.id.listView_goods_confirm_holder).addView(zyscOrderGoodsRvHolder!!.rootView)
        }
        zyscOrderGoodsRvHolder!!.setData(data.goods_list)

    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // A view with no tag yields null here and the navigation is skipped.
        val tag = v.tag?.toString()
        tag?.apply {
            StoreSearchActivity.goHere(this)
        }
    }
}
