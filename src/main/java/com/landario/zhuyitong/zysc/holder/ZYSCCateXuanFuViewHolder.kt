/*
 * Draws a second category tab strip from the same layout as ZYSCCateVpHolder; it has no pager of
 * its own and follows another pager through IViewPagerListener callbacks. refreshView adds one
 * TextView per category and highlights the first. onPageScrolledSelf stores the pager it is given
 * and slides tv_line, while onPageSelectedSelf recolours the tabs, centres the selected one and
 * calls IScrollToPlace. Until a scroll callback has supplied the pager, clicking a tab makes only
 * the tracking call.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCCateAllInfo

/**
 * isScrollToPlace is called on every page selection so the host can move its own scroll position.
 */
class ZYSCCateXuanFuViewHolder(activity: Activity, val isScrollToPlace: IScrollToPlace) : BaseHolder<List<ZYSCCateAllInfo.CategoryListBean>>(activity), View.OnClickListener, IViewPagerListener {
    private var currentPosition = 0f
    private var targetPosition = 0f
    override fun initView(parentFrameLayout: FrameLayout): View? {
        return UIUtils.inflate(R.layout.holder_zysc_cate_vp, activity)
    }

    override fun refreshView() {
        for (i in data.indices) {
            val categoryListBean = data[i]
            val textView = TextView(activity)
            // Plain ViewGroup params carry no weight, so tabs always wrap their text and the strip
            // scrolls whatever the count; titles come from name only.
            val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            textView.setPadding(UIUtils.dip2px(15), 0, UIUtils.dip2px(15), 0)
            textView.layoutParams = layoutParams
            textView.text = categoryListBean.name
            textView.gravity = Gravity.CENTER
            textView.textSize = 16f
            textView.tag = i
            textView.setOnClickListener(this)
            rootView.findViewById<LinearLayout>(R.id.ll_title).addView(textView)
        }
        if (rootView.findViewById<LinearLayout>(R.id.ll_title).childCount > 0) {
            val view = rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(0) as TextView
            view.setTextColor(UIUtils.getColor(R.color.text_color_7))
            // underline width: 16dp per character plus 30dp
            var sum = 0
            for (j in 0..view.text.toString().length - 1) {
                sum += 16
            }
            // The extra 30 dp covers the 15 dp padding on both sides: a three-character title
            // gives 48 + 30 = 78 dp.
            rootView.findViewById<TextView>(R.id.tv_line).width = UIUtils.dip2px(sum + 30)
        }
    }

    /**
     * The pager supplied by onPageScrolledSelf and used by onClick.
     */
    private var viewPager_bottom: ViewPager? = null

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        viewPager_bottom?.setCurrentItem(v.tag as Int, false)
    }

    override fun onPageSelectedSelf(position: Int) {
        isScrollToPlace.scrollToPlace()
        for (i in 0..rootView.findViewById<LinearLayout>(R.id.ll_title).childCount - 1) {
            val view = rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(i) as TextView
            view.setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        val view = rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(position) as TextView
        view.setTextColor(UIUtils.getColor(R.color.text_color_7))
        val x = view.left - (UIUtils.getScreenWidth() - view.width) / 2
        rootView.findViewById<HorizontalScrollView>(R.id.hsc).smoothScrollTo(x, 0)
        // After a selection the line matches the tab's measured pixel width rather than the
        // per-character formula.
        rootView.findViewById<TextView>(R.id.tv_line).width = view.width
    }

    /**
     * The offset logic matches ZYSCCateVpHolder.onPageScrolled, but it moves tv_line and also
     * records the pager so tab clicks can change pages.
     */
    override fun onPageScrolledSelf(position: Int, offsetRate: Float, arg2: Int, viewPager_bottom: ViewPager) {
        this.viewPager_bottom = viewPager_bottom
        val view = rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(position) as TextView
        targetPosition = view.left + view.width * offsetRate
        val animation = TranslateAnimation(currentPosition, targetPosition, 0f, 0f)
        animation.duration = 10
        animation.fillAfter = true
        rootView.findViewById<TextView>(R.id.tv_line).animation = animation
        rootView.findViewById<TextView>(R.id.tv_line).startAnimation(animation)
        currentPosition = targetPosition
    }

    /**
     * The host implements this to bring the strip into place whenever a page is selected.
     */
    interface IScrollToPlace {
        fun scrollToPlace()
    }

}
