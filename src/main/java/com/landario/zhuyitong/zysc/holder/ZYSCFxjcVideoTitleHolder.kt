/*
 * Binds a ZYSCFxjcDetailBean into a header view. initView inflates the layout once, and
 * refreshView, which needs data to be set already, writes the time, title, view count and supplier
 * name, shows two sections, then loads the shop logo through Glide.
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

class ZYSCFxjcVideoTitleHolder(activity: Activity?) : BaseHolder<ZYSCFxjcDetailBean>(activity) {
    override fun initView(frameLayout: FrameLayout?): View {

        return UIUtils.inflate(R.layout.holder_zysc_fxjc_detail_video_title,activity)
    }

    override fun refreshView() {
        // Each `!!` throws if the view is missing from the inflated layout, whereas the later `?.`
        // lookups just skip their assignment.
        rootView?.findViewById<TextView>(R.id.tv_v_time)!!.text=data.add_time
        rootView?.findViewById<TextView>(R.id.tv_d_title)!!.text=data.title
        rootView?.findViewById<RelativeLayout>(R.id.ll_count1)!!.visibility= View.VISIBLE
        rootView?.findViewById<RelativeLayout>(R.id.rl_img_title)!!.visibility= View.VISIBLE

        rootView?.findViewById<TextView>(R.id.tv_count1)?.text=data.views
        rootView?.findViewById<TextView>(R.id.tv_from_lan)?.text=data.suppliers_name
        Glide.with(activity).load(data.mshop_logo)
            .apply(MyGlideOption.getOption_r(16, FitCenter()))
            .into(rootView?.findViewById<ImageView>(R.id.image_lan) ?: return)
    }
}
