/*
 * Binds a ZYSCBrandStoreBean to one brand grid cell, showing the shop logo and supplier name.
 * initView looks up the image and text views, and refreshView fills them, so refreshView relies on
 * initView having run first because of the !! on both views.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCBrandStoreBean

class ZYSCCategoryRightBrandHolder() : BaseHolder<ZYSCBrandStoreBean>() {
    private var imageView: ImageView? = null
    private var name: TextView? = null
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.gridview_item_category_right_brand, activity)
        imageView = view.findViewById(R.id.image_brand_category)
        name = view.findViewById(R.id.name_brand_category)
        return view
    }

    override fun refreshView() {
        val firstCategory = data
        // mshop_logo is loaded into the image view through Glide with the shared
        // MyGlideOption.OPTION request options.
        Glide.with(activity)
                .load(firstCategory.mshop_logo).apply(MyGlideOption.OPTION).into(imageView!!)
        name!!.text = firstCategory.suppliers_name
    }
}
