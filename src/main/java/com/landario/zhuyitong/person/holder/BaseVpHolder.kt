/*
 * Builds a tab strip above a NoScrollViewPager and keeps the two in step. refreshView fills the
 * strip from titleList, picks a view or fragment adapter, and registers the holder as the pager's
 * page-change listener. A tap on a tab moves the pager. onPageSelected then recolors and resizes
 * the tab texts, scrolls the strip and sizes the underline. onPageScrolled slides the underline
 * with short TranslateAnimations, each starting where the previous one ended. The style fields are
 * read by refreshView and the listener callbacks, so they take effect on the first layout only if
 * set before refreshView.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.BasePagerAdapter
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter
import com.landario.zhuyitong.base.bean.BaseNameIdBean
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.BaseVpSxPopHolder
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.base.newinterface.OnBaseVpPageChangeListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.view.NoScrollViewPager
import com.landario.zhuyitong.view.SwipeBackLayout

/**
 * The holder's data type is String, but pages and titles come from the constructor lists. It
 * listens to its own pager, so every tab and underline update runs through the three
 * OnPageChangeListener callbacks below.
 */
class BaseVpHolder : BaseHolder<String>, ViewPager.OnPageChangeListener {
    /**
     * vp适配器数据
     */
    private var listFragments: ArrayList<BaseFragment>? = null
    /**
     * In refreshView a non-empty listViews takes precedence over listFragments and always yields a
     * BasePagerAdapter.
     */
    private var listViews: ArrayList<View>? = null
    /**
     * Sets the tab count and texts. refreshView, onPageScrolled and the selected-page runnable
     * dereference it with !!, so it must be non-null before any of them runs.
     */
    private var titleList: ArrayList<String>? = null
    /**
     * When set, fragment pages use its childFragmentManager; otherwise the activity's
     * supportFragmentManager is used.
     */
    private var fragment: Fragment? = null
    private var viewPagerListener: IViewPagerListener? = null
    /**
     * 选中字体大小
     */
    @set:JvmName("setItem_select_size_dpValue")
    var item_select_size_dp = 0f
    /**
     * Kotlin would also give the property setter the name setItem_select_size_dp. The JvmName
     * annotation renames that setter so this explicit function can keep the plain name; the same
     * pattern repeats for the other set functions below.
     */
    fun setItem_select_size_dp(item_select_size_dp: Float) {
        this.item_select_size_dp = item_select_size_dp
    }
    /**
     * Index of the selected tab. onPageSelected reads it as the previous page before overwriting
     * it, and refreshView resets it to 0.
     */
    var currentPage = 0
    /**
     * Last x of the underline animation. onPageScrolled starts each TranslateAnimation from it, so
     * consecutive 10 ms animations join into one continuous move.
     */
    private var currentPosition = 0f
    private var targetPosition = 0f
    /**
     * Badges keyed by tab index, filled in refreshView from showBadgeListener. A tab's badge is
     * hidden when its page is selected or chosen through selectIndex.
     */
    val map_badge = HashMap<Int, BadgeView>()
    /**
     * Filter popup, created lazily by showSxView; onPageSelected keeps its selected item in step
     * with the pager.
     */
    var scPop: BaseVpSxPopHolder? = null

