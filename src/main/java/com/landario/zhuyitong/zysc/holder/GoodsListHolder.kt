/*
 * Renders one ConfirmOrder.GoodsList2 entry: its goods in a non-scrolling list plus one fee note
 * in tv_mode, whose source depends on the first goods item.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollListView
import com.landario.zhuyitong.zysc.adapters.ListViewConfirmAdapter
import com.landario.zhuyitong.zysc.bean.ConfirmGoods
import com.landario.zhuyitong.zysc.bean.ConfirmOrder

class GoodsListHolder (activity: Activity?):BaseHolder<ConfirmOrder.GoodsList2>(activity){
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_goods_list,activity)
    }

    override fun refreshView() {
        val goodsList :List<ConfirmGoods>? = data?.goods_list
        // The first goods item decides the fee note, so goods_list must be non-null and non-empty
        // or this line throws.
        val goods = goodsList!![0]
        // A package_buy item shows its own package_fee_desc. Any other extension_code, including
        // null, falls back to the group's shipping_fee_desc.
        if (goods.extension_code.equals("package_buy")){
            val packageFee = goods.package_fee_desc

            // An empty fee text hides tv_mode rather than leaving a blank line.
            if (TextUtils.isEmpty(packageFee)){
                (rootView.findViewById(R.id.tv_mode) as TextView).visibility = View.GONE
            }else{
                (rootView.findViewById(R.id.tv_mode) as TextView).visibility = View.VISIBLE
                (rootView.findViewById(R.id.tv_mode) as TextView).text = packageFee

            }
        }else{
            val shippingfee :String? =  data?.shipping_fee_desc
            if (TextUtils.isEmpty(shippingfee)){
                (rootView.findViewById(R.id.tv_mode) as TextView).visibility = View.GONE
            }else{
                (rootView.findViewById(R.id.tv_mode) as TextView).visibility = View.VISIBLE
                (rootView.findViewById(R.id.tv_mode) as TextView).text = shippingfee

            }
        }


        // A new adapter over the whole goodsList is built on every refresh.
        val adapter = ListViewConfirmAdapter(goodsList, activity)
        (rootView.findViewById(R.id.listView) as NoScrollListView).adapter = adapter

    }
}
