/*
 * Fills one brand cell: the brand logo loads into the picture through Glide with the shared
 * option, and the brand name goes into the text. ZYSCCatePphdHolder creates one of these for each
 * grid position.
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

class ZYSCCatePphdItemHolder(activity: Activity) : BaseHolder<ZYSCCateAllInfo.BrandListBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_zysc_cate_pphd_item, activity)
    }

    /**
     * Needs data set before it runs; the logo appears asynchronously, while the name is set
     * immediately.
     */
    override fun refreshView() {
        Glide.with(activity)
                .load(data.brand_logo)
                .apply(MyGlideOption.OPTION)
                .into(rootView.findViewById<ImageView>(R.id.iv_pic))

        rootView.findViewById<TextView>(R.id.tv_name).text = data.brand_name
    }
}
