/*
 * Shows a list of HomeFxhd items as a ViewPager carousel that advances on a timer. refreshView
 * puts the first two items in list1 and the rest in list2. With more than two items it builds four
 * pages in the order list2, list1, list2, list1, so each outer page copies an inner one, and
 * onPageScrolled jumps from an outer page to its twin without animation to make the loop endless.
 * A TimerTask posts one step every 4500 ms to the handler and shares viewPagerPosition with
 * onPageSelected; isPause and otherPause stop those steps. onDestroy cancels the task and the
 * timer and drops pending handler posts.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BasePagerAdapter
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.ViewPagerScroller
import com.landario.zhuyitong.zysc.bean.HomeFxhd
import kotlinx.android.synthetic.main.holder_home_fxhd_1.view.*
import java.util.Timer
import java.util.TimerTask

/**
 * The timer may be passed in to share one; if it is null, init creates a new one.
 */
class ZYSCHomeFxhdHolder1(activity: Activity?,var timer: Timer?) : BaseHolder<List<HomeFxhd>>(activity), ViewPager.OnPageChangeListener {
    private var viewPagerPosition = 0//viewPager当前位置
    /**
     * Set by touch, onPause and an empty refresh; while it is true the timer task skips its step.
     */
    var isPause: Boolean = false
    /**
     * Another pause flag, set from outside this class; only the timer task reads it.
     */
    var otherPause: Boolean = false
    private var mAdapter: BasePagerAdapter? = null
    private var zyscHomeFxhdPageHolder0: ZYSCHomeFxhdPageHolder1? = null
    private var zyscHomeFxhdPageHolder1: ZYSCHomeFxhdPageHolder1? = null
    private var zyscHomeFxhdPageHolder2: ZYSCHomeFxhdPageHolder1? = null
    private var zyscHomeFxhdPageHolder3: ZYSCHomeFxhdPageHolder1? = null
    private val handler=Handler()
    /**
     * Assigned in init, which runs after handler and list_view are initialized, so the task can
     * use them.
     */
    internal var task: TimerTask?
    val list_view = ArrayList<View>()
    val list1 = ArrayList<HomeFxhd>()
    val list2 = ArrayList<HomeFxhd>()

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val r = UIUtils.inflate(R.layout.holder_home_fxhd_1,activity)
        // Only carousels with more than two items pause on touch; returning false leaves the event
        // to the ViewPager so it still scrolls.
        r.scvp.setOnTouchListener { _, event ->
            if(data.size>2){
                when(event?.action){
                    MotionEvent.ACTION_DOWN ->{
                        isPause=true
                    }
                    MotionEvent.ACTION_MOVE->{
                        isPause=true
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL->{
                        // Resumes 500 ms after release so the timer does not step right after a
                        // swipe ends.
                        handler?.postDelayed({
                            isPause=false
                        },500)
                    }
                }
            }
            false
        }
        val mScroller = ViewPagerScroller(activity)
        // Each page change animates over 1500 ms, well inside the 4500 ms timer period.
        mScroller.setScrollDuration(1500)
        mScroller.initViewPagerScroll(r.scvp as ViewPager)
        return r
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer also stops it for any other holder given the same Timer.
        task?.cancel()
        timer?.cancel()
        // Drops queued page steps and the delayed resume so none of them run after destroy.
        handler?.removeCallbacksAndMessages(null)
    }

    fun setTitleImg(resourseId: Int) {
        rootView.iv_jxhd.setImageResource(resourseId)
    }

    fun setTitleImg(url: String?) {
        if(url!=null){
            Glide.with(activity).load(url).apply(MyGlideOption.OPTION).into(rootView.iv_jxhd)
        }
    }


    init {
        task=object : TimerTask() {
            override fun run() {
                if (!isPause && handler!=null && !otherPause) {
                    handler.post {
                        // i is the last page index; with one page it is 0, so nothing moves when
                        // there are two items or fewer.
                        val i = list_view.size - 1
                        if (rootView?.scvp != null && i > 0) {
                            viewPagerPosition = viewPagerPosition + 1
                            rootView?.scvp?.setCurrentItem(viewPagerPosition, true)//切换当前显示的图片
                            // With four pages i is 3. A step from 2 shows page 3 and stores 3 % 3
                            // = 0, which becomes 1, the same page onPageScrolled jumps to from
                            // page 3.
                            viewPagerPosition = viewPagerPosition % i
                            if (viewPagerPosition == 0) {
                                viewPagerPosition = 1
                            }
                        }
                    }
                }
            }
        }
        // Both branches start at once with no delay; a Timer passed in is reused, not replaced.
        if(timer!=null){
            timer?.schedule(task, 0, 4500)
        }else{
            timer=Timer()
            timer?.schedule(task, 0, 4500)
        }
    }

