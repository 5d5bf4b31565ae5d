/*
 * Fills one coupon card from a MyRHQBean: the amount, supplier name, minimum spend, expiry date
 * and a state badge. refreshView reads data and the views inside rootView, so initView must first
 * inflate list_item_get_bonus. A status of "3" or "4" turns the card grey and labels it as used or
 * expired. Any other status colours the card red and shows the use-now label.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.WaveLineView
import com.landario.zhuyitong.zysc.bean.MyRHQBean

class ZYSCMyRHQHolder : BaseHolder<MyRHQBean>() {
    override fun initView(parentFrameLayout: FrameLayout): View {
        return UIUtils.inflate(R.layout.list_item_get_bonus, activity)
    }

    override fun refreshView() {
        val price = data.type_money
        // The bonus_price TextView is passed to setShopFonntsNum before its text is set.
        MyZYT.setShopFonntsNum(rootView.findViewById<TextView?>(R.id.bonus_price))
        rootView.findViewById<TextView?>(R.id.bonus_price).setText(UIUtils.formatPrice(price, 20))
        rootView.findViewById<TextView>(R.id.brand_name).setText(data.suppliers_name)

        // drop the last three characters (the decimal part) of the amount
        val minGoodsAmount = data.min_goods_amount
        // A minimum of "100.00" becomes "100", so the label reads 满100元使用.
        val minPrice = minGoodsAmount?.substring(0, minGoodsAmount.length - 3)
        val s = String.format("满%s元使用", minPrice)
        rootView.findViewById<TextView?>(R.id.min_goods_amount).setText(s)
        rootView.findViewById<TextView?>(R.id.enable_time).setText("失效时间:" + data.use_end_date)
        // Status is compared as a string. "3" and "4" share the same grey styling and differ only
        // in the badge text set below.
        if (data.status == "3" || data.status == "4") {
            rootView.findViewById<TextView?>(R.id.brand_name).setTextColor(UIUtils.getColor(R.color.text_color_12))
            rootView.findViewById<TextView?>(R.id.enable_time).setTextColor(UIUtils.getColor(R.color.text_color_12))
            rootView.findViewById<RelativeLayout?>(R.id.rela_left).setBackgroundResource(R.color.text_color_12)
            rootView.findViewById<TextView?>(R.id.bonus_state).setBackgroundResource(R.drawable.edit_gray)
            rootView.findViewById<WaveLineView?>(R.id.wave_bonus).setResouse(R.drawable.ic_bonus_bg_gray12)
            rootView.findViewById<TextView?>(R.id.bonus_state).setTextColor(UIUtils.getColor(R.color.text_color_12))
            rootView.findViewById<ImageView?>(R.id.img_water).setVisibility(View.GONE)
            // "3" is labelled 已使用; any other value that reaches this branch can only be "4" and is
            // labelled 已过期.
            if (data.status == "3") {
                rootView.findViewById<TextView?>(R.id.bonus_state).setText("已使用")
            } else {
                rootView.findViewById<TextView?>(R.id.bonus_state).setText("已过期")
            }
        } else {
            // This branch resets every colour, background and drawable that the grey branch
            // changes. Without it, a card refreshed after a grey state would keep the grey look.
            rootView.findViewById<TextView?>(R.id.brand_name).setTextColor(UIUtils.getColor(R.color.text_color_1))
            rootView.findViewById<TextView?>(R.id.enable_time).setTextColor(UIUtils.getColor(R.color.text_color_1))
            rootView.findViewById<RelativeLayout?>(R.id.rela_left).setBackgroundResource(R.drawable.shape_shop_red_gradient)
            rootView.findViewById<TextView?>(R.id.bonus_state).setBackgroundResource(R.drawable.edit_shop_red)
            rootView.findViewById<WaveLineView?>(R.id.wave_bonus).setResouse(R.drawable.ic_bonus_bg_red)
            rootView.findViewById<TextView?>(R.id.bonus_state).setText("立即使用")
            rootView.findViewById<TextView?>(R.id.bonus_state).setTextColor(UIUtils.getColor(R.color.text_color_7))
            // img_water is hidden for every status, so neither branch ever shows it.
            rootView.findViewById<ImageView?>(R.id.img_water).setVisibility(View.GONE)
        }
    }
}
