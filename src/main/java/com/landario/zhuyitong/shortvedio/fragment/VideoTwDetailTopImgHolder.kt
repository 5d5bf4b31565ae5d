/*
 * Shows a non-looping pager of goods-detail pictures, using the timer, scale type and dot color it
 * is given, and logs an album-swipe tracking event each time a page is selected.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.app.Activity
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import java.util.Timer

class VideoTwDetailTopImgHolder(activity: Activity, abs: Int, timer: Timer, @ColorInt dotSelect: Int, scaleType: ImageView.ScaleType) : BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails>(activity, abs, timer = timer, isLoop = false, scaleType = scaleType, selectColor = dotSelect) {
    override fun onPageSelectedTrue(pos: Int) {
        super.onPageSelectedTrue(pos)
        // op_id is one-based: the first picture (pos 0) is tracked as 1 and the third as 3.
        ZYTTongJiHelper.getDefault().trackKwNew("相册", "滑动相册", pos + 1 )
    }
}
