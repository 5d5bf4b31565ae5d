/*
 * Builds a four-tab pager for a user's forum center. refreshView creates text tabs in ll_title and
 * one fragment per tab from the holder's data, then attaches an adapter. The holder is its own
 * page-change listener: scrolling slides the rl_line underline, and selection recolors the tabs,
 * centers the chosen tab in the strip and resizes the underline. Scroll and select events go to
 * the optional IViewPagerListener first. The page callbacks read tabs by index, so refreshView
 * must have built them before the pager reports any page.
 */
package com.landario.zhuyitong.person.holder

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.kdf.fragment.WZBMyQuestionFragment
import com.landario.zhuyitong.luntan.fragment.LunTanMyCenterTieFragment
import com.landario.zhuyitong.person.fragment.LunTanMyHuiTieFragment
import com.landario.zhuyitong.util.UIUtils

class MyLuntanCenterVpHolder : BaseHolder<String>, ViewPager.OnPageChangeListener {
    private var viewPagerListener: IViewPagerListener? = null
    private var fragment: Fragment? = null
    /**
     * Highlight color for the selected tab and the underline; unselected tabs use text_color_1.
     */
    private var color = UIUtils.getColor(R.color.text_color_2)
    private var listFragments: ArrayList<BaseFragment> = ArrayList()
    private var titleList = arrayListOf("主题帖", "回帖", "问答", "短视频")
    private var currentPage = 0

    /**
     * Underline x offsets in pixels; currentPosition holds where the last animation ended, so the
     * next one starts from there.
     */
    private var targetPosition: Float = 0.toFloat()
    private var currentPosition: Float = 0.toFloat()

    constructor(activity: Activity?) : super(activity)

    constructor(activity: Activity, viewPagerListener: IViewPagerListener?) : this(activity) {
        this.viewPagerListener = viewPagerListener
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_my_luntan_center_vp)
        // With four pages, a limit of 4 keeps every page alive once it is created.
        view.findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).offscreenPageLimit = 4
        return view
    }

    override fun refreshView() {
        // refreshView can run more than once, so the old fragments and tab views are cleared
        // before rebuilding.
        listFragments.clear()
        rootView.findViewById<LinearLayout>(R.id.ll_title).removeAllViews()
        for (i in titleList.indices) {
            val textView = TextView(activity)
            val layoutParams = rootView.findViewById<LinearLayout>(R.id.ll_title).layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            textView.setPadding(UIUtils.dip2px(15), 0, UIUtils.dip2px(15), 0)
            textView.layoutParams = lp
            textView.setTextColor(UIUtils.getColor(R.color.text_color_1))
            textView.gravity = Gravity.CENTER
            textView.textSize = 16f
            // The tag stores the tab index, and the click handler reads it back to jump straight
            // to that page without animation.
            textView.tag = i
            textView.setOnClickListener { v -> rootView.findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).setCurrentItem(v.tag as Int, false) }
            rootView.findViewById<LinearLayout>(R.id.ll_title).addView(textView)
            textView.text = titleList[i]
        }
        // The fragment order must match titleList, because tab i selects page i.
        listFragments.add(LunTanMyCenterTieFragment.getInstance(data, false))
        listFragments.add(LunTanMyHuiTieFragment.getInstance(data, false))
        listFragments.add(WZBMyQuestionFragment.getInstance(data, false))
        listFragments.add(MyShortVideoListFragment.getInstance(data, false))
        // Removing the listener before adding it keeps repeated refreshes from registering this
        // holder twice.
        rootView.findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).removeOnPageChangeListener(this)
        rootView.findViewById<ViewPager>(R.id.id_stickynavlayout_viewpager).addOnPageChangeListener(this)
        if (fragment != null) {
            (rootView.findViewById(R.id.id_stickynavlayout_viewpager) as ViewPager).adapter = BaseViewPagerFragmentAdapter(fragment!!.childFragmentManager, listFragments)
        } else {
            (rootView.findViewById(R.id.id_stickynavlayout_viewpager) as ViewPager).adapter = BaseViewPagerFragmentAdapter((activity as FragmentActivity).supportFragmentManager, listFragments)

        }
        // Only the first tab gets the highlight and underline here, since onPageSelected is not
        // triggered for the initial page.
        if (rootView.findViewById<LinearLayout>(R.id.ll_title).childCount > 0) {
            val textView = rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(0) as TextView
            textView.setTextColor(color)
            var textWidth = 0
            // The underline width is estimated at 16dp per character; for example, "主题帖" has 3
            // characters, giving 48dp.
            for (j in 0 until textView.text.length) {
                textWidth += 16
            }
            rootView.findViewById<TextView>(R.id.tv_line).setBackgroundColor(color)
            rootView.findViewById<TextView>(R.id.tv_line).width = UIUtils.dip2px(textWidth)
            (rootView.findViewById(R.id.rl_line) as RelativeLayout).setPadding(UIUtils.dip2px(15), 0, UIUtils.dip2px(15), 0)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        viewPagerListener?.onPageScrolledSelf(position, positionOffset, positionOffsetPixels, rootView.findViewById(R.id.id_stickynavlayout_viewpager))
        val linearLayout = rootView.findViewById<LinearLayout>(R.id.ll_title)
        // Reads the tab at the page index, so the tab count must cover every page.
        val textView = linearLayout.getChildAt(position) as TextView
        // The target moves in proportion to the swipe: for a tab at left 100px and width 80px, an
        // offset of 0.5 gives 140px.
        targetPosition = textView.left + textView.width * positionOffset
        val animation = TranslateAnimation(currentPosition, targetPosition, 0f, 0f)
        animation.duration = 10
        // fillAfter keeps the underline at the animation's end position instead of snapping back.
        animation.fillAfter = true
        (rootView.findViewById(R.id.rl_line) as RelativeLayout).animation = animation
        (rootView.findViewById(R.id.rl_line) as RelativeLayout).startAnimation(animation)
        currentPosition = targetPosition
    }

    override fun onPageSelected(position: Int) {
        viewPagerListener?.onPageSelectedSelf(position)
        currentPage = position
        for (i in 0..rootView.findViewById<LinearLayout>(R.id.ll_title).childCount - 1) {
            (rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(i) as TextView).setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        val curTv = rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(position) as TextView
        curTv.setTextColor(color)
        // This centers the tab on screen: with a screen width of 1080 and a tab width of 200,
        // offset is 440, so a tab at left 600 scrolls the strip to 160.
        val offset = (UIUtils.getScreenWidth() - curTv.width) / 2
        val scrollX = curTv.left - offset
        rootView.findViewById<HorizontalScrollView>(R.id.id_stickynavlayout_indicator).smoothScrollTo(scrollX, 0)
        var i = 0
        // Same 16dp-per-character estimate as in refreshView, so the underline matches the
        // selected title's length.
        for (j in 0 until curTv.text.length) {
            i += 16
        }
        rootView.findViewById<TextView>(R.id.tv_line).width = UIUtils.dip2px(i)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
