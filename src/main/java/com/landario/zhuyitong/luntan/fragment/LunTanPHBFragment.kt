/*
 * Builds the ranking ("排行榜") screen as a five-tab pager, with one LunTanSuperManListFragment per
 * title. The tab position is passed to each fragment as its argument. The fragment follows page
 * selection through IViewPagerListener so that refreshData can post a LuntanPHBRefresh event
 * carrying the visible tab's index.
 */
package com.landario.zhuyitong.luntan.fragment

import android.os.Bundle
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.eventbean.LuntanPHBRefresh
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseMainFragment
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

class LunTanPHBFragment :BaseMainFragment() ,IViewPagerListener{
    override fun initMainFragment(view: FrameLayout) {
        initVpHolder(view)
    }

    /**
     * The order of the titles fixes each tab's "id" argument, from 0 for "达人" to 4 for "粉丝".
     */
    val titleList = arrayListOf<String>("达人","网红","附近","关注","粉丝")

    val fragmentList = arrayListOf<BaseFragment>()
    var vpHolder: BaseVpHolder? = null
    private fun initVpHolder(view: FrameLayout){
        // The list is cleared first so that building the pager again does not duplicate the tab
        // fragments.
        fragmentList.clear()
        for (index in titleList.indices) {
            val fragment = LunTanSuperManListFragment()
            val bundle = Bundle()
            // Each fragment learns which list it serves only from this index; for example, "附近" is
            // at position 2 and so gets id 2.
            bundle.putInt("id",index)
            fragment.arguments = bundle
            fragmentList.add(fragment)
        }

        vpHolder = BaseVpHolder(this,this, titleList, fragmentList)
        vpHolder?.isBold = false
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_2)
        vpHolder?.line_color = UIUtils.getColor(R.color.text_color_2)
        vpHolder?.item_size_dp = 14f
        vpHolder?.item_Height = UIUtils.dip2px(47)
        vpHolder?.isWarp = true
        // The limit of 5 equals the number of tabs.
        vpHolder?.setOffscreenPageLimit(5)
        // The holder's root view must be attached to the container before data is set and the
        // first tab is selected.
        view.addView(vpHolder!!.rootView)
        vpHolder?.setData("")
        vpHolder?.selectIndex(0)
    }

    companion object{
        fun getInstance(): LunTanPHBFragment {
            return LunTanPHBFragment()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This starts at 0 to match the selectIndex(0) call above, and onPageSelectedSelf updates it
     * on each page change.
     */
    var currentPage = 0
    override fun onPageScrolledSelf(position: Int, offsetRate: Float, arg2: Int, viewPager: ViewPager) {
    }

    override fun onPageSelectedSelf(position: Int) {
        currentPage = position
    }

    override fun refreshData() {
        // The index of the selected tab is sent on the default EventBus, so a refresh carries the
        // tab the user is viewing.
        EventBus.getDefault().post(LuntanPHBRefresh(currentPage))
    }
}
