package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.home.bean.ZYAreaPrice
import com.landario.zhuyitong.util.UIUtils

/**
 * One row of the area price list in ZYZJHeaderHolder: shows the area (province); a tap on the row
 * opens that area's prices.
 */
class ZYAreaPriceHolder(activity: Activity) : BaseHolder<ZYAreaPrice>(activity) {
    private var tvProvince: TextView? = null

    override fun initView(frameLayout: FrameLayout?): View {
        val tv = TextView(activity)
        tv.gravity = Gravity.CENTER_VERTICAL
        tv.setPadding(UIUtils.dip2px(15), UIUtils.dip2px(10), UIUtils.dip2px(15), UIUtils.dip2px(10))
        tv.setTextColor(UIUtils.getColor(R.color.text_color_1))
        tvProvince = tv
        return tv
    }

    override fun refreshView() {
        tvProvince?.text = data?.province
    }
}
