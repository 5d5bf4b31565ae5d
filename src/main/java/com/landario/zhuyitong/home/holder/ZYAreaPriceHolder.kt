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
 * ZYZJHeaderHolder 里地区价格列表的一行：显示地区（省）；点击这一行打开那个地区的价格。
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