    override fun refreshView() {
        // With no data the parent view is hidden and the timer is paused.
        if (data.size==0){
            (rootView?.parent as View?)?.visibility=View.GONE
            isPause = true
        }else{
            (rootView?.parent as View?)?.visibility=View.VISIBLE
            list1.clear()
            list2.clear()
            // For five items, list1 gets indices 0 and 1 and list2 gets 2 to 4.
            for (i in 0 until data.size){
                if (i<2)list1.add(data[i])
                else list2.add(data[i])
            }
            if (data.size>2){
                // Pages 0 and 2 show list2 and pages 1 and 3 show list1, so the order of these
                // adds sets up the twin pages. Each holder is created once and reused on later
                // refreshes.
                list_view.clear()
                if (zyscHomeFxhdPageHolder0 == null) zyscHomeFxhdPageHolder0 = ZYSCHomeFxhdPageHolder1(activity)
                if (!list_view.contains(zyscHomeFxhdPageHolder0!!.rootView)) list_view.add(zyscHomeFxhdPageHolder0!!.rootView)
                zyscHomeFxhdPageHolder0!!.setData(list2)
                if (zyscHomeFxhdPageHolder1 == null) zyscHomeFxhdPageHolder1 = ZYSCHomeFxhdPageHolder1(activity)
                if (!list_view.contains(zyscHomeFxhdPageHolder1!!.rootView)) list_view.add(zyscHomeFxhdPageHolder1!!.rootView)
                zyscHomeFxhdPageHolder1!!.setData(list1)
                if (zyscHomeFxhdPageHolder2 == null) zyscHomeFxhdPageHolder2 = ZYSCHomeFxhdPageHolder1(activity)
                if (!list_view.contains(zyscHomeFxhdPageHolder2!!.rootView)) list_view.add(zyscHomeFxhdPageHolder2!!.rootView)
                zyscHomeFxhdPageHolder2!!.setData(list2)
                if (zyscHomeFxhdPageHolder3 == null) zyscHomeFxhdPageHolder3 = ZYSCHomeFxhdPageHolder1(activity)
                if (!list_view.contains(zyscHomeFxhdPageHolder3!!.rootView)) list_view.add(zyscHomeFxhdPageHolder3!!.rootView)
                zyscHomeFxhdPageHolder3!!.setData(list1)
                rootView.scvp.addOnPageChangeListener(this)
            }else{
                // Only one page is kept: the other holders' views are removed and the listener is
                // detached, so no wrap jumps happen.
                if (zyscHomeFxhdPageHolder1 == null) zyscHomeFxhdPageHolder1 = ZYSCHomeFxhdPageHolder1(activity)
                if (!list_view.contains(zyscHomeFxhdPageHolder1!!.rootView)) list_view.add(zyscHomeFxhdPageHolder1!!.rootView)
                if (zyscHomeFxhdPageHolder2 != null && list_view.contains(zyscHomeFxhdPageHolder2!!.rootView)) list_view.remove(zyscHomeFxhdPageHolder2!!.rootView)
                if (zyscHomeFxhdPageHolder0 != null && list_view.contains(zyscHomeFxhdPageHolder0!!.rootView)) list_view.remove(zyscHomeFxhdPageHolder0!!.rootView)
                if (zyscHomeFxhdPageHolder3 != null && list_view.contains(zyscHomeFxhdPageHolder3!!.rootView)) list_view.remove(zyscHomeFxhdPageHolder3!!.rootView)
                zyscHomeFxhdPageHolder1!!.setData(list1)
                rootView.scvp.removeOnPageChangeListener(this)
            }
            // The adapter is created once; later refreshes give it the rebuilt list.
            if (mAdapter==null){
                mAdapter= BasePagerAdapter(list_view)
                rootView.scvp.adapter=mAdapter
            }else{
                mAdapter?.reLoadAdapter(list_view)
            }
            isPause = false
        }
    }

    override fun onPageSelected(position: Int) {
        // Keeps the timer's next step in line with a manual swipe.
        viewPagerPosition=position
    }

    override fun onPageScrolled(position: Int, arg1: Float, arg2: Int) {
        if(data.size>2){
            // Reaching page 0 jumps at once to page 2, its twin; reaching the last page jumps to
            // page 1.
            if(position==0&&arg1<0.001){
                rootView.scvp.setCurrentItem(list_view.size-2, false)
            }
            if(position==list_view.size-1&&arg1==0f){
                rootView.scvp.setCurrentItem(1, false)
            }
        }
    }

    override fun onPageScrollStateChanged(arg0: Int) {

    }
}
