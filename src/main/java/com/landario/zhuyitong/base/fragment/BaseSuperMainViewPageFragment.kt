/*
 * Hosts up to seven swipeable pages in a ViewPager under a row of seven radio-button tabs, with a
 * coloured indicator line that follows the swipe and a horizontal scroll view for the tab row when
 * there are more than six pages. Subclasses supply the page count, the page fragments, the tab
 * titles and the highlight colour. Tab taps reach onCheckedChanged(RadioGroup, Int), which
 * recolours the tabs, scrolls the row and switches the pager. Swipes reach onPageSelected, which
 * checks the matching tab so the same handler runs. initView must run before initData, and the
 * line is only sized once the host calls onWindowFocusChanged or setLineParams has been called.
 */
package com.landario.zhuyitong.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.SyncHorizontalScrollView
import org.json.JSONObject

abstract class BaseSuperMainViewPageFragment : BaseFragment(), RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    lateinit var vpPager: ViewPager
        private set
    /**
     * Built in initData, so it is null before that; it delegates page creation and count back to
     * this fragment's abstract getItem and getCount.
     */
    private var mAdapter: TabFragmentPagerAdapter? = null
    lateinit var tab_group: RadioGroup
    lateinit var menu_a: FixedAnimatedRadioButton
    lateinit var menu_b: FixedAnimatedRadioButton
    lateinit var menu_c: FixedAnimatedRadioButton
    lateinit var menu_d: FixedAnimatedRadioButton
    lateinit var menu_e: FixedAnimatedRadioButton
    lateinit var menu_f: FixedAnimatedRadioButton
    lateinit var menu_g: FixedAnimatedRadioButton
    lateinit var point_0: View
    lateinit var point_1: View
    lateinit var point_2: View
    lateinit var point_3: View
    lateinit var point_4: View
    lateinit var point_5: View
    lateinit var point_6: View
    /**
     * Index of the selected tab and page, 0 to 6, starting at 0. The tab handler uses it as a
     * guard, so checking the tab that is already current does nothing.
     */
    var currentPage = 0
    private var iv_move_line: ImageView? = null
    /**
     * Horizontal step in pixels between tab cells, used by onPageScrolled to move the line.
     * initHsc first sets it to screen width divided by the number of visible cells.
     * onWindowFocusChanged or setLineParams then overwrites it once.
     */
    private var width = 0
    /**
     * Colour resource id from lineColor, used for the selected tab's text and for the indicator
     * line.
     */
    private var default_color = 0
    /**
     * 是否获取过一次宽度；
     */
    private var first = false
    /**
     * Pixels trimmed from each side of a tab cell to get the indicator line's width and left
     * offset.
     */
    private var lineLeftMagin = 100

    fun setLineLeftMagin(lineLeftMagin: Int) {
        this.lineLeftMagin = lineLeftMagin
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = UIUtils.inflate(inflater, R.layout.base_fragment_viewpage)
        vpPager = view.findViewById(R.id.view_page)
        tab_group = view.findViewById(R.id.tab_group)
        menu_a = view.findViewById(R.id.menu_a)
        menu_b = view.findViewById(R.id.menu_b)
        menu_c = view.findViewById(R.id.menu_c)
        menu_d = view.findViewById(R.id.menu_d)
        menu_e = view.findViewById(R.id.menu_e)
        menu_f = view.findViewById(R.id.menu_f)
        menu_g = view.findViewById(R.id.menu_g)
        point_0 = view.findViewById(R.id.point_0)
        point_1 = view.findViewById(R.id.point_1)
        point_2 = view.findViewById(R.id.point_2)
        point_3 = view.findViewById(R.id.point_3)
        point_4 = view.findViewById(R.id.point_4)
        point_5 = view.findViewById(R.id.point_5)
        point_6 = view.findViewById(R.id.point_6)
        (point_0.layoutParams as RelativeLayout.LayoutParams).rightMargin = getPointRightMargin()
        (point_1.layoutParams as RelativeLayout.LayoutParams).rightMargin = getPointRightMargin()
        (point_2.layoutParams as RelativeLayout.LayoutParams).rightMargin = getPointRightMargin()
        (point_3.layoutParams as RelativeLayout.LayoutParams).rightMargin = getPointRightMargin()
        (point_4.layoutParams as RelativeLayout.LayoutParams).rightMargin = getPointRightMargin()
        (point_5.layoutParams as RelativeLayout.LayoutParams).rightMargin = getPointRightMargin()
        (point_6.layoutParams as RelativeLayout.LayoutParams).rightMargin = getPointRightMargin()
        // Checks are handled both per button and through the group, so one check can reach the
        // group handler twice. The currentPage guard turns the second call into a no-op.
        menu_a.setOnCheckedChangeListener(this)
        menu_b.setOnCheckedChangeListener(this)
        menu_c.setOnCheckedChangeListener(this)
        menu_d.setOnCheckedChangeListener(this)
        menu_e.setOnCheckedChangeListener(this)
        menu_f.setOnCheckedChangeListener(this)
        menu_g.setOnCheckedChangeListener(this)
        menu_a.setOnClickListener(this)
        menu_b.setOnClickListener(this)
        menu_c.setOnClickListener(this)
        menu_d.setOnClickListener(this)
        menu_e.setOnClickListener(this)
        menu_f.setOnClickListener(this)
        menu_g.setOnClickListener(this)
        iv_move_line = view.findViewById<View>(R.id.iv_move_line) as ImageView
        tab_group.setBackgroundColor(UIUtils.getColor(getBackgroundColor()))
        menu_a.text = getMenuA(menu_a)
        menu_b.text = getMenuB(menu_b)
        menu_c.text = getMenuC(menu_c)
        menu_d.text = getMenuD(menu_d)
        menu_e.text = getMenuE(menu_e)
        menu_f.text = getMenuF(menu_f)
        menu_g.text = getMenuG(menu_g)
        setGroupSize(tab_group.layoutParams as RelativeLayout.LayoutParams, tab_group)
        // Only menu_a starts highlighted, matching currentPage's initial 0.
        default_color = lineColor
        menu_a.setTextColor(UIUtils.getColor(default_color))
        iv_move_line!!.setBackgroundColor(UIUtils.getColor(default_color))
        initHsc(view)
        return view
    }

    /**
     * Default right margin of 15dp, applied to each of the seven point views.
     */
    open fun getPointRightMargin(): Int {
        return UIUtils.dip2px(15)
    }

    /**
     * getDefaultColor returning 0 means no colour was chosen, so the shared text_color_2 resource
     * is used.
     */
    open val lineColor: Int
        get() {
            val color = getDefaultColor()
            return if (color == 0) R.color.text_color_2 else color
        }

    /**
     * Sizes all seven cells equally, whatever the count. For example, a 1080-pixel screen with 4
     * pages gives 270 per cell, and with 9 pages gives 180, so six cells show and the rest scroll.
     * getCount must return at least 1 here, because the division is by the count.
     */
    private fun initHsc(view: View) {
        val count = getCount()
        if (count > 6) {
            width = UIUtils.getScreenWidth() / 6
        } else {
            width = UIUtils.getScreenWidth() / count
        }
        (view.findViewById<View>(R.id.rl_0) as RelativeLayout).layoutParams.width = width
        (view.findViewById<View>(R.id.rl_1) as RelativeLayout).layoutParams.width = width
        (view.findViewById<View>(R.id.rl_2) as RelativeLayout).layoutParams.width = width
        (view.findViewById<View>(R.id.rl_3) as RelativeLayout).layoutParams.width = width
        (view.findViewById<View>(R.id.rl_4) as RelativeLayout).layoutParams.width = width
        (view.findViewById<View>(R.id.rl_5) as RelativeLayout).layoutParams.width = width
        (view.findViewById<View>(R.id.rl_6) as RelativeLayout).layoutParams.width = width
        (view.findViewById<View>(R.id.mHsv) as SyncHorizontalScrollView).setSomeParam(view.findViewById<RelativeLayout>(R.id.rlLayout), null, null, activity)
    }

    abstract fun getCount(): Int
    abstract fun getItem(index: Int): Fragment
    abstract fun getMenuA(menu_a: FixedAnimatedRadioButton): String
    abstract fun getMenuB(menu_b: FixedAnimatedRadioButton): String
    abstract fun getMenuC(menu_c: FixedAnimatedRadioButton): String
    /**
     * Tabs D to G default to empty text, for subclasses with fewer than seven pages.
     */
    open fun getMenuD(menu_d: FixedAnimatedRadioButton): String {
        return ""
    }

    open fun getMenuE(menu_e: FixedAnimatedRadioButton): String {
        return ""
    }

    open fun getMenuF(menu_f: FixedAnimatedRadioButton): String {
        return ""
    }

    open fun getMenuG(menu_g: FixedAnimatedRadioButton): String {
        return ""
    }

    abstract fun getDefaultColor(): Int
    /**
     * Defaults to the child manager, so the pages are nested inside this fragment.
     */
    open val vPFragmentManager: FragmentManager
        get() = childFragmentManager

    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!first) {
            val params = iv_move_line!!.layoutParams as RelativeLayout.LayoutParams
            params.width = menu_a.width - lineLeftMagin * 2
            params.height = iv_move_line!!.height
            val secondWidth = menu_a.width
            params.leftMargin = menu_a.left + lineLeftMagin + secondWidth * currentPage
            params.topMargin = 1
            iv_move_line!!.layoutParams = params
            width = menu_a.width
            first = true
        }
    }

    /**
     * An alternative to onWindowFocusChanged that assumes num equal cells across the screen. It
     * waits for a pre-draw pass so menu_a is laid out. The listener stays registered and returns
     * true so drawing continues, but it shares the first flag, so whichever sizing runs first
     * wins. Each call adds another listener.
     */
    fun setLineParams(num: Int, lineLeftMagin: Int) {
        this.lineLeftMagin = lineLeftMagin
        iv_move_line!!.viewTreeObserver.addOnPreDrawListener {
            if (!first) {
                val params = iv_move_line!!.layoutParams as RelativeLayout.LayoutParams
                params.width = UIUtils.getScreenWidth() / num - lineLeftMagin * 2
                params.height = iv_move_line!!.height
                val secondWidth = menu_a.width
                params.leftMargin = menu_a.left + lineLeftMagin + secondWidth * currentPage
                params.topMargin = 1
                iv_move_line!!.layoutParams = params
                width = UIUtils.getScreenWidth() / num
                first = true
            }
            true
        }
    }

    /**
     * Order matters here. The group listener and the adapter must be in place before the default
     * tab is checked, because the check runs the tab handler, which updates currentPage and
     * switches the pager. A defaultCheck of 0 changes nothing, since currentPage is already 0, and
     * values outside 0 to 6 check no tab.
     */
    override fun initData() {
        tab_group.setOnCheckedChangeListener(this)
        mAdapter = TabFragmentPagerAdapter(vPFragmentManager)
        vpPager.setAdapter(mAdapter)
        vpPager.addOnPageChangeListener(this)
        setOffscreenPageLimit(vpPager)
        when (defaultCheck()) {
            0 -> tab_group.check(R.id.menu_a)
            1 -> tab_group.check(R.id.menu_b)
            2 -> tab_group.check(R.id.menu_c)
            3 -> tab_group.check(R.id.menu_d)
            4 -> tab_group.check(R.id.menu_e)
            5 -> tab_group.check(R.id.menu_f)
            6 -> tab_group.check(R.id.menu_g)
        }
        mAdapter!!.notifyDataSetChanged()
        vpPager.setCurrentItem(currentPage)
    }

    /**
     * Keeps three pages on each side of the current one alive. Subclasses can override this.
     */
    open fun setOffscreenPageLimit(vpPager: ViewPager) {
        vpPager.setOffscreenPageLimit(3)
    }

    open fun defaultCheck(): Int {
        return 0
    }

    open fun getBackgroundColor(): Int {
        return R.color.bg_2
    }

    override fun loadData() {}
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hook for subclasses to resize the tab bar, called after the tab titles are set.
     */
    open fun setGroupSize(layoutParams: RelativeLayout.LayoutParams, tab_group: RadioGroup) {}
    /**
     * Page that was current before the latest tab change, -1 until the first one. scrollHsv reads
     * it to tell the direction of the move.
     */
    var oldCurrentPage = -1
    /**
     * Per-button listener. It forwards only the newly checked button, so the uncheck event from
     * the old tab is dropped.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        SlDataAutoTrackHelper.trackViewOnClick(buttonView)
        if (isChecked) {
            onCheckedChanged(tab_group, buttonView.id)
        }
    }

    /**
     * Moves the line with the finger: the position plus the fraction scrolled, times the cell
     * step. Example: position 1, offset 0.5, width 270 gives 405, so leftMargin is menu_a.left +
     * 405 + lineLeftMagin.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val next = ((position + positionOffset) * width).toInt()
        val params = iv_move_line!!.layoutParams as RelativeLayout.LayoutParams
        params.leftMargin = menu_a.left + next + lineLeftMagin
        iv_move_line!!.layoutParams = params
    }

    /**
     * Maps a swiped-to page back to its tab. The check re-enters the tab handler, whose
     * setCurrentItem targets the page already shown. Positions above 6 leave checkid as 0.
     */
    override fun onPageSelected(position: Int) {
        var checkid = 0
        when (position) {
            0 -> checkid = R.id.menu_a
            1 -> checkid = R.id.menu_b
            2 -> checkid = R.id.menu_c
            3 -> checkid = R.id.menu_d
            4 -> checkid = R.id.menu_e
            5 -> checkid = R.id.menu_f
            6 -> checkid = R.id.menu_g
        }
        tab_group.check(checkid)
        onViewPageSelected(position)
    }

    open fun onViewPageSelected(arg0: Int) {}
    open fun onCheckedChanged(checkednum: Int) {}
    override fun onPageScrollStateChanged(arg0: Int) {}
    /**
     * oldCurrentPage is saved before currentPage changes and is reset only after scrollHsv and the
     * subclass hook run. Both therefore still see the previous page. The pager is switched without
     * animation.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        SlDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        oldCurrentPage = currentPage
        when (checkedId) {
            R.id.menu_a -> if (currentPage == 0) {
            } else {
                currentPage = 0
                menu_a.setTextColor(UIUtils.getColor(default_color))
                menu_b.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_c.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_d.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_e.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_f.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_g.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                scrollHsv(checkedId)
                onCheckedChanged(currentPage)
                oldCurrentPage = currentPage
                vpPager.setCurrentItem(0, false)
            }
            R.id.menu_b -> if (currentPage == 1) {
            } else {
                currentPage = 1
                menu_a.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_b.setTextColor(UIUtils.getColor(default_color))
                menu_c.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_d.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_e.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_f.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_g.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                scrollHsv(checkedId)
                onCheckedChanged(currentPage)
                oldCurrentPage = currentPage
                vpPager.setCurrentItem(1, false)
            }
            R.id.menu_c -> if (currentPage == 2) {
            } else {
                currentPage = 2
                menu_a.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_b.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_c.setTextColor(UIUtils.getColor(default_color))
                menu_d.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_e.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_f.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_g.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                scrollHsv(checkedId)
                onCheckedChanged(currentPage)
                oldCurrentPage = currentPage
                vpPager.setCurrentItem(2, false)
            }
            R.id.menu_d -> if (currentPage == 3) {
            } else {
                currentPage = 3
                menu_a.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_b.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_c.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_d.setTextColor(UIUtils.getColor(default_color))
                menu_e.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_f.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_g.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                scrollHsv(checkedId)
                onCheckedChanged(currentPage)
                oldCurrentPage = currentPage
                vpPager.setCurrentItem(3, false)
            }
            R.id.menu_e -> if (currentPage == 4) {
            } else {
                currentPage = 4
                menu_a.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_b.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_c.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_d.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_e.setTextColor(UIUtils.getColor(default_color))
                menu_f.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_g.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                scrollHsv(checkedId)
                onCheckedChanged(currentPage)
                oldCurrentPage = currentPage
                vpPager.setCurrentItem(4, false)
            }
            R.id.menu_f -> if (currentPage == 5) {
            } else {
                currentPage = 5
                menu_a.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_b.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_c.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_d.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_e.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_f.setTextColor(UIUtils.getColor(default_color))
                menu_g.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                scrollHsv(checkedId)
                onCheckedChanged(currentPage)
                oldCurrentPage = currentPage
                vpPager.setCurrentItem(5, false)
            }
            R.id.menu_g -> if (currentPage == 6) {
            } else {
                currentPage = 6
                menu_a.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_b.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_c.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_d.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_e.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_f.setTextColor(UIUtils.getColor(R.color.NewLightBackText))
                menu_g.setTextColor(UIUtils.getColor(default_color))
                scrollHsv(checkedId)
                onCheckedChanged(currentPage)
                oldCurrentPage = currentPage
                vpPager.setCurrentItem(6, false)
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing with six pages or fewer. When moving right, it targets the checked cell's left
     * minus menu_b's cell left, which brings the checked cell to the second slot. When moving
     * left, it uses menu_g's cell instead. For pages 0 and 1 the chosen cell's left is replaced by
     * 0, so the target is negative, aiming at the start. Example: checked cell left 540 and menu_b
     * cell left 180, moving right, scrolls to 360.
     */
    private fun scrollHsv(checkedId: Int) {
        if (getCount() > 6) {
            val isPlus: Boolean // 是否增加了矩形的左边距
            isPlus = currentPage > oldCurrentPage
            val b_rl = tab_group.findViewById<View>(R.id.menu_b).parent as View
            val g_rl = tab_group.findViewById<View>(R.id.menu_g).parent as View
            val rl = tab_group.findViewById<View>(checkedId).parent as View
            val toB = (if (currentPage > 1) rl.left else 0) - b_rl.left
            val toG = (if (currentPage > 1) rl.left else 0) - g_rl.left
            val view = view
            // The tab change can arrive after the fragment's view is gone, in which case nothing
            // scrolls.
            if (view == null) {
                return
            } else {
                val hsv = view.findViewById<SyncHorizontalScrollView>(R.id.mHsv)
                if (hsv != null) hsv.smoothScrollTo(if (isPlus) toB else toG, 0)
            }
        }
    }

    /**
     * Request callbacks from BaseFragment, left empty because this screen makes no requests of its
     * own.
     */
    override fun on2Start(url: String) {}
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>) {}
    override fun on2Failure(url: String) {}
    /**
     * Because it is a FragmentStatePagerAdapter, pages beyond the offscreen limit are destroyed
     * with their state saved. getItem must therefore return a new fragment for each call.
     */
    inner class TabFragmentPagerAdapter(internal var fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(index: Int): Fragment {
            return this@BaseSuperMainViewPageFragment.getItem(index)
        }

        override fun getCount(): Int {
            return this@BaseSuperMainViewPageFragment.getCount()
        }
    }
    /**
     * Records the click for analytics only. Switching tabs is driven by the checked listeners.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
    }
}
