/*
 * Shows one icon-and-title cell from a NavMiddleListBean, inflated from its own layout.
 * refreshView fills the picture through Glide and the title from the bound data. The secondary
 * constructor can shrink the icon to a fixed size once the view exists.
 */
package com.landario.zhuyitong.zysc.holder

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
import com.landario.zhuyitong.zysc.bean.ZYSCCateAllInfo

class ZYSCCateDhItemHolder(activity: Activity?) : BaseHolder<ZYSCCateAllInfo.NavMiddleListBean>(activity) {

    /**
     * A call with only an activity picks the primary constructor, because Kotlin prefers the
     * overload that needs no default value, so the icon keeps its layout size. The default of 10
     * also skips the resize.
     */
    constructor(activity: Activity?, dhNum: Int = 10) : this(activity) {
        if (dhNum <= 8) {// at most 8 items: icon is 47dp
            rootView.findViewById<ImageView>(R.id.iv_pic).layoutParams.width = UIUtils.dip2px(47)

            rootView.findViewById<ImageView>(R.id.iv_pic).layoutParams.height = UIUtils.dip2px(47)
        }
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        return arrView()
    }

    fun arrView(): View {
        return UIUtils.inflate(R.layout.holder_zysc_dh_item, activity)
    }

    /**
     * Reads data on every call, so data must be set before this runs; the icon loads
     * asynchronously and the title is set at once.
     */
    override fun refreshView() {
        Glide.with(activity)
                .load(data.imageurl)
                .apply(MyGlideOption.OPTION)
                .into(rootView.findViewById<ImageView>(R.id.iv_pic))
        rootView.findViewById<TextView>(R.id.tv_name).text = data.title

    }


}
