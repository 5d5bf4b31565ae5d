/*
 * Shows one product-function item with its image and title, filled from a ZYSCCateCpgxBean each
 * time refreshView runs. The root view is registered for click tracking under the product-function
 * area label, with the item's title, a 1-based position and its url.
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
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCCateCpgxBean

class ZYSCCateCpgxItemHolder(activity: Activity?) : BaseHolder<ZYSCCateCpgxBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_zysc_cate_cpgx_item, activity)
    }

    override fun refreshView() {
        Glide.with(activity).load(data.imageurl).apply(MyGlideOption.OPTION_NOCATHE).into(rootView.findViewById<ImageView>(R.id.iv_icon))
        rootView.findViewById<TextView>(R.id.tv_name).text = data.title
        // position starts at 0, so adding 1 records the first item as 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(rootView,"产品功能区",data.title,position+1,null,data.url)
    }
}
