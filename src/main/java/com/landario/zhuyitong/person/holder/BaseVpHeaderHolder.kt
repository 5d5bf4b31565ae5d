/*
 * Builds a horizontally scrolling row of title tabs with a sliding underline and keeps it in step
 * with a ViewPager held as the holder's data. refreshView creates one TextView per title,
 * registers this holder as the pager's page-change listener and installs a fresh fragment adapter
 * after removing old fragments. As the pager scrolls, onPageScrolled slides the underline
 * container, and onPageSelected recolors the tabs, scrolls the strip and resizes the underline.
 * Without a ViewPager, tab clicks call those two callbacks directly, so the header still works as
 * a stand-alone selector.
 */
package com.landario.zhuyitong.person.holder

import android.app.Activity
import android.util.TypedValue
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
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCNewHomeFragment

/**
 * <pre>
 * @Description: 可点击切换的基础顶部栏
 * ======================================================================
 * </pre>
 */
class BaseVpHeaderHolder : BaseHolder<ViewPager>, ViewPager.OnPageChangeListener {

    /**当前的顶部栏下标*/
    var currentPage = 0
    /**
     * X offset the next underline animation starts from; each onPageScrolled moves it to the new
     * target, so consecutive frames chain without jumps.
     */
    private var currentPosition = 0f
    private var targetPosition = 0f
    var isBold = false
    var isCenter = false
    /**是否是不铺满*/
    var isLeft = false
    /**
     * Like isLeft, when true this keeps tabs at their own wrap width instead of sharing the row
     * equally.
     */
    var isWarp = false
    /**
     * Applied as the title row height in refreshView only when nonzero; 0 keeps the layout's own
     * height.
     */
    var item_Height = 0
    var line_bottom = 0
    /**设置下划线的宽*/
    var line_width = 0
    /**下面这行代码的颜色*/
    var line_color = UIUtils.getColor(R.color.text_color_2)
    /**顶部栏选中颜色*/
    var text_color = UIUtils.getColor(R.color.text_color_2)
    /**顶部栏未选中颜色*/
    var text_nomorl_color = UIUtils.getColor(R.color.text_color_1)
    /**顶部栏字体大小dp值*/
    var item_size_dp = 16f
    /**顶部栏的内边距*/
    var tabPadding = 15
    /**
     * Title lists of 2 up to this size share the row width equally (unless isWarp or isLeft is
     * set); longer lists keep wrap width and scroll. With the default 5, 4 titles share the width
     * and 6 scroll.
     */
    var defultFullSize = 5
    var backgroudColor = UIUtils.getColor(R.color.white)
        /**切换背景*/
        set(backgroudColor) {
            // The setter looks up the scroll view on rootView, so the view must already be
            // inflated when this is assigned.
            rootView.findViewById<HorizontalScrollView>(R.id.hsv).setBackgroundColor(backgroudColor)
            field = backgroudColor
        }
    /**默认：2 大于等于2时才滚动*/
    var startMoveHsvIndex = 2
    /**
     * Picks the scroll strategy in onPageSelected; values other than center and left leave the
     * strip where it is.
     */
    var move_type = BaseVpHolder.Companion.MOVE_TYPE_CENTER
    private var viewPagerListener: IViewPagerListener? = null
    private var listFragments: ArrayList<BaseFragment>? = null
    private var titleList: ArrayList<String>? = null
    /**
     * When set, its childFragmentManager hosts the pages; otherwise the activity's
     * supportFragmentManager is used, which requires a FragmentActivity.
     */
    private var fragment: Fragment? = null

    /**
     * @param viewPagerListener 标题选择监听
     * @param titleList         标题
     * @param listFragments     显示的Fragment
     */
    constructor(activity: Activity?, viewPagerListener: IViewPagerListener?, titleList: ArrayList<String>?, listFragments: ArrayList<BaseFragment>?) : super(activity) {
        this.viewPagerListener = viewPagerListener
        this.listFragments = listFragments
        this.titleList = titleList
    }

