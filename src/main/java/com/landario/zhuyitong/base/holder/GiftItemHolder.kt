/*
 * Binds one Gift to a row layout, loading its picture with the shared Glide option and showing its
 * name and price as given.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.Gift
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils

class GiftItemHolder(activity: Activity) : BaseHolder<Gift>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_gift_item,activity)
    }

    override fun refreshView() {
        // With null data each call receives null, so the row is filled with no image source and
        // null text rather than skipped.
        MyUtils.setImageTo(activity,data?.pic,rootView.findViewById<ImageView>(R.id.iv_icon),MyGlideOption.OPTION)
        rootView.findViewById<TextView>(R.id.tv_name).text = data?.name
        rootView.findViewById<TextView>(R.id.tv_price).text = data?.price
    }

}
