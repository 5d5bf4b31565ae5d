/*
 * Shows two promotional images side by side. initView inflates the layout and keeps both
 * ImageViews, and refreshView loads each HomePinPai's imageurl into the view at the same index and
 * passes that item's url to MyZYT.goWeb when the image is tapped.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.HomePinPai

class HomeInfoHolder : BaseHolder<List<HomePinPai>>() {
    private var imageViews: Array<ImageView?>? = null

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_info_home, activity)
        // Two slots, filled in layout order; refreshView indexes them by data position, so item 0
        // goes to image_info_1 and item 1 goes to image_info_2.
        imageViews = arrayOfNulls(2)
        imageViews!![0] = view.findViewById<View>(R.id.image_info_1) as ImageView
        imageViews!![1] = view.findViewById<View>(R.id.image_info_2) as ImageView
        return view
    }

    override fun refreshView() {
        for (i in 0 until data.size) {
            val homePinPai = data[i]
            Glide.with(activity).load(homePinPai.imageurl).apply(MyGlideOption.OPTION).into(imageViews!![i]!!)
            // Each pass of the loop declares its own homePinPai, so each listener opens the url of
            // its own item.
            imageViews!![i]!!.setOnClickListener {
                MyZYT.goWeb(activity, homePinPai.url, null, false)
            }
        }
    }
}
