/*
 * Binds one ad to a single item view. When there is no ad, or it has no goods name, the view is
 * hidden. Otherwise the view shows the goods image loaded with Glide, along with the price and the
 * name.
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
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.HomeZYSCAd

class HomeZYSCADItemHolder(activity: Activity?) : BaseHolder<HomeZYSCAd>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_zysc_gg_item, activity)
    }

    override fun refreshView() {
        // Padding ads added by HomeZYSCADHolder have no goods name, so their slots are hidden
        // here.
        if(data == null || data.getGoods_name() == null) {
            rootView.visibility = View.GONE
            return
        }

        // Visibility is reset here because item holders are rebound and may have been hidden by an
        // earlier empty ad.
        rootView.visibility = View.VISIBLE
        Glide.with(activity).load(data.goods_thumb).apply(MyGlideOption.OPTION).into(rootView.findViewById<View>(R.id.iv) as ImageView)
        rootView.findViewById<TextView>(R.id.tv_price).text = data.shop_price
        rootView.findViewById<TextView>(R.id.tv_name).text = data.getGoods_name()
    }
}
