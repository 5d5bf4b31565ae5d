/*
 * Fills one followed-store row from StoreInfo: the logo is loaded through Glide, and the store
 * name, goods count and follower count are set as text.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.StoreInfo

class ZYSCMyCareStoreHolder(activity: Activity?) : BaseHolder<StoreInfo>(activity) {

    override fun initView(frameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_zysc_mycare_store, activity)
    }

    override fun refreshView() {
        Glide.with(activity)
                .load(data.shop_logo)
                .apply(MyGlideOption.OPTION)
                .into(rootView?.findViewById<ImageView>(R.id.iv_logo)!!)
        rootView?.findViewById<TextView>(R.id.tv_store_name)?.text = data.suppliers_name
        // For example, goods_conut 12 is shown as "12个商品".
        rootView?.findViewById<TextView>(R.id.tv_goods_number)?.text = "${data.goods_conut}个商品"
        // For example, collect_conut 30 is shown as "30人关注".
        rootView?.findViewById<TextView>(R.id.tv_carer_number)?.text = "${data.collect_conut}人关注"
    }
}
