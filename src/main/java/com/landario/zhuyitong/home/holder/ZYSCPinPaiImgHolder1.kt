/*
 * Fills one brand tile for a grid using its own layout, with no click tracking. On each refresh it
 * first sets the root background from the tile's position, then binds the image, content and title
 * from a HomePinPai or HomePinPaiGx. The background is set before the type check, so it is applied
 * even when the data is neither type.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.HomePinPai
import com.landario.zhuyitong.zysc.bean.HomePinPaiGx

class ZYSCPinPaiImgHolder1(activity: Activity?) : BaseHolder<Any>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_zysc_home_pinpai1, activity)
    }

    override fun refreshView() {
        // The background is reassigned on every refresh, so a reused holder that moves from
        // position 0 to 3 swaps its shape for the plain colour instead of keeping the old one.
        getRootView().background = when (position) {
            // Only positions 0, 2, 6 and 8 get their own white shape drawables; every other
            // position, including 1 or 7, falls through to the flat bg_2 colour.
            0 -> {
                UIUtils.getDrawable(R.drawable.white_5_shape_ban0)
            }
            2 -> {
                UIUtils.getDrawable(R.drawable.white_5_shape_ban2)
            }
            6 -> {
                UIUtils.getDrawable(R.drawable.white_5_shape_ban6)
            }
            8 -> {
                UIUtils.getDrawable(R.drawable.white_5_shape_ban8)
            }
            else -> {
                ColorDrawable(UIUtils.getColor(R.color.bg_2))
            }
        }
        val data = getData()
        // Data of any other type keeps whatever image and text were bound on an earlier refresh.
        when (data) {
            is HomePinPai -> {
                Glide.with(activity).load(data.imageurl).apply(MyGlideOption.OPTION).into(getRootView()?.findViewById<ImageView>(R.id.iv_img)!!)
                getRootView()?.findViewById<TextView>(R.id.tv_content)?.text = data.content
                getRootView()?.findViewById<TextView>(R.id.tv_title)?.text = data.title
            }
            is HomePinPaiGx -> {
                Glide.with(activity).load(data.goods_thumb).apply(MyGlideOption.OPTION).into(getRootView()?.findViewById<ImageView>(R.id.iv_img)!!)
                getRootView()?.findViewById<TextView>(R.id.tv_content)?.text = data.goods_sort_brief
                getRootView()?.findViewById<TextView>(R.id.tv_title)?.text = data.cat_name
            }
        }
    }
}
