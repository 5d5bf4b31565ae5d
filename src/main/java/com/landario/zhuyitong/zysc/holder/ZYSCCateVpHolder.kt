/*
 * Builds a category tab strip above a paging view of goods fragments. refreshView turns each
 * category into a clickable TextView in ll_title and a DisplayGoodsFragment, then installs the
 * pager adapter after a 200 ms delay. The holder listens to its own pager: onPageScrolled slides
 * the rl_line underline between positions, and onPageSelected recolours the tabs, centres the
 * chosen one and resizes the underline. Every pager event is also forwarded to an optional
 * IViewPagerListener, such as ZYSCCateXuanFuViewHolder, so a second strip can follow the same
 * pager.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.ScrollViewPager
import com.landario.zhuyitong.zysc.bean.ZYSCCateAllInfo
import com.landario.zhuyitong.zysc.fragment.DisplayGoodsFragment

class ZYSCCateVpHolder(activity: Activity?) : BaseHolder<List<ZYSCCateAllInfo.CategoryListBean>>(activity), ViewPager.OnPageChangeListener {
    /**
     * The field initializers below run as part of the primary constructor, before this body, so
     * the listener and height assigned here are not reset to their defaults; height also becomes
     * each fragment's height in refreshView.
     */
    constructor(activity: Activity?, isNoAutoHeight: Boolean, viewPagerListener: IViewPagerListener?, height: Int) : this(activity) {
        this.viewPagerListener = viewPagerListener
        this.height = height
        rootView.findViewById<ScrollViewPager>(R.id.vp).layoutParams.height = height
        rootView.findViewById<ScrollViewPager>(R.id.vp).setNoAutoHeight(isNoAutoHeight)
    }

    /**
     * Keeps the fragment so refreshView builds the adapter on its childFragmentManager rather than
     * the activity's manager.
     */
    constructor(fragment: Fragment, isNoAutoHeight: Boolean, viewPagerListener: IViewPagerListener?, height: Int) : this(fragment.activity) {
        this.fragment = fragment
        this.viewPagerListener = viewPagerListener
        this.height = height
        rootView.findViewById<ScrollViewPager>(R.id.vp).layoutParams.height = height
        rootView.findViewById<ScrollViewPager>(R.id.vp).setNoAutoHeight(isNoAutoHeight)
    }

    private var currentPage = 0
    /**
     * X offset where the last underline animation ended; it is the start point of the next
     * TranslateAnimation.
     */
    private var currentPosition = 0f
    private var targetPosition = 0f
    /**
     * Highlight colour for the selected tab, applied to the first tab in refreshView and to the
     * chosen tab in onPageSelected.
     */
    private var color = UIUtils.getColor(R.color.text_color_7)
    /**
     * One fragment per category, in data order, so a tab's index (its tag) is also its page index.
     */
    private val listFragments = ArrayList<Fragment>()
    private var viewPagerListener: IViewPagerListener? = null
    private var height = 0
    private var fragment: Fragment? = null
    override fun onPageSelected(position: Int) {
        viewPagerListener?.onPageSelectedSelf(position)
        currentPage = position
        for (i in 0..rootView.findViewById<LinearLayout>(R.id.ll_title).childCount - 1) {
            val view = rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(i) as TextView
            view.setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        val view = rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(position) as TextView
        view.setTextColor(color)
        // Scroll offset that centres the tab: with left 400, width 100 and a 1080 px screen, x =
        // 400 - 490 = -90, and smoothScrollTo clamps that to the start of the strip.
        val x = view.left - (UIUtils.getScreenWidth() - view.width) / 2
        rootView.findViewById<HorizontalScrollView>(R.id.hsc).smoothScrollTo(x, 0)
        // Runs after the next layout pass, so it recomputes the offset from measured positions; a
        // three-character title gives a 48 dp line, and rl_line takes the tab's full width.
        rootView.findViewById<HorizontalScrollView>(R.id.hsc).post {
            val toView = rootView.findViewById<LinearLayout>(R.id.ll_title)?.getChildAt(position)
            toView
                    ?: return@post
            val toX = toView.left - (UIUtils.getScreenWidth() - toView.width) / 2
            // underline width: 16dp per character of the title
            var sum = 0
            for (j in 0..view.text.toString().length - 1) {
                sum += 16
            }
            rootView.findViewById<HorizontalScrollView>(R.id.hsc).smoothScrollTo(toX, 0)
            rootView.findViewById<TextView>(R.id.tv_line).width = UIUtils.dip2px(sum)
            rootView.findViewById<RelativeLayout>(R.id.rl_line).layoutParams.width = toView.width
        }
    }

    /**
     * offsetRate is the fraction scrolled towards the next page: a tab at left 200 and width 120
     * at rate 0.5 gives target 260. The 10 ms animation with fillAfter keeps the underline at the
     * target, and currentPosition carries it to the next call.
     */
    override fun onPageScrolled(position: Int, offsetRate: Float, arg2: Int) {
        viewPagerListener?.onPageScrolledSelf(position, offsetRate, arg2, rootView.findViewById<ScrollViewPager>(R.id.vp) as ViewPager)
        val view = rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(position) as TextView
        targetPosition = view.left + view.width * offsetRate
        val animation = TranslateAnimation(currentPosition, targetPosition, 0f, 0f)
        animation.duration = 10
        animation.fillAfter = true
        rootView.findViewById<RelativeLayout>(R.id.rl_line).animation = animation
        rootView.findViewById<RelativeLayout>(R.id.rl_line).startAnimation(animation)
        currentPosition = targetPosition
    }

    override fun initView(parentFrameLayout: FrameLayout): View? {
        val view = UIUtils.inflate(R.layout.holder_zysc_cate_vp, activity)
        // Keeps up to four pages on each side of the current one alive.
        view.findViewById<ScrollViewPager>(R.id.vp).offscreenPageLimit = 4
        return view
    }

    override fun refreshView() {
        // Clears the fragment list and the tabs first, so a repeated refresh rebuilds both from
        // scratch instead of appending to them.
        listFragments.clear()
        rootView.findViewById<LinearLayout>(R.id.ll_title).removeAllViews()
        var isSHow = false
        // Five or fewer categories share the strip's width equally (weight 1, fill viewport); with
        // more, each tab wraps its text plus 15 dp of padding on each side and the strip scrolls.
        if (data.size <= 5) {
            isSHow = true
        }
        for (i in data.indices) {
            val data = data[i]
            val view = TextView(activity)
            val layoutParams: LinearLayout.LayoutParams
            if (!isSHow) {
                rootView.findViewById<LinearLayout>(R.id.ll_title).layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                view.setPadding(UIUtils.dip2px(15), 0, UIUtils.dip2px(15), 0)
            } else {
                rootView.findViewById<LinearLayout>(R.id.ll_title).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                rootView.findViewById<HorizontalScrollView>(R.id.hsc).isFillViewport = true
                layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            }
            view.layoutParams = layoutParams
            view.setTextColor(UIUtils.getColor(R.color.text_color_1))
            view.gravity = Gravity.CENTER
            view.textSize = 16f
            view.tag = i
            // The click handler reads the tab index from the tag and jumps to that page without
            // animation.
            view.setOnClickListener { v ->
                SlDataAutoTrackHelper.trackViewOnClick(v)
                val vp = rootView.findViewById<ScrollViewPager>(R.id.vp)
                vp.setCurrentItem(v.tag as Int, false)
            }

            rootView.findViewById<LinearLayout>(R.id.ll_title).addView(view)

            // A category with a null id is shown by cname and loaded by cat_id with 9; otherwise
            // it uses name and id with 6.
            val mFragment: Fragment = if (data.id == null) {
                view.text = data?.cname
                DisplayGoodsFragment.getInstance(data?.cat_id, "", 9, height)
            } else {
                view.text = data?.name
                DisplayGoodsFragment.getInstance(data?.id, "", 6, height)
            }
            listFragments.add(mFragment)
            // Tags the tab for analytics with a fixed label, its text and its 1-based position.
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(view, "推荐通栏", view.text.toString(), i + 1)
        }
        // Removing before adding keeps a repeated refresh from registering this listener twice.
        rootView.findViewById<ScrollViewPager>(R.id.vp).removeOnPageChangeListener(this)
        rootView.findViewById<ScrollViewPager>(R.id.vp).addOnPageChangeListener(this)
        // The adapter is attached 200 ms later on the current thread's looper. Without a fragment,
        // the activity must be a FragmentActivity, or the cast throws.
        Handler().postDelayed({
            if (fragment != null) {
                rootView.findViewById<ScrollViewPager>(R.id.vp).adapter =
                        BaseViewPagerFragmentAdapter(fragment?.childFragmentManager, listFragments)
            } else
                rootView.findViewById<ScrollViewPager>(R.id.vp).adapter =
                        BaseViewPagerFragmentAdapter((activity as FragmentActivity).supportFragmentManager, listFragments)

        }, 200)
        // Highlights the first tab and sizes tv_line at 16 dp per character of its title before
        // any page event arrives.
        if (rootView.findViewById<LinearLayout>(R.id.ll_title).childCount > 0) {
            val view = rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(0) as TextView
            view.setTextColor(color)
            var sum = 0
            for (j in 0..view.text.toString().length - 1) {
                sum += 16
            }
            rootView.findViewById<CardView>(R.id.cv_line).setCardBackgroundColor(UIUtils.getColor(R.color.text_color_7))
            rootView.findViewById<TextView>(R.id.tv_line).width = UIUtils.dip2px(sum)
        }
        // Waits for layout so the first tab's width is known; returns if ll_title has no children.
        rootView?.findViewById<LinearLayout>(R.id.ll_title)?.post {
            rootView?.findViewById<RelativeLayout>(R.id.rl_line)?.layoutParams?.width =
                    rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(0)?.width ?: return@post
            rootView?.findViewById<RelativeLayout>(R.id.rl_line)?.requestLayout()
        }
    }

    override fun onPageScrollStateChanged(arg0: Int) {

    }

    override fun onDestroy() {

        // Drops references to the page fragments before the base teardown.
        listFragments.clear()
        super.onDestroy()
    }
}
