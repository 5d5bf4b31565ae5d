/*
 * Creates a bare ImageView sized for a two-column list and binds imageurl into it with a center
 * crop.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import com.renromex.lib.extensions.loadImage
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.HomePinPai

class ZYSCAyzImgHolder(activity: Activity) : BaseHolder<HomePinPai>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val imageView = ImageView(activity)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // The dip2px(102) height passed here is overwritten below.
        val layoutParams: ViewGroup.LayoutParams = AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            UIUtils.dip2px(102)
        )
        layoutParams.width = (UIUtils.getScreenWidth() / 2) - 1
        // Height keeps a 539:306 aspect ratio on the half-width: a 1080px screen gives width 539
        // and height 539*306/539 = 306. The product is computed as Long, then truncated to Int.
        layoutParams.height = ((UIUtils.getScreenWidth() / 2 - 1) * 306L / 539L).toInt()
        imageView.layoutParams = layoutParams
        return imageView
    }

    override fun refreshView() {
        val url = data.imageurl
        activity.loadImage(
            url,
            rootView as ImageView,
            CenterCrop()
        )
    }
}
