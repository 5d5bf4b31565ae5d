/*
 * Tracks page selections of a feed row's banner pager and keeps the bean's selected index and a
 * 0/1 flag in currentVIndex. It then asks the feed adapter to rerun its attach and scroll-idle
 * handling for the row. The flag depends on whether the pager moved forward and on addLeft, which
 * counts one backward step.
 */
package com.landario.zhuyitong.base.fragment

import androidx.viewpager.widget.ViewPager
import com.renromex.lib.databinding.ItemNewsZzxBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.adapter.FeedMultiAdapter
import com.landario.zhuyitong.base.bean.NewsZzx
import com.landario.zhuyitong.util.LogUtils

class ZZXPageChangeListener(
    private val bean: NewsZzx,
    private val binding: ItemNewsZzxBinding,
    private val fragment: BaseNewsListFragment,
    private val helper: BaseViewHolder
): ViewPager.OnPageChangeListener {
    var addLeft = 0
    var currentVPosition = -1
    var currentPosition = -1

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {

    }

    override fun onPageSelected(position: Int) {
        LogUtils.d(
            "feed",
            "onPageSelected,$position,bean.currentVIndex=${bean.currentVIndex},currentPosition=$currentPosition," +
                    "${binding.banner.viewPager.currentItem},${binding.banner.viewPager.childCount}"
        )
        // Page 0 with no child views resets both indices and both positions, then returns before
        // the adapter is called.
        if (position == 0 && binding.banner.viewPager.childCount == 0) {
            bean.currentIndex = 0
            bean.currentVIndex = 0
            currentPosition = 0
            currentVPosition = binding.banner.viewPager.currentItem
            return
        }
        bean.currentIndex = position
        // true when the pager moved forward (or stayed) since the last selection
        val r = binding.banner.viewPager.currentItem >= currentVPosition
        // From 0, the flag always becomes 1. From 1, a forward move gives 0 only if a backward
        // step was counted, otherwise 1, and clears addLeft. A backward move gives 0 on the first
        // step (addLeft becomes 1) and 1 after that. Any other value becomes 1. Example: at 1, a
        // backward move gives 0 with addLeft 1; a forward move then gives 1 with addLeft 0.
        bean.currentVIndex = if (bean.currentVIndex != 0) {
            if (bean.currentVIndex == 1) {
                if (r) {
                    LogUtils.d("feed", "onPageSelected: $addLeft,r这里1")
                    if (addLeft >= 1) {
                        addLeft = 0
                        0
                    } else {
                        addLeft = 0
                        1
                    }
                } else {
                    LogUtils.d("feed", "onPageSelected: $addLeft,这里1")
                    if (addLeft == 0) {
                        addLeft ++
                        0
                    } else 1
                }
            } else {
                LogUtils.d("feed", "onPageSelected: $addLeft,这里4")
                1
            }
        } else {
            if (r) {
                addLeft = 0
                LogUtils.d("feed", "onPageSelected: $addLeft,r这里0")
            } else {
                LogUtils.d("feed", "onPageSelected: $addLeft,这里0")
                if (addLeft == 0) {
                    addLeft ++
                }
            }
            1
        }
        // Saved so the next selection can compare the pager's current item against it.
        currentVPosition = binding.banner.viewPager.currentItem
        currentPosition = position
        (fragment.adapter as? FeedMultiAdapter<*, *>)?.apply {
            onViewAttachedToWindow(helper)
            onScrollIdle()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
