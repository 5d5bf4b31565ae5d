/*
 * Builds the empty state for a forum search with no results: a header whose change-search button
 * opens the keyboard of the activity's title search box, above a one-tab pager that hosts
 * LunTanSearchBdFragment. initViewVB adds the header once, while every refreshView rebuilds the
 * pager from scratch.
 */
package com.landario.zhuyitong.home.holder

import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.databinding.HolderBaseSearchEmptyBinding
import com.renromex.lib.databinding.LayoutSearchEmptyBinding
import com.renromex.lib.view.TitleSearchInterface
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.luntan.fragment.LunTanSearchBdFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils

class LunTanSearchEmptyHolder(val fragment: Fragment) : BaseVbHolder<HolderBaseSearchEmptyBinding, String>(fragment.activity) {

    /**
     * Tab titles and fragments are parallel lists; each holds exactly one entry, so index 0 is the
     * only page.
     */
    val titleList = arrayListOf("热门榜单")
    val fragmentList = arrayListOf<BaseFragment>()
    var vpHolder: BaseVpHolder? = null

    override fun getViewBinding(): HolderBaseSearchEmptyBinding {
        return HolderBaseSearchEmptyBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(frameLayout: FrameLayout?) {
        val inflate = activity?.let {
            LayoutSearchEmptyBinding.inflate(it.layoutInflater)
        }
        inflate?.tvChangeSearch?.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            val act = activity
            // Only activities implementing TitleSearchInterface get the keyboard opened; elsewhere
            // the tap does nothing beyond click tracking.
            if (act is TitleSearchInterface) {
                act.titleSearchView?.openWindowKeyBoard()
            }
        }
        binding.flHeader.addView(inflate?.root)
    }

    override fun refreshView() {
        initVpHolder()
    }


    fun initVpHolder() {
        // Old pager views and fragments are dropped first, so repeated refreshes neither stack
        // pagers nor add a second fragment.
        binding.flPages.removeAllViews()
        fragmentList.clear()
        val instance = LunTanSearchBdFragment.getInstance().apply {
            userVisibleHint = true
            setHasHead(false)
        }
        fragmentList.add(instance)
        vpHolder = BaseVpHolder(fragment, null, titleList, fragmentList)
        vpHolder?.apply {
            hasNoFgLine = true
            isBold = true
            item_size_dp = 14f
            isWarp = false
            isLeft = true
            text_color = UIUtils.getColor(R.color.text_color_1)
        }
        binding.flPages.addView(vpHolder?.rootView)
        // setData and selectIndex(0) run after the pager view is attached, leaving the single tab
        // selected.
        vpHolder?.setData("")
        vpHolder?.selectIndex(0)
    }
}
