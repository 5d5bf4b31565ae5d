/*
 * Splits a goods list into at most two pages shown by GoodsDetailsCommetsFragment in a
 * ScrollViewPager and slides an indicator dot while the pager scrolls. initView registers this
 * holder as the pager's page change listener; of its three callbacks, only onPageScrolled does any
 * work. refreshView hides the parent view for an empty list; otherwise it puts the first six items
 * on page one and all the rest on page two. It shows the dot row only when a second page exists
 * and sets an adapter built from the fragment's child manager or the activity's manager.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.ScrollViewPager
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.fragment.GoodsDetailsCommetsFragment

class GoodsDetailsBdtjHolder : BaseHolder<List<DisplayGoodsGridView>>,
    ViewPager.OnPageChangeListener {
    /**
     * End x of the last dot animation, used as the start of the next one so the dot moves on from
     * where it stopped.
     */
    private var currentPosition: Float = 0.0f
    private var targetPosition: Float = 0.0f

    var fragment: Fragment? = null
    private var listFragments = ArrayList<Fragment>()

    constructor(fragment: Fragment) : super(fragment) {
        this.fragment = fragment
    }

    constructor(activity: Activity) : super(activity)

    override fun onPageScrollStateChanged(arg0: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Returns when no dot child exists at this page position.
        val childAt = rootView.findViewById<LinearLayout>(R.id.ll_guide_point_group)
            .getChildAt(position) ?: return
        val width = childAt.width
        // 变化的距离
        targetPosition = (childAt.left + (width + UIUtils.dip2px(5)) * positionOffset)
        val transAnimation =
            TranslateAnimation(
                currentPosition,
                targetPosition,
                0f,
                0f
            )
        // A 10 ms animation with fillAfter keeps the dot at the target between scroll events.
        transAnimation.duration = 10
        transAnimation.fillAfter = true
        rootView.findViewById<View>(R.id.v_guide_selected_point).animation = transAnimation
        rootView.findViewById<View>(R.id.v_guide_selected_point).startAnimation(transAnimation)
        currentPosition = targetPosition
    }

    override fun onPageSelected(arg0: Int) {

    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val contentView = UIUtils.inflate(R.layout.holder_goods_details_bdtj, activity)
        val vp = contentView.findViewById<ScrollViewPager>(R.id.vp)
        vp.addOnPageChangeListener(this)
        return contentView
    }

    override fun refreshView() {
        // Hides or shows rootView's parent, so rootView must already be attached to a parent View
        // here.
        if ((data == null) || (data?.size == 0)) {
            (rootView.parent as View).visibility = View.GONE
            return
        } else {
            (rootView.parent as View).visibility = View.VISIBLE
        }
        val listData = ArrayList<DisplayGoodsGridView>()
        val listData2 = ArrayList<DisplayGoodsGridView>()
        // Example: 8 items give pages of 6 and 2; exactly 6 items give one page and a hidden dot
        // row.
        for (i in 0 until data!!.size) {
            if (i < 6) {
                listData.add(data!!.get(i))
            } else {
                listData2.add(data!!.get(i))
            }
        }
        // Cleared first so repeated refreshes do not pile up old fragments.
        listFragments.clear()
        listFragments.add(
            GoodsDetailsCommetsFragment.getInstance(
                listData, 0
            )
        )
        if (listData2.size != 0) {
            listFragments.add(
                GoodsDetailsCommetsFragment.getInstance(
                    listData2, 1
                )
            )
            rootView.findViewById<RelativeLayout>(R.id.rl_point).visibility = View.VISIBLE
        } else {
            rootView.findViewById<RelativeLayout>(R.id.rl_point).visibility = View.GONE
        }
        val fragmentManager: FragmentManager
        // fragment is set only by the Fragment constructor; otherwise activity must be a
        // FragmentActivity.
        if (fragment == null) {
            fragmentManager = (activity as FragmentActivity).supportFragmentManager
        } else {
            fragmentManager = fragment!!.childFragmentManager
        }
        // A new adapter is built on every refresh over the rebuilt fragment list.
        val adapter =
            BaseViewPagerFragmentAdapter(fragmentManager, listFragments)
        rootView.findViewById<ScrollViewPager>(R.id.vp).adapter = adapter

    }

}