    /**
     * 顶部tab view 默认高度
     */
    @set:JvmName("setItem_HeightValue")
    var item_Height = 0
    /**
     * At 0, ll_title keeps the height from the layout. Any other value is written directly into
     * its layoutParams as pixels, not dp.
     */
    fun setItem_Height(item_Height: Int) {
        this.item_Height = item_Height
    }
    /**
     * tab 非选中文字颜色
     */
    var text_nomorl_color = UIUtils.getColor(R.color.text_color_1)
    @set:JvmName("setLine_colorValue")
    var line_color = UIUtils.getColor(R.color.text_color_2)
    fun setLine_color(line_color: Int) {
        this.line_color = line_color
    }
    @set:JvmName("setLine_draw_colorValue")
    var line_draw_color = 0
    /**
     * Holds a drawable resource id, not a color: refreshView passes a non-zero value to
     * setBackgroundResource on tv_line.
     */
    fun setLine_draw_color(line_draw_color: Int) {
        this.line_draw_color = line_draw_color
    }
    @set:JvmName("setText_colorValue")
    var text_color = UIUtils.getColor(R.color.text_color_2)
    /**
     * Color of the selected tab's text; text_nomorl_color is applied to all other tabs.
     */
    fun setText_color(text_color: Int) {
        this.text_color = text_color
    }
    /**
     * hsv background ,0 初始化不会自动设置，-1全透明色
     */
    var tabBgColor = 0
    /**
     * hsv 底部分割线
     */
    @set:JvmName("setHasNoFgLineValue")
    var hasNoFgLine = false
    /**
     * true hides the v_b_line divider under the strip.
     */
    fun setHasNoFgLine(hasNoFgLine: Boolean) {
        this.hasNoFgLine = hasNoFgLine
    }
    @set:JvmName("setLine_widthValue")
    var line_width = 0
    /**
     * Underline width in dp. At 0 the width is estimated from the title as its character count
     * times item_size_dp.
     */
    fun setLine_width(line_width: Int) {
        this.line_width = line_width
    }
    @set:JvmName("setItem_size_dpValue")
    var item_size_dp = 16f
    /**
     * Unselected tab text size in dp, also used as the per-character unit of the underline width
     * estimate.
     */
    fun setItem_size_dp(item_size_dp: Float) {
        this.item_size_dp = item_size_dp
    }
    /**
     * Layout resource used for each tab when initTabTextView gives no view; 0 falls back to a
     * plain TextView.
     */
    var tabViewId = 0
    @set:JvmName("setBoldValue")
    var isBold = false
    /**
     * Bolds only the selected tab. onPageSelected skips this toggling when isAllBold is set, since
     * every tab is then already bold.
     */
    fun setBold(isBold: Boolean) {
        this.isBold = isBold
    }
    @set:JvmName("setAllBoldValue")
    var isAllBold = false
    fun setAllBold(isAllBold: Boolean) {
        this.isAllBold = isAllBold
    }
    /**
     * Horizontal padding in dp on each side of a tab, applied only in the wrap-content branch of
     * refreshView.
     */
    var tabPadding = 15
    /**
     * With more than one title and at most this many, tabs share the strip width equally. With
     * more titles, tabs wrap their content and the strip scrolls.
     */
    var defultFullSize = 5
    var pageSelectLisenter: OnBaseVpPageChangeListener? = null
    var showBadgeListener: ShowBadgeListener? = null
    /**
     * Activity-hosted fragment pages. The pager lookup is null-safe, so no limit is applied when
     * rootView is not set yet.
     */
    constructor(activity: Activity?, viewPagerListener: IViewPagerListener?, titleList: ArrayList<String>?, listFragments: ArrayList<BaseFragment>?) : super(activity) {
        val vp = rootView?.findViewById<NoScrollViewPager>(R.id.vp)
        vp?.setOffscreenPageLimit(offscreenPageLimit)
        this.viewPagerListener = viewPagerListener
        this.listFragments = listFragments
        this.titleList = titleList
    }

    /**
     * Fragment-hosted fragment pages. Storing fragment makes refreshView use its
     * childFragmentManager.
     */
    constructor(fragment: Fragment?, viewPagerListener: IViewPagerListener?, titleList: ArrayList<String>?, listFragments: ArrayList<BaseFragment>?) : super(fragment) {
        val vp = rootView?.findViewById<NoScrollViewPager>(R.id.vp)
        vp?.setOffscreenPageLimit(offscreenPageLimit)
        this.viewPagerListener = viewPagerListener
        this.fragment = fragment
        this.listFragments = listFragments
        this.titleList = titleList
    }

    /**
     * View pages inside an activity; the view adapter is chosen only while listViews is non-empty.
     */
    constructor(listViews: ArrayList<View>?, activity: Activity?, viewPagerListener: IViewPagerListener?, titleList: ArrayList<String>?) : super(activity) {
        val vp = rootView?.findViewById<NoScrollViewPager>(R.id.vp)
        vp?.setOffscreenPageLimit(offscreenPageLimit)
        this.viewPagerListener = viewPagerListener
        this.activity = activity
        this.listViews = listViews
        this.titleList = titleList
    }

    /**
     * View pages inside a fragment. The fragment is stored, but the view adapter still takes
     * precedence when listViews has items.
     */
    constructor(listViews: ArrayList<View>?, fragment: Fragment?, viewPagerListener: IViewPagerListener?, titleList: ArrayList<String>?) : super(fragment) {
        val vp = rootView?.findViewById<NoScrollViewPager>(R.id.vp)
        vp?.setOffscreenPageLimit(offscreenPageLimit)
        this.viewPagerListener = viewPagerListener
        this.fragment = fragment
        this.listViews = listViews
        this.titleList = titleList
    }

