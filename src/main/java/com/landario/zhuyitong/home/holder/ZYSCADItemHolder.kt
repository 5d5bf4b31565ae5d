/*
 * Binds one goods cell of the grid built by ZYSCADHolder from a ZYSCGG item.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCGG

import kotlinx.android.synthetic.main.holder_zysc_gg_item.view.*

class ZYSCADItemHolder(activity: Activity): BaseHolder<ZYSCGG>(activity){

    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_zysc_gg_item, activity)
    }

    override fun refreshView() {
        // Loads goods_thumb into iv with the shared Glide options, then copies shop_price and
        // goods_name to the text views unchanged.
        Glide.with(activity).load(data.goods_thumb).apply(MyGlideOption.OPTION).into(rootView.iv)

        rootView.tv_price.text = data.shop_price
        rootView.tv_name.text = data.goods_name
    }
}
