/*
 * Binds one LunTanAD to an advert row: initView inflates the layout and sizes the image to the
 * screen, and refreshView loads img_url into that image with Glide and sets ad_name as the title.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.luntan.bean.LunTanAD
import com.landario.zhuyitong.util.UIUtils

class LunTanActiveListItemHolder(activity: Activity) : BaseHolder<LunTanAD>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_luntan_active_ad, activity!!)
        // Image spans the screen width with a 1080x506 aspect ratio
        val layoutParams = view.findViewById<ImageView>(R.id.iv_img).layoutParams
        layoutParams.width = UIUtils.getScreenWidth()
        // Multiplying before dividing keeps integer precision, because 506 / 1080 alone would be
        // 0. A 720-pixel-wide screen gives 720 * 506 / 1080 = 337, truncated.
        layoutParams.height = layoutParams.width * 506 / 1080
        view.findViewById<ImageView>(R.id.iv_img).layoutParams = layoutParams
        return view
    }

    override fun refreshView() {
        Glide.with(activity!!).load(data.img_url).apply(MyGlideOption.OPTION).into(rootView!!.findViewById<ImageView>(R.id.iv_img))
        rootView?.findViewById<TextView>(R.id.tv_title)?.text = data.ad_name
    }
}
