/*
 * Binds each banner slide of a feed item by casting the slide model to an ad bean and loading its
 * image into the slide's iv_tu_video view through the fragment. When the first slide binds while
 * the banner's pager still has no children, it posts a task delayed by 50 ms. That task resets the
 * item's indices to 0 and calls the feed adapter's attach and scroll-idle handlers for this
 * holder.
 */
package com.landario.zhuyitong.base.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.renromex.lib.databinding.ItemNewsZzxBinding
import com.renromex.lib.extensions.loadImage
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.FeedMultiAdapter
import com.landario.zhuyitong.base.bean.NewsZzx
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.stx.xhb.androidx.XBanner

class SetZZXDataBannerAdapter(
    private val binding: ItemNewsZzxBinding,
    private val fragment: BaseNewsListFragment,
    private val zzx: NewsZzx,
    private val holder: BaseViewHolder,
) : XBanner.XBannerAdapter {


    override fun loadBanner(
        banner: XBanner?,
        model: Any?,
        view: View?,
        position: Int
    ) {
        // Throws if a slide model is null or is not a BaseZyscAdBean.
        val adBean = model as BaseZyscAdBean
        val group = view as ViewGroup?
        view?.let {
            it.findViewById<ImageView>(R.id.iv_tu_video)?.let { iv->
                fragment.loadImage(adBean.imageurl, iv, CenterCrop())
            }

        }
        LogUtils.d("feed","banner,loadBanner: $position,childCount=${binding.banner.viewPager.childCount}")

        //这里要告诉adapter，滚到哪一个了
        if (position == 0 && binding.banner.viewPager.childCount == 0) {
            // Does nothing when the fragment's adapter is not a FeedMultiAdapter.
            UIUtils.postDelayed({
                (fragment.adapter as? FeedMultiAdapter<*, *>)?.let {
                    zzx.currentIndex = 0
                    zzx.currentVIndex = 0
                    //手动触发一次滚动停止后的处理
                    it.onViewAttachedToWindow(holder)
                    it.onScrollIdle()
                }
            }, 50)
        }
    }
}