    /**
     * @param viewPagerListener 标题选择监听
     * @param titleList         标题
     * @param listFragments     显示的Fragment
     */
    constructor(fragment: Fragment?, viewPagerListener: IViewPagerListener?, titleList: ArrayList<String>?, listFragments: ArrayList<BaseFragment>?) : super(fragment?.activity) {
        this.viewPagerListener = viewPagerListener
        this.fragment = fragment
        this.listFragments = listFragments
        this.titleList = titleList
    }

    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * Returns early on a repeat selection; since currentPage starts at 0 and refreshView resets it
     * to 0, selecting page 0 first does nothing here, and refreshView has already styled that tab.
     */
    override fun onPageSelected(position: Int) {
        if (currentPage == position) {
            return
        }
        currentPage = position
        if (viewPagerListener != null) {
            viewPagerListener!!.onPageSelectedSelf(position)
        }
        // Index of the last tab; it is -1 when there are no tabs, and the guard below then skips
        // the loop.
        val childCoun = rootView.findViewById<LinearLayout>(R.id.ll_title).childCount - 1
        if (childCoun >= 0) {
            for (i in 0..childCoun) {
                (rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(i) as TextView).setTextColor(text_nomorl_color)
                if (isBold) {
                    val textView: TextView = rootView!!.findViewById<LinearLayout>(R.id.ll_title).getChildAt(i) as TextView
                    if (i == position) {
                        textView.paint.isFakeBoldText = true
                        textView.postInvalidate()
                    } else {
                        textView.paint.isFakeBoldText = false
                        textView.postInvalidate()
                    }
                }
            }
        }
        // Assumes position is a valid tab index, i.e. titles and pages have the same count.
        val textView: TextView = rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(position) as TextView
        textView.setTextColor(text_color)
        currentPosition = targetPosition
        // Posted so the selected tab's left and width are measured before scrolling and sizing.
        rootView.findViewById<HorizontalScrollView>(R.id.hsv).post {
            val childView = rootView.findViewById<LinearLayout>(R.id.ll_title)?.getChildAt(position) ?: return@post
            var width = 0
            // Rough underline width: characters times the font size, e.g. 4 characters at 16dp
            // give 64dp; used only when line_width is 0.
            for (i in 0 until textView.text.length) {
                width += item_size_dp.toInt()
            }
            if (move_type == BaseVpHolder.Companion.MOVE_TYPE_CENTER) {
                // Centers the tab on screen: with a 1080px screen, a 200px tab at left 900 gives
                // width1 440 and a scroll to 460; the scroll view clamps values outside its range.
                val width1 = (UIUtils.getScreenWidth() - childView.width) / 2
                val scrollTo = childView.left - width1
                rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).smoothScrollTo(scrollTo, 0)
            } else if (move_type == BaseVpHolder.Companion.MOVE_TYPE_LEFT) {
                val scrollTo: Int =
                    if (currentPage < startMoveHsvIndex) {
                        0
                    } else {
                        // Leaves one tab-width of space before the selected tab; tabs before
                        // startMoveHsvIndex scroll the strip back to the start.
                        childView.left - childView.width
                    }
                rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).smoothScrollTo(scrollTo, 0)
            }
            rootView!!.findViewById<TextView>(R.id.tv_line).width = UIUtils.dip2px(if (line_width != 0) line_width else width).toInt()
            // Same rule as in refreshView: true when the tabs share the row equally.
            val isMove =
                if (titleList!!.size <= defultFullSize) {
                    titleList!!.size > 1 && !isWarp && !isLeft
                } else {
                    false
                }
            //移动文本下方水平线
            if (!isMove && !isWarp && !isLeft && rootView!!.findViewById<LinearLayout>(R.id.ll_title).width < rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).width + UIUtils.dip2px(10).toInt()) {
                if (titleList == null || titleList!!.size != 1) {
                    val params = rootView?.findViewById<RelativeLayout>(R.id.rl_line)?.layoutParams ?: return@post
                    params.width = rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).width / rootView!!.findViewById<LinearLayout>(R.id.ll_title).childCount
                    return@post
                }
            }
            // Otherwise the underline container matches the selected tab's width.
            rootView!!.findViewById<RelativeLayout>(R.id.rl_line).layoutParams.width = childView.width
        }
    }

    /**
     * Forwarded to the listener only when a ViewPager is bound.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (data != null) {
            viewPagerListener?.onPageScrolledSelf(position, positionOffset, positionOffsetPixels, data!!)
        }
        //选中文本下方水平线跟随滑动
        val textView = rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(position) as TextView
        // Target x is the current tab's left plus the scrolled fraction of its width: left 200,
        // width 150, offset 0.4 gives 260. For a simulated click the offset is the tab-index
        // difference, which reaches the target tab's left exactly only when tabs are equally wide.
        targetPosition = textView.left + textView.width * positionOffset
        val translateAnimation = TranslateAnimation(currentPosition, targetPosition, 0f, 0f)
        // A 10ms animation with fillAfter keeps the underline at the target after each step.
        translateAnimation.duration = 10
        translateAnimation.fillAfter = true
        rootView!!.findViewById<RelativeLayout>(R.id.rl_line).animation = translateAnimation
        rootView!!.findViewById<RelativeLayout>(R.id.rl_line).startAnimation(translateAnimation)
        currentPosition = targetPosition
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_base_vp_header, activity)
    }

    /***
     * 改变选中的页面
     * @param index
     */
    fun selectIndex(index: Int) {
        // Jumps without smooth scrolling; with no ViewPager bound this does nothing.
        data?.setCurrentItem(index, false)
    }

    /***
     * 实例化View
     */
    override fun refreshView() {
        // The body needs the inflated root and a title list, and either a ViewPager or at least one title.
        if (rootView == null) {
            return
        }
        if (titleList == null || (data == null && titleList!!.size == 0)) {
            return
        }
        if (item_Height != 0) {
            rootView.findViewById<LinearLayout>(R.id.ll_title).layoutParams.height = item_Height
        }
        // Clears earlier tabs so repeated calls do not duplicate them.
        rootView.findViewById<LinearLayout>(R.id.ll_title).removeAllViews()
        val isMove =
            if (titleList!!.size <= defultFullSize) {
                titleList!!.size > 1 && !isWarp && !isLeft
            } else {
                false
            }
        // The cast requires the scroll view's parent to be a LinearLayout; wrap width lets that
        // parent position the strip.
        if (isCenter) {
            val layoutParams = rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).layoutParams as LinearLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (titleList!!.size - 1 >= 0) {
            for (i in 0..titleList!!.size - 1) {
                val textView = TextView(activity)
                val layoutParams: LinearLayout.LayoutParams
                if (!isMove) {
                    rootView.findViewById<LinearLayout>(R.id.ll_title).layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // Wrap-width tabs get tabPadding dp on each side; equal-share tabs use weight
                    // 1 and no padding.
                    textView.setPadding(UIUtils.dip2px(tabPadding).toInt(), 0, UIUtils.dip2px(tabPadding).toInt(), 0)
                } else {
                    rootView!!.findViewById<LinearLayout>(R.id.ll_title).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).setFillViewport(true)
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                }
                textView.layoutParams = layoutParams
                textView.setTextColor(text_nomorl_color)
                textView.setGravity(Gravity.CENTER)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item_size_dp)
                // The tag carries the tab index that the click handler reads back.
                textView.setTag(i)
                // With a ViewPager the jump fires the page-change callbacks; without one, the
                // click first slides the underline by the index difference, then selects the tab.
                textView.setOnClickListener { v ->
                    SlDataAutoTrackHelper.trackViewOnClick(v)
                    if (data != null) {
                        data!!.setCurrentItem(v.tag as Int, false)
                    } else {
                        val index = v.tag as Int
                        if (currentPage != index) {
                            onPageScrolled(currentPage, (index - currentPage).toFloat(), 0)
                        }
                        onPageSelected(index)
                    }
                }
                rootView!!.findViewById<LinearLayout>(R.id.ll_title).addView(textView)
                textView.text = titleList!![i]
                // Extra tracking tags are added only when the host fragment is a
                // ZYSCNewHomeFragment.
                if (fragment != null && fragment is ZYSCNewHomeFragment) {
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(textView, "推荐通栏", titleList!![i], i + 1)
                }
            }
        }

        if (data != null) {
            // Removing before adding keeps a single registration across repeated refreshes.
            data!!.removeOnPageChangeListener(this)
            data!!.addOnPageChangeListener(this)
            if (fragment != null) {
                val manager = fragment!!.childFragmentManager
                // Runs before the new adapter is installed so pages from the previous adapter do
                // not linger.
                clear(data!!, manager)
                val baseFragmentAdapter = BaseViewPagerFragmentAdapter(manager, listFragments)
                data!!.setAdapter(baseFragmentAdapter)
            } else {
                val manager = (activity as FragmentActivity).supportFragmentManager
                clear(data!!, manager)
                val baseFragmentAdapter = BaseViewPagerFragmentAdapter(manager, listFragments)
                data!!.setAdapter(baseFragmentAdapter)
            }
        }
        if (rootView.findViewById<LinearLayout>(R.id.ll_title).childCount > 0) {
            // Resets selection to the first tab, matching the new adapter's starting page.
            currentPage = 0
            val textView = rootView.findViewById<LinearLayout>(R.id.ll_title).getChildAt(0) as TextView
            textView.setTextColor(text_color)
            var width = 0
            for (i in 0 until textView.text.length) {
                width += item_size_dp.toInt()
            }
            rootView!!.findViewById<CardView>(R.id.cv_line).setCardBackgroundColor(line_color)
            rootView!!.findViewById<TextView>(R.id.tv_line).width = UIUtils.dip2px(if (line_width != 0) line_width else width).toInt()
            if (isBold) {
                textView.paint.isFakeBoldText = true
            }
            // Posted because the first tab's width is known only after layout.
            rootView!!.findViewById<LinearLayout>(R.id.ll_title).post {
                rootView!!.findViewById<RelativeLayout>(R.id.rl_line).layoutParams.width = rootView!!.findViewById<LinearLayout>(R.id.ll_title).getChildAt(0).width
                rootView!!.findViewById<RelativeLayout>(R.id.rl_line).requestLayout()
            }
        }
    }

    /***
     * 清理所有Fragment
     * @param viewPager
     * @param fm
     */
    fun clear(viewPager: ViewPager, fm: FragmentManager) {
        //清理缓存的fragment
        if (viewPager.adapter != null) {
            //移除所有缓存的fragment
            val transaction = fm.beginTransaction()
            // Removes every fragment this manager holds, not just ViewPager pages; nothing is
            // removed when no adapter was set yet.
            val fs = fm.fragments
            if (fs.size > 0) {
                for (i in 0 until fs.size) {
                    val f = fs[i]
                    transaction.remove(f)
                }
            }
            // Commits synchronously so the removals finish before setAdapter runs, without failing
            // when state is already saved.
            transaction.commitNowAllowingStateLoss()
        }
    }

    fun setShowLine(isShow: Boolean) {
        // GONE also removes the line's space from the layout.
        rootView.findViewById<View>(R.id.v_vp_head_line).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Rewrites tab texts in place, keeping click listeners and index tags; titleList needs at
     * least as many entries as there are tabs.
     */
    fun changeTitleText() {
        val ll_title = rootView.findViewById<ViewGroup>(R.id.ll_title)
        if (ll_title != null) {
            val childCount = ll_title.childCount
            if (childCount > 0)
                for (i in 0 until childCount) {
                    val childView = ll_title.getChildAt(i)
                    if (childView is TextView) {
                        childView.text = titleList!![i]
                    }
                }
        }
    }
}
