/*
 * Shows a list of HomeFxhd items in an auto-scrolling ViewPager, with the first two items on one
 * page and all remaining items on a second page. refreshView splits the data, fills
 * ZYSCHomeFxhdPageHolder pages and passes their root views to a BasePagerAdapter. With more than
 * two items it adds a copy page at each end, and onPageScrolled jumps off those copies without
 * animation so the pager loops. A TimerTask fires every 4500 ms and posts a page advance to the
 * main thread. The advance is skipped while isPause or otherPause is set by touches, lifecycle
 * calls, empty data or outside code.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BasePagerAdapter
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.ScrollViewPager
import com.landario.zhuyitong.view.ViewPagerScroller
import com.landario.zhuyitong.zysc.bean.HomeFxhd

import java.util.Timer
import java.util.TimerTask

class ZYSCHomeFxhdHolder(activity: Activity?, var timer: Timer?) : BaseHolder<List<HomeFxhd>>(activity), ViewPager.OnPageChangeListener {
    private var handler: Handler? = Handler()
    private var zyscHomeFxhdPageHolder0: ZYSCHomeFxhdPageHolder? = null
    private var zyscHomeFxhdPageHolder1: ZYSCHomeFxhdPageHolder? = null
    private var zyscHomeFxhdPageHolder2: ZYSCHomeFxhdPageHolder? = null
    private var zyscHomeFxhdPageHolder3: ZYSCHomeFxhdPageHolder? = null
    private var mAdapter: BasePagerAdapter? = null
    var isPause: Boolean = false;
    /**
     * Page the timer moves to next. onPageSelected overwrites it with the page actually shown, so
     * swipes and silent jumps keep it in step.
     */
    private var viewPagerPosition: Int = 0
    /**
     * Second pause flag, set only from outside this class, checked together with isPause.
     */
    var otherPause = false
    /**
     * Runs on the Timer thread, so it only checks the flags there and posts the page change to the
     * handler, which touches the views on the main thread.
     */
    internal var task: TimerTask = object : TimerTask() {
        override fun run() {
            val handler = handler
            if (isPause || handler == null || otherPause) {
                return
            }
            handler.post {
                // With four pages this is 3. With one page it is 0 and the tick does nothing, so a
                // single page never auto-scrolls.
                val size = list_view.size - 1
                if (rootView?.findViewById<ScrollViewPager>(R.id.scvp) == null) {
                    return@post
                }
                if (size <= 0) {
                    return@post
                }
                // Worked example with four pages: position 2 becomes 3, and the pager animates to
                // the end copy. 3 % 3 is 0, which is bumped to 1, matching the real first page
                // that onPageScrolled jumps to.
                viewPagerPosition++
                rootView?.findViewById<ScrollViewPager>(R.id.scvp)?.setCurrentItem(viewPagerPosition, true)
                viewPagerPosition %= size
                if (viewPagerPosition == 0) {
                    viewPagerPosition = 1
                }
            }
        }
    }

    /**
     * Reuses a Timer passed in by the caller, or creates one. The first tick runs at once and then
     * every 4500 ms.
     */
    init {
        if (timer != null) {
            timer!!.schedule(task, 0, 4500)
        } else {
            timer = Timer()
            timer!!.schedule(task, 0, 4500)
        }
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_home_fxhd, activity)
        // Touch only pauses auto-scroll when the looping four-page layout is in use. Resuming
        // waits 500 ms after the finger lifts, so a tick does not fire right after a swipe.
        view.findViewById<ScrollViewPager>(R.id.scvp)!!.setOnTouchListener { _, event ->
            if (data.size > 2) {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> isPause = true
                    MotionEvent.ACTION_MOVE -> isPause = true
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> handler?.postDelayed({ isPause = false }, 500)
                }
            }
            // Returning false leaves the touch to the pager, so manual swiping still works.
            false
        }
        // Slows each page change to 1500 ms.
        var viewPagerScroller: ViewPagerScroller = ViewPagerScroller(activity)
        viewPagerScroller.setScrollDuration(1500)
        viewPagerScroller.initViewPagerScroll(view.findViewById<ScrollViewPager>(R.id.scvp))
        return view
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    /**
     * Cancels both the task and the timer, including a Timer that was passed into the constructor,
     * then drops any posted page advances.
     */
    override fun onDestroy() {
        super.onDestroy()
        task?.cancel()
        timer?.cancel()
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Page views in adapter order. Holders are reused across refreshes, so contains checks stop a
     * root view from being added twice.
     */
    val list_view = arrayListOf<View>()
    val list1: ArrayList<HomeFxhd> = arrayListOf()
    val list2: ArrayList<HomeFxhd> = arrayListOf()
    fun setTitleImg(resourseId: Int) {
        rootView.findViewById<TextView>(R.id.tv_jxhd).setBackgroundResource(resourseId)
    }

    /**
     * Rebuilds the pages from data. Pages are shared holder views, so a second call rearranges
     * list_view instead of creating new pages.
     */
    override fun refreshView() {
        if (data.isEmpty()) {
            (rootView?.parent as? View)?.visibility = View.GONE;
            isPause = true
            return
        } else {
            (rootView?.parent as? View)?.visibility = View.VISIBLE;
        }
        list1.clear()
        list2.clear()
        for (i in 0..<data.size) {
            if (i < 2)
                list1.add(data[i])
            else
                list2.add(data[i])
        }
        // Layout is [rest, first two, rest, first two]. Index 0 copies index 2, and index 3 copies
        // index 1.
        if (data.size > 2) {//多于两个的是就需要滚动,就需要多于两个viewpager,就需要复制
            if (zyscHomeFxhdPageHolder0 == null) {
                zyscHomeFxhdPageHolder0 = ZYSCHomeFxhdPageHolder(activity)
            }
            if (!list_view.contains(zyscHomeFxhdPageHolder0!!.rootView)) {
                list_view.add(0, zyscHomeFxhdPageHolder0!!.rootView)
            }
            zyscHomeFxhdPageHolder0!!.setData(list2)
            if (zyscHomeFxhdPageHolder1 == null) {
                zyscHomeFxhdPageHolder1 = ZYSCHomeFxhdPageHolder(activity)
            }
            if (!list_view.contains(zyscHomeFxhdPageHolder1!!.rootView)) {
                list_view.add(zyscHomeFxhdPageHolder1!!.rootView)
            }
            zyscHomeFxhdPageHolder1!!.setData(list1)
            if (zyscHomeFxhdPageHolder2 == null) {
                zyscHomeFxhdPageHolder2 = ZYSCHomeFxhdPageHolder(activity)
            }
            if (!list_view.contains(zyscHomeFxhdPageHolder2!!.rootView)) {
                list_view.add(zyscHomeFxhdPageHolder2!!.rootView)
            }
            zyscHomeFxhdPageHolder2!!.setData(list2)
            if (zyscHomeFxhdPageHolder3 == null) {
                zyscHomeFxhdPageHolder3 = ZYSCHomeFxhdPageHolder(activity)
            }
            if (!list_view.contains(zyscHomeFxhdPageHolder3!!.rootView)) {
                list_view.add(zyscHomeFxhdPageHolder3!!.rootView)
            }
            zyscHomeFxhdPageHolder3!!.setData(list1)
            rootView.findViewById<ViewPager>(R.id.scvp).addOnPageChangeListener(this)
        } else {
            if (zyscHomeFxhdPageHolder1 == null) {
                zyscHomeFxhdPageHolder1 = ZYSCHomeFxhdPageHolder(activity)
            }
            if (!list_view.contains(zyscHomeFxhdPageHolder1!!.rootView)) {
                list_view.add(zyscHomeFxhdPageHolder1!!.rootView)
            }
            // With two items or fewer, only the holder1 page stays. Any copies left from an
            // earlier, longer list are removed.
            if (zyscHomeFxhdPageHolder2 != null) {
                if (list_view.contains(zyscHomeFxhdPageHolder2!!.rootView)) {
                    list_view.remove(zyscHomeFxhdPageHolder2!!.rootView)
                }
            }
            if (zyscHomeFxhdPageHolder0 != null) {
                if (list_view.contains(zyscHomeFxhdPageHolder0!!.rootView)) {
                    list_view.remove(zyscHomeFxhdPageHolder0!!.rootView)
                }
            }
            if (zyscHomeFxhdPageHolder3 != null) {
                if (list_view.contains(zyscHomeFxhdPageHolder3!!.rootView)) {
                    list_view.remove(zyscHomeFxhdPageHolder3!!.rootView)
                }
            }
            zyscHomeFxhdPageHolder1!!.setData(list1)
            rootView.findViewById<ViewPager>(R.id.scvp).removeOnPageChangeListener(this)
        }
        if (mAdapter == null) {
            mAdapter = BasePagerAdapter(list_view)
            rootView.findViewById<ScrollViewPager>(R.id.scvp).setAdapter(mAdapter)
        } else {
            mAdapter?.reLoadAdapter(list_view)
        }
        for (i in list_view.indices) {
            // Each page's root view tag must be its ZYSCHomeFxhdPageHolder. The page is reported
            // by the supplier name of its first item and its 1-based position.
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(list_view[i],
                    "发现好店", (list_view[i].tag as ZYSCHomeFxhdPageHolder).data[0].suppliers_name, ((i + 1)));
        }
        // Resumes auto-scroll, which a pause from empty data or a lifecycle call may have stopped.
        this.isPause = false
    }


    override fun onPageScrolled(position: Int, arg1: Float, arg2: Int) {
        if (data.size > 2) {
            // Settling on the front copy, or within 0.001 of it, jumps without animation to the
            // matching real page, size - 2.
            if (position == 0 && arg1 < 0.001) {
                rootView.findViewById<ScrollViewPager>(R.id.scvp).setCurrentItem(list_view.size - 2, false)
            }

            // Settling exactly on the end copy jumps without animation to real page 1, so the next
            // tick continues forward.
            if (position == list_view.size - 1 && arg1 == 0f) {
                rootView.findViewById<ScrollViewPager>(R.id.scvp).setCurrentItem(1, false)
            }
        }
    }

    override fun onPageScrollStateChanged(arg0: Int) {

    }

    override fun onPageSelected(position: Int) {
        viewPagerPosition = position
    }
}
