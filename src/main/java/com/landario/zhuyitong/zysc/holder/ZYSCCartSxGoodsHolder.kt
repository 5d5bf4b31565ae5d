/*
 * Shows the cart's invalid goods as a list, under a header that counts them and offers to clear
 * them all. getActivityTitle styles the header, and setData binds each row. The clear action calls
 * the clean endpoint with this holder as the callback. A successful reply makes the owning
 * NewCartFragment reload its data, which removes the cleared rows. A failure only shows an error.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.extensions.loadImage
import com.landario.zhuyitong.view.NiceImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsCategoryActivity
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.CartData
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.NewCartFragment
import org.json.JSONObject

class ZYSCCartSxGoodsHolder(val fragment: NewCartFragment) :
    BaseRecycleDataListHolder<CartData.CartGoods>(fragment.activity), AsyncHttpInterface {

    override fun getItemLayoutId(): Int {
        return R.layout.item_cart_sx_goods
    }

    /**
     * Tapping a row opens the goods detail page for that row's goods_id.
     */
    override fun onItemClick(item: CartData.CartGoods, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        GoodsDetailsActivity.goHere(item.goods_id)
    }

    override fun setFGLine(rv: RecyclerView) {
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // Without data the header keeps its default style and gets no clear action.
        if (data == null) return
        (view.layoutParams as LinearLayout.LayoutParams).topMargin = UIUtils.dip2px(10)
        tv_title.background = null
        tv_more.background = null
        rl_holder_title.background = null
        view.setBackgroundResource(R.drawable.white_10_shape)
        tv_more.visibility = View.VISIBLE
        tv_title.textSize = 14f
        tv_title.gravity = Gravity.CENTER_VERTICAL
        // The count is the size of the data list, so three invalid items put 3 into the title.
        tv_title.text = String.format("失效宝贝%s件", if (data == null) "0" else (data as MutableList<CartData.CartGoods?>?)!!.size)
        tv_more.text = "清空失效宝贝"
        tv_more.setTextColor(UIUtils.getColor(R.color.text_color_7))
        tv_more.textSize = 14f
        tv_more.setOnClickListener(View.OnClickListener {
            // The request carries the "clean" tag and no params, and its reply arrives in the on2
            // callbacks below.
            getHttp(URLData.ZYSC_CART_CLEAN_SX_GOODS, null, "clean", this)
        })
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // The fragment is reloaded rather than this holder, so the whole cart is refreshed with
        // the cleared items gone.
        fragment.loadData()
        UIUtils.showToastSafe(jsonObject.optString("message"))
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Finish(url: String) {
    }

    override fun setData(v: View, item: CartData.CartGoods, layoutPosition: Int, itemViewType: Int) {
        v.background = null
        activity.loadImage(
            item.goods_thumb,
            v.findViewById<View>(
                R.id.iv_item_cart_sxgoods
            ) as NiceImageView
        )
        // The button on each row opens the goods category for the item's cat_id with a null second
        // argument.
        v.findViewById<View>(R.id.tv_item_cart_sxgoods_zxs)
            .setOnClickListener(View.OnClickListener { v1: View? ->
                GoodsCategoryActivity.goHere(
                    item.cat_id,
                    null
                )
            })
        (v.findViewById<View>(R.id.iv_item_cart_sxgoods_goodsname) as TextView).text = item.goods_name
        (v.findViewById<View>(R.id.tv_item_cart_sxgoods_spe) as TextView).text = item.goods_attr
    }
}