    /**
     * Left and right padding of hsv in pixels, applied only when non-zero.
     */
    var hsvPadding = 0

    /**
     * 是否居左，不占满剩余空间
     */
    @set:JvmName("setLeftValue")
    var isLeft = false
    /**
     * When true, tabs never stretch: the equal-width mode, the post-layout stretch and the
     * equal-width underline branch are all skipped.
     */
    fun setLeft(isLeft: Boolean) {
        this.isLeft = isLeft
    }

    @set:JvmName("setOffscreenPageLimitValue")
    var offscreenPageLimit = 4
        set(value) {
            field = value
            // Pushes the new limit to the pager at once when the layout exists, so a later change
            // takes effect without another refreshView.
            rootView?.findViewById<NoScrollViewPager>(R.id.vp)?.offscreenPageLimit = value
        }
    /**
     * The inflated holder_base_vp must contain vp, hsv, ll_title, rl_line, tv_line, cv_line,
     * v_b_line, iv_sx and both header frames, since every method here looks them up by id.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_base_vp, activity)
    }

    /**
     * Rebuilds the strip and the adapter. It can run more than once because it empties ll_title,
     * removes old fragments, and re-adds the page listener only once.
     */
    override fun refreshView() {
        if (rootView == null) {
            return
        }
        // Registers vp and hsv in the activity SwipeBackLayout's lists, once each. When the layout
        // or a list is null, the ?: true turns the check into a skip.
        if (activity is BaseActivity) {
            val viewPage: SwipeBackLayout? = (activity as BaseActivity).layout
            if (!(viewPage?.getmViewPagers()?.contains(rootView!!.findViewById<NoScrollViewPager>(R.id.vp)) ?: true)) {
                viewPage?.getmViewPagers()?.add(rootView!!.findViewById<NoScrollViewPager>(R.id.vp))
            }
            if (!(viewPage?.getmHorizontalScrollViews()?.contains(rootView!!.findViewById<HorizontalScrollView>(R.id.hsv)) ?: true)) {
                viewPage?.getmHorizontalScrollViews()?.add(rootView!!.findViewById<HorizontalScrollView>(R.id.hsv))
            }
        }
        if (item_Height != 0) {
            val layoutParams = rootView!!.findViewById<LinearLayout>(R.id.ll_title).layoutParams
            layoutParams.height = item_Height
        }
        if (hsvPadding != 0) {
            rootView!!.findViewById<HorizontalScrollView>(R.id.hsv)
                    .setPadding(hsvPadding, 0, hsvPadding, 0)
        }
        // 0 keeps the layout's background and -1 removes it. As a color int, -1 is opaque white,
        // so white cannot be chosen through this field.
        if (tabBgColor != 0) {
            if (tabBgColor == -1) {
                rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).background = null
            } else {
                rootView!!.findViewById<HorizontalScrollView>(R.id.hsv)
                        .setBackgroundColor(tabBgColor)
            }
        }
        rootView!!.findViewById<View>(R.id.v_b_line).visibility = if (hasNoFgLine) View.GONE else View.VISIBLE
        /**
         * 动态布局标签列表
         */
        if (rootView!!.findViewById<LinearLayout>(R.id.ll_title) != null) {
            rootView!!.findViewById<LinearLayout>(R.id.ll_title).removeAllViews()
        }
        // Equal-width mode example: 3 titles with defultFullSize 5 give each tab MATCH_PARENT with
        // weight 1, so a 1080 px strip gives each tab 360 px. Six titles, or a single title, fall
        // to the wrap-content branch.
        val isNeedSetFullWidth = titleList!!.size <= defultFullSize && titleList!!.size > 1 && !isWarp && !isLeft
        for (i in titleList!!.indices) {
            val tabView = getTabView(i)
            var layoutParams: LinearLayout.LayoutParams?
            if (isWarp && titleList!!.size <= 7) {
                rootView!!.findViewById<LinearLayout>(R.id.ll_title).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).isFillViewport = true
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            } else if (isNeedSetFullWidth && titleList?.size != 1) {
                rootView!!.findViewById<LinearLayout>(R.id.ll_title).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).isFillViewport = true
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            } else {
                rootView!!.findViewById<LinearLayout>(R.id.ll_title).layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                tabView.setPadding(UIUtils.dip2px(tabPadding), 0, UIUtils.dip2px(tabPadding), 0)
            }
            tabView.layoutParams = layoutParams
            val tv = getTargetTextView(tabView)
            tv.setTextColor(text_nomorl_color)
            tv.gravity = Gravity.CENTER
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item_size_dp)
            // The tag holds the page index that the click handler sends to the pager.
            tabView.tag = i
            tabView.setOnClickListener { v ->
                SlDataAutoTrackHelper.trackViewOnClick(v)
                if (kwtjListener != null) {
                    // Both kwtjListener calls pass a 1-based position (i + 1), unlike the 0-based
                    // tag.
                    kwtjListener!!.setItemClickTj(tabView, titleList!![i], i + 1)
                }
                val vp = rootView!!.findViewById<NoScrollViewPager>(R.id.vp)
                // Jumps without smooth scrolling; the pager's selection callback does all the
                // restyling.
                vp.setCurrentItem(v.tag as Int, false)
            }
            rootView!!.findViewById<LinearLayout>(R.id.ll_title).addView(tabView)
            if (showBadgeListener != null) {
                // initBadge runs after addView, so the tab already has a parent. The cast below
                // requires the tab's params to be FrameLayout.LayoutParams by then, which the
                // LinearLayout params set above are not.
                val badge = showBadgeListener!!.initBadge(tabView, i)
                if (badge != null) {
                    val viewLParam = tabView.layoutParams as FrameLayout.LayoutParams
                    viewLParam.gravity = Gravity.CENTER
                    map_badge[i] = badge
                }
            }
            tv.text = titleList!![i]
            // Applied to every tab; with isAllBold set, onPageSelected skips its per-page bold
            // toggling.
            if (isAllBold) {
                tv.paint.isFakeBoldText = true
            }
            if (kwtjListener != null) {
                kwtjListener!!.setKw(tabView, titleList!![i],
                        i + 1)
            }
        }
        /**
         * 视图适配器
         */
        if (listViews != null && listViews!!.size != 0) {
            val adapter = BasePagerAdapter(listViews)
            rootView!!.findViewById<NoScrollViewPager>(R.id.vp)
                    .adapter = adapter
        } else if (fragment != null) {
            val fm = fragment!!.childFragmentManager
            // Removes fragments left by a previous adapter before the new one is attached.
            clear(rootView!!.findViewById<NoScrollViewPager>(R.id.vp), fm)
            val adapter = BaseViewPagerFragmentAdapter(fm, listFragments)
            rootView!!.findViewById<NoScrollViewPager>(R.id.vp)
                    .adapter = adapter
        } else {
            val fm = (activity as FragmentActivity?)!!.supportFragmentManager
            clear(rootView!!.findViewById<NoScrollViewPager>(R.id.vp), fm)
            val adapter = BaseViewPagerFragmentAdapter(fm, listFragments)
            rootView!!.findViewById<NoScrollViewPager>(R.id.vp)
                    .adapter = adapter
        }
        /**
         * 设置底部划线view宽度和选中颜色
         */
        currentPage = 0
        if (rootView!!.findViewById<LinearLayout>(R.id.ll_title).childCount > 0) {
            if (selectTabTextView != null) {
                // Called with (0, 0) because there is no previous tab yet.
                selectTabTextView!!.invoke(0, 0)
            }
            val tab = getTargetTextView(0)
            tab.setTextColor(text_color)
            val hsvChildTextString = tab.text
            // Underline estimate is characters times item_size_dp. For example, 4 characters at 16
            // dp give 64 dp, converted to pixels by dip2px unless line_width overrides it.
            var tempText = 0
            for (i in 0 until hsvChildTextString.length) {
                tempText = tempText + item_size_dp.toInt()
            }

            rootView!!.findViewById<CardView>(R.id.cv_line).setCardBackgroundColor(line_color)
            if (line_draw_color != 0) {
                rootView!!.findViewById<TextView>(R.id.tv_line).setBackgroundResource(line_draw_color)
            }
            rootView!!.findViewById<TextView>(R.id.tv_line).width = UIUtils.dip2px(if (line_width == 0) tempText else line_width)
            if (isBold) {
                tab.paint.isFakeBoldText = true
            }
            if (item_select_size_dp != 0f) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item_select_size_dp)
            }
            // Removing first stops a repeated refreshView from registering this holder twice,
            // which would double every callback.
            rootView!!.findViewById<NoScrollViewPager>(R.id.vp).removeOnPageChangeListener(this)
            rootView!!.findViewById<NoScrollViewPager>(R.id.vp).addOnPageChangeListener(this)
            val isNeedSetFullWidth1 = isNeedSetFullWidth
            // Posted so that widths are measured. If wrapped tabs fill less than the hsv width
            // plus 10 dp, they switch to equal weights with no padding, and rl_line gets hsv width
            // / count (for example 1080 / 6 = 180 px). Otherwise rl_line takes the first tab's
            // width.
            rootView?.findViewById<LinearLayout>(R.id.ll_title)?.post {
                    if (rootView == null || rootView!!.findViewById<LinearLayout>(R.id.ll_title) == null) {
                        return@post
                    }
                    if (!isNeedSetFullWidth1 && !isWarp && !isLeft && rootView!!.findViewById<LinearLayout>(R.id.ll_title).width < rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).width + UIUtils.dip2px(10) && titleList?.size != 1) {
                        rootView!!.findViewById<LinearLayout>(R.id.ll_title).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        for (i in 0 until rootView!!.findViewById<LinearLayout>(R.id.ll_title).childCount) {
                            rootView!!.findViewById<LinearLayout>(R.id.ll_title).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).isFillViewport = true
                            rootView!!.findViewById<LinearLayout>(R.id.ll_title).getChildAt(i).layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                            rootView!!.findViewById<LinearLayout>(R.id.ll_title).getChildAt(i).setPadding(0, 0, 0, 0)
                        }
                        // The underline is resized here only while page 0 is shown; onPageSelected
                        // sizes it for other pages.
                        if (rootView!!.findViewById<NoScrollViewPager>(R.id.vp).currentItem == 0) {
                            if (rootView != null) {
                                val lp = rootView!!.findViewById<RelativeLayout>(R.id.rl_line)?.layoutParams
                                lp?.width = rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).width / rootView!!.findViewById<LinearLayout>(R.id.ll_title).childCount
                            }
                            rootView?.findViewById<RelativeLayout>(R.id.rl_line)?.requestLayout()
                            rootView?.findViewById<View>(R.id.v_b_line)?.requestLayout()
                        }
                    } else {
                        if (rootView!!.findViewById<NoScrollViewPager>(R.id.vp).currentItem == 0) {
                            if (rootView != null) {
                                val lp = rootView!!.findViewById<RelativeLayout>(R.id.rl_line)?.layoutParams
                                lp?.width = rootView!!.findViewById<LinearLayout>(R.id.ll_title).getChildAt(0).width
                            }
                            rootView?.findViewById<RelativeLayout>(R.id.rl_line)?.requestLayout()
                            rootView?.findViewById<View>(R.id.v_b_line)?.requestLayout()
                        }
                    }
                }
            // Receives the first tab view so the listener can style the initial selection.
            if (pageSelectLisenter != null) {
                pageSelectLisenter!!.onPageSelectedInit(rootView!!.findViewById<LinearLayout>(R.id.ll_title).getChildAt(0))
            }
        }
    }

    /**
     * 如果外层需要其他item的特殊处理，需要手动实现这个
     */
    var initTabTextView: ((position: Int) -> View?)? = null
    /**
     * Called with (new index, previous index) on every selection, and with (0, 0) after
     * refreshView builds the strip.
     */
    var selectTabTextView: ((Int, Int) -> Unit)? = null
    /**
     * Picks the tab view in this order: a non-null view from initTabTextView, then an inflated
     * tabViewId layout, then a bare TextView. getTargetTextView must be able to find a TextView in
     * whatever is returned.
     */
    fun getTabView(i: Int): View {
        var tabView: View? = null
        if (initTabTextView != null) {
            tabView = initTabTextView?.invoke(i)
        }
        if (tabView != null) {
            return tabView
        } else if (tabViewId != 0) {
            tabView = UIUtils.inflate(tabViewId, activity)
        } else {
            tabView = TextView(activity)
        }
        return tabView!!
    }

    /**
     * The index must be below ll_title's child count, since getChildAt gives null beyond it and
     * the overload needs a view.
     */
    private fun getTargetTextView(i: Int): TextView {
        return getTargetTextView(rootView!!.findViewById<LinearLayout>(R.id.ll_title).getChildAt(i))
    }

    /**
     * Looks for the text in this order: a FrameLayout's first child, the view itself if it is a
     * TextView, then the child with id tv_basevp_tab_text. Custom tab layouts must match one of
     * these shapes.
     */
    private fun getTargetTextView(childAt: View): TextView {
        return if (childAt is FrameLayout) {
            childAt.getChildAt(0) as TextView
        } else if (childAt is TextView) {
            childAt
        } else {
            childAt.findViewById<TextView>(R.id.tv_basevp_tab_text)
        }
    }

    /**
     * Runs only when the pager already has an adapter. It removes every fragment in fm, whichever
     * adapter added it, and commits synchronously so removal finishes before the new adapter is
     * set; state loss is allowed.
     */
    fun clear(viewPager: ViewPager, fm: FragmentManager) {
        if (viewPager.adapter != null) {
            val transaction: FragmentTransaction = fm.beginTransaction()
            val fragments = fm.fragments
            if (fragments.size > 0) {
                for (i in 0 until fragments.size) {
                    transaction.remove(fragments[i])
                }
            }
            transaction.commitNowAllowingStateLoss()
        }
    }

    fun addHeadView(view: View) {
        // Requires rootView; the view is added to fl_base_vp_header, and addHeadDownView uses the
        // second frame.
        rootView!!.findViewById<FrameLayout>(R.id.fl_base_vp_header).addView(view)
    }

    fun addHeadDownView(view: View) {
        rootView!!.findViewById<FrameLayout>(R.id.fl_base_vp_header_down).addView(view)
    }

    /**
     * Scroll state needs no handling: restyling happens in onPageSelected, and underline motion in
     * onPageScrolled.
     */
    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * Order matters here. Listeners get the previous tab through currentPage before it is
     * overwritten. Then every tab is reset to the normal style, and only the new one is recolored,
     * bolded and resized.
     */
    override fun onPageSelected(position: Int) {
        if (scPop != null) {
            scPop!!.selectItem(position)
        }
        if (map_badge.get(position) != null) {
            map_badge[position]!!.hide()
        }
        if (viewPagerListener != null) {
            viewPagerListener!!.onPageSelectedSelf(position)
        }
        if (pageSelectLisenter != null) {
            pageSelectLisenter!!.onPageSelected(position, rootView!!.findViewById<LinearLayout>(R.id.ll_title).getChildAt(position)
                    , rootView!!.findViewById<LinearLayout>(R.id.ll_title).getChildAt(currentPage))
        }
        if (selectTabTextView != null) {
            selectTabTextView!!.invoke(position, currentPage)
        }
        currentPage = position
        val ll_tab = rootView!!.findViewById<LinearLayout>(R.id.ll_title) ?: return
        for (i in 0 until ll_tab.childCount) {
            val childView = getTargetTextView(i)
            childView.setTextColor(text_nomorl_color)
            if (isBold && !isAllBold) {
                if (i == position) {
                    childView.paint.isFakeBoldText = true
                    childView.postInvalidate()
                } else {
                    childView.paint.isFakeBoldText = false
                    childView.postInvalidate()
                }
            }
            if (item_select_size_dp != 0f) {
                if (i == position) {
                    childView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item_select_size_dp)
                } else {
                    childView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item_size_dp)
                }
            }
        }
        val selectView = getTargetTextView(position)
        selectView.setTextColor(text_color)
        // Posted so the new text size is laid out before tab widths are read for scrolling and
        // underline sizing.
        rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).post(Runnable {
            val childTab = rootView!!.findViewById<LinearLayout>(R.id.ll_title)?.getChildAt(position)
                    ?: return@Runnable
            var textSelectLength = 0
            for (i in 0 until selectView.text.length) {
                textSelectLength = textSelectLength + item_size_dp.toInt()
            }
            when (move_type) {
                MOVE_TYPE_CENTER -> {
                    // Center mode example: a 1080 px screen and a 200 px tab at left 900 give
                    // moveX 440 and offset 460, which brings the tab to the middle.
                    val moveX = (UIUtils.getScreenWidth() - childTab.width) / 2
                    val offsetX = childTab.left - moveX
                    rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).smoothScrollTo(offsetX, 0)
                }
                MOVE_TYPE_LEFT -> {
                    // Left mode keeps the scroll at 0 below startMoveHsvIndex. From there it
                    // scrolls to the tab's left minus its own width. currentPage already equals
                    // position at this point.
                    val offsetX = if (currentPage < startMoveHsvIndex) 0 else childTab.left - childTab.width
                    rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).smoothScrollTo(offsetX, 0)
                }
            }
            /**
             * 根据字体的宽度来设定指示宽度
             */
            rootView!!.findViewById<TextView>(R.id.tv_line).width = UIUtils.dip2px(if (line_width == 0) textSelectLength else line_width)
            // Uses the same stretch test as refreshView's posted block, so the underline width
            // matches the tab layout: hsv width / count when stretched, otherwise the selected
            // tab's width.
            val isNeedSetFullWidth = titleList!!.size <= defultFullSize && titleList!!.size > 1 && !isWarp && !isLeft
            if (!isNeedSetFullWidth && !isWarp && !isLeft && rootView!!.findViewById<LinearLayout>(R.id.ll_title).width < rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).width + UIUtils.dip2px(10) && titleList?.size != 1) {
                val layoutParams = rootView?.findViewById<RelativeLayout>(R.id.rl_line)?.layoutParams
                        ?: return@Runnable
                layoutParams.width = rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).width / rootView!!.findViewById<LinearLayout>(R.id.ll_title).childCount
            } else {
                rootView!!.findViewById<RelativeLayout>(R.id.rl_line).layoutParams.width = childTab.width
            }
        })
    }

    /**
     * 显示筛选按钮，点击后弹出选项列表，选中项按标题跳转到对应页面
     */
    fun showSxView(view: View?, sxData: ArrayList<BaseNameIdBean>, back: ((BaseNameIdBean) -> Boolean)? = null) {
        // The popup is built once, so sxData passed on later calls is ignored. If back returns
        // true, the caller has handled the choice. Otherwise the item's name is looked up in
        // titleList and its first match is selected; a name with no match changes nothing.
        rootView!!.findViewById<ImageView>(R.id.iv_sx).visibility = View.VISIBLE
        rootView!!.findViewById<ImageView>(R.id.iv_sx).setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            if (scPop == null) {
                scPop = BaseVpSxPopHolder(activity) { item ->
                    if (back?.invoke(item) != true) {
                        val list = titleList
                        if (list != null) {
                            val index = list.indexOf(item.name)
                            if (index != -1) {
                                selectIndex(index)
                            }
                        }
                    }
                    scPop?.dissmiss()
                }
                scPop!!.setDataList(sxData)
            }
            // The lambda passed here switches the arrow back to to_down_gray, while the line after
            // this call shows to_up as the popup opens.
            scPop?.showPopupWindow(view) {
                rootView!!.findViewById<ImageView>(R.id.iv_sx).setImageResource(R.drawable.to_down_gray)
            }
            // The popup's selection is synced only for pages other than 0.
            if (currentPage != 0) {
                scPop?.selectItem(currentPage)
            }
            rootView!!.findViewById<ImageView>(R.id.iv_sx).setImageResource(R.drawable.to_up)
        }
    }

    @set:JvmName("setWarpValue")
    var isWarp = false
    fun setWarp(isWarp: Boolean) {
        this.isWarp = isWarp
    }
    /**
     * MOVE_TYPE_CENTER or MOVE_TYPE_LEFT; any other value leaves the strip unscrolled on
     * selection.
     */
    var move_type = MOVE_TYPE_CENTER
    /**
     * 如果选择移动左移的时候，开始左移的tb index
     */
    var startMoveHsvIndex = 2
    /**
     * Moves the underline from the last animated x to the tab's left plus offset times tab width.
     * For example, tab 1 at left 200 px with width 200 px and offset 0.5 gives 300 px. The local
     * currentPosition shadows the field, which is reached through this@BaseVpHolder.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (viewPagerListener != null) {
            val viewPager = rootView!!.findViewById<NoScrollViewPager>(R.id.vp)
            viewPagerListener!!.onPageScrolledSelf(position, positionOffset, positionOffsetPixels, viewPager)
        }
        val isFill = titleList!!.size <= defultFullSize && titleList!!.size > 1 && !isWarp && !isLeft
        //用于得到当前选中的变量
        val view = rootView!!.findViewById<LinearLayout>(R.id.ll_title).getChildAt(position)
        var currentPosition = view.left
        /**
         * 根据屏幕的实时宽度进行动画
         */
        var defaultTabWidth = view.width
        // In the stretched layout all tabs are equal, so x is computed as position times hsv width
        // / count instead of being read from the view.
        if (!isFill && !isWarp && !isLeft && rootView!!.findViewById<LinearLayout>(R.id.ll_title).width < rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).width + UIUtils.dip2px(10) && titleList?.size != 1) {
            defaultTabWidth = rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).width / rootView!!.findViewById<LinearLayout>(R.id.ll_title).childCount
            currentPosition = position * defaultTabWidth
        }
        if (item_select_size_dp != 0f && item_select_size_dp != item_size_dp) {
            // For left-aligned tabs with a distinct selected size, the step is the narrower of the
            // current tab and tab 0 (or tab 1 when currentPage is 0). For example, widths 180 and
            // 150 at position 2 with offset 0.5 move from 300 to 375.
            if (titleList!!.size != 1 && !isFill && !isWarp && isLeft) {
                val nextViewWidth = if (currentPage > 0) rootView!!.findViewById<LinearLayout>(R.id.ll_title).getChildAt(0).width else rootView!!.findViewById<LinearLayout>(R.id.ll_title).getChildAt(1).width
                val currentViewWidth = rootView!!.findViewById<LinearLayout>(R.id.ll_title).getChildAt(currentPage).width
                currentPosition = position * Math.min(nextViewWidth, currentViewWidth)
                targetPosition = currentPosition + positionOffset * Math.min(nextViewWidth, currentViewWidth)
            } else {
                targetPosition = currentPosition + defaultTabWidth * positionOffset
            }
        } else {
            targetPosition = currentPosition + defaultTabWidth * positionOffset
        }
        //用于记录移动的轨迹
        val translateAnimation = TranslateAnimation(this@BaseVpHolder.currentPosition, targetPosition, 0f, 0f)
        //补间动画执行时间的长短(单位：毫秒)
        translateAnimation.duration = 10
        //补间动画执行完成停留在执行完成的状态
        translateAnimation.fillAfter = true
        // rl_line's layout position never changes; only this animation's retained end transform
        // places the line under the tab.
        rootView!!.findViewById<RelativeLayout>(R.id.rl_line).animation = translateAnimation
        rootView!!.findViewById<RelativeLayout>(R.id.rl_line).startAnimation(translateAnimation)
        //上一个界面停留的位置就是当前页面滑动的起始位置
        this@BaseVpHolder.currentPosition = targetPosition
    }

    /**
     * Drops the badge listener and the badges before the superclass teardown, so this holder keeps
     * no BadgeView references.
     */
    override fun onDestroy() {
        showBadgeListener = null
        map_badge.clear()
        super.onDestroy()
    }

    /**
     * Null until the root view exists; each access does a fresh lookup.
     */
    val vp: ViewPager?
        get() = if (rootView != null) rootView!!.findViewById<NoScrollViewPager>(R.id.vp) else null

    val hsv: HorizontalScrollView?
        get() = if (rootView != null) rootView!!.findViewById<HorizontalScrollView>(R.id.hsv) else null

    /**
     * Passing false calls setNoScroll(true). Nothing happens when the layout or the pager is
     * missing.
     */
    fun setVpScrollEnable(enable: Boolean) {
        if (rootView != null) {
            if (rootView!!.findViewById<View>(R.id.vp) != null) {
                rootView!!.findViewById<NoScrollViewPager>(R.id.vp).setNoScroll(!enable)
            }
        }
    }

    /**
     * Assigning the property already runs its setter, which updates the pager; the second
     * assignment repeats that and also requires rootView.
     */
    fun setOffscreenPageLimit(offscreenPageLimit: Int) {
        this.offscreenPageLimit = offscreenPageLimit
        rootView!!.findViewById<NoScrollViewPager>(R.id.vp)
                .offscreenPageLimit = offscreenPageLimit
    }

    /**
     * Hides the index's badge first, then jumps without animation; the pager's selection callback
     * restyles the tabs.
     */
    fun selectIndex(index: Int) {
        if (map_badge.get(index) != null) {
            map_badge[index]!!.hide()
        }
        rootView!!.findViewById<NoScrollViewPager>(R.id.vp)
                .setCurrentItem(index, false)
    }

    /**
     * A later refreshView with a non-zero tabBgColor replaces this background.
     */
    fun setBackgroundResource(resid: Int) {
        rootView!!.findViewById<HorizontalScrollView>(R.id.hsv).setBackgroundResource(resid)
    }

    /**
     * Returning null leaves the tab without a badge; a non-null BadgeView is stored in map_badge
     * under the tab index.
     */
    interface ShowBadgeListener {
        fun initBadge(view: View, index: Int): BadgeView?
    }

    companion object {
        /**
         * Values for move_type.
         */
        val MOVE_TYPE_CENTER = 0
        val MOVE_TYPE_LEFT = 1
    }
}
