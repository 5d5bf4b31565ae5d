/*
 * Builds a four-tab view: title TextViews in ll_title above a ScrollViewPager whose four fragments
 * all take the same data string. The holder is the pager's own page listener, so scroll and
 * selection events recolor the tabs, move and resize the tv_line underline, and reach the optional
 * IViewPagerListener. currentPosition carries the underline's last offset from one scroll callback
 * to the next, so each animation starts where the previous one ended.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.managepigfarm.fragment.MpfMZJDFmjlFragment
import com.landario.zhuyitong.managepigfarm.fragment.MpfMZJDMyjlFragment
import com.landario.zhuyitong.managepigfarm.fragment.MpfMZJDPzjlFragment
import com.landario.zhuyitong.managepigfarm.fragment.MpfMZJDRjjlFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.ScrollViewPager

class MpfMZJDDetailVpHolder(activity: Activity?) :
    BaseHolder<String>(activity), ViewPager.OnPageChangeListener {
    private var currentPage = 0
    private var currentPosition = 0f
    /**
     * Order must match the fragment list in refreshView, since a tab's index is used as its page
     * index.
     */
    private val listCate = listOf("配种记录", "分娩记录", "妊检记录", "免疫记录")
    private var viewPagerListener: IViewPagerListener? = null

    /**
     * Once the primary constructor has run, fixes the pager height and hands isNoAutoHeight to the
     * ScrollViewPager.
     */
    constructor(activity: Activity?, isNoAutoHeight: Boolean, viewPagerListener: IViewPagerListener?) : this(activity) {
        this.viewPagerListener = viewPagerListener
        setNomorlHeight()
        rootView.findViewById<ScrollViewPager>(R.id.vp).setNoAutoHeight(isNoAutoHeight)
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_mpf_mzjd_detail_vp, activity)
        // With only four pages, a limit of 10 keeps every fragment alive once it is created.
        view.findViewById<ScrollViewPager>(R.id.vp).offscreenPageLimit = 10
        return view
    }

    override fun refreshView() {
        val listFragments =
            listOf(
                MpfMZJDPzjlFragment.getInstance(data),
                MpfMZJDFmjlFragment.getInstance(data),
                MpfMZJDRjjlFragment.getInstance(data),
                MpfMZJDMyjlFragment.getInstance(data)
            )
        listCate.forEachIndexed { index, s ->
            val child = TextView(activity)
            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT; weight 1 splits the spare width evenly
            // among the tabs.
            child.layoutParams = LinearLayout.LayoutParams(-2, -1).apply {
                weight = 1f
            }
            child.text = s
            child.setTextColor(UIUtils.getColor(R.color.text_color_1))
            child.gravity = Gravity.CENTER
            child.setTextSize(14f)
            // The click handler reads this tag back as the page index and jumps there without
            // smooth scrolling.
            child.tag = index
            child.setOnClickListener {
                SlDataAutoTrackHelper.trackViewOnClick(it)
                rootView.findViewById<ScrollViewPager>(R.id.vp)
                    .setCurrentItem(it.tag as Int, false)
            }
            rootView.findViewById<LinearLayout>(R.id.ll_title).addView(child)
        }
        // Removing first keeps a single registration when refreshView runs again.
        rootView.findViewById<ScrollViewPager>(R.id.vp).removeOnPageChangeListener(this)
        rootView.findViewById<ScrollViewPager>(R.id.vp)
            .addOnPageChangeListener(this)
        // Until this runs, 200 ms later on the calling thread's looper, the pager has no adapter
        // and shows no pages.
        Handler().postDelayed({
            rootView.findViewById<ScrollViewPager>(R.id.vp).adapter =
                BaseViewPagerFragmentAdapter(
                    (activity as FragmentActivity).supportFragmentManager,
                    listFragments
                )
        }, 200)
        if (rootView.findViewById<LinearLayout>(R.id.ll_title).childCount > 0) {
            val tv =
                rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(0) as TextView
            // The first tab starts highlighted. With four-character titles the loop below gives
            // lineW 64, so the underline is dip2px(94) wide until a page is selected.
            tv.setTextColor(color)
            // underline width: 16dp per character of the first title plus 30dp
            var lineW = 0
            (0..tv.text.length - 1).forEach { _ ->
                lineW += 16
            }
            rootView.findViewById<TextView>(R.id.tv_line).setBackgroundColor(color)
            rootView.findViewById<TextView>(R.id.tv_line).width = UIUtils.dip2px(lineW + 30)

        }
    }

    private var color = UIUtils.getColor(R.color.text_color_2)
    override fun onPageScrolled(position: Int, offsetRate: Float, arg2: Int) {
        viewPagerListener?.onPageScrolledSelf(
            position,
            offsetRate,
            arg2,
            rootView.findViewById<ScrollViewPager>(R.id.vp)
        )
        val child1 =
            rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(position) as TextView
        // For a tab with left 0, width 270 px and offsetRate 0.5, the target is 135 px, halfway
        // across that tab.
        targetPosition = child1.left + child1.width * offsetRate
        val ta =
            TranslateAnimation(currentPosition, targetPosition, 0f, 0f)
        ta.duration = 10
        // fillAfter holds the line at the end offset, because the animation moves only its drawing
        // and not its layout position.
        ta.fillAfter = true
        val line =
            rootView.findViewById<TextView>(R.id.tv_line)
        line.animation = ta
        line.startAnimation(ta)
        currentPosition = targetPosition
    }

    /**
     * Resets all tabs to the normal color, highlights the selected one and sizes the underline to
     * that tab, replacing the text-based width from refreshView.
     */
    override fun onPageSelected(position: Int) {
        viewPagerListener?.onPageSelectedSelf(position)
        currentPage = position
        (0..(rootView.findViewById<LinearLayout>(R.id.ll_title).childCount - 1)).forEach {
            (rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(it) as TextView).setTextColor(
                UIUtils.getColor(R.color.text_color_1)
            )
        }
        val child = rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(position) as TextView
        child.setTextColor(color)
        rootView.findViewById<TextView>(R.id.tv_line).width = child.width
    }

    override fun onPageScrollStateChanged(arg0: Int) {}
    /**
     * Saves the values in the inherited new_page and new_total fields and ends the footer refresh
     * when mPullToRefreshView is set.
     */
    fun loadNextPageComplite(new_page: Int, new_total: Int) {
        this.new_page = new_page
        this.new_total = new_total
        if (mPullToRefreshView != null) {
            mPullToRefreshView?.onFooterRefreshComplete()
        }
    }

    /**
     * Screen height minus 98 dp and the status bar: a 1920 px screen, with 98 dp as 294 px and a
     * 72 px status bar, gives 1554 px.
     */
    fun setNomorlHeight() {
            rootView.findViewById<ScrollViewPager>(R.id.vp).layoutParams.height =
                UIUtils.getScreenHeight() - UIUtils.dip2px(98) - UIUtils.getStatusHeight(activity)
    }

    private var targetPosition = 0f
}
