/*
 * Fills the title header of a detail page with the item title, the supplier name and the shop logo
 * loaded through Glide.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCFxjcDetailBean

class ZYSCFxjcSxTitleHolder : BaseHolder<ZYSCFxjcDetailBean> {
    constructor(activity: Activity) : super(activity)

    override fun initView(frameLayout: FrameLayout): View =
            UIUtils.inflate(R.layout.holder_zysc_fxjc_detail_sx_title, activity)

    override fun refreshView() {
        // The title is prefixed with two tab characters. The !! means the layout must contain this
        // view and rl_img_title, or refreshView throws.
        rootView?.findViewById<TextView>(R.id.tv_sx_title)!!.text = "\t\t" + data.title
        rootView?.findViewById<RelativeLayout>(R.id.rl_img_title)!!.apply {
            // The row is made visible again on every refresh, whatever state the layout starts in.
            visibility = View.VISIBLE
        }
        rootView?.findViewById<TextView>(R.id.tv_from_lan)?.text = data.suppliers_name
        // If image_lan is not found, the elvis return leaves refreshView before Glide gets a
        // target. The logo loads with getOption_r given 16 and a FitCenter transform.
        Glide.with(activity)
                .load(data.mshop_logo)
                .apply(MyGlideOption.getOption_r(16, FitCenter()))
                .into(rootView?.findViewById<ImageView>(R.id.image_lan) ?: return)
    }
}
