/*
 * Shows the screen for a search with no results. An empty-search layout goes into the outer
 * binding's header frame, and each refresh rebuilds a ZYSCSearchHotBdHolder inside the pages
 * frame. Tapping the change-search text records the click and, if the host activity implements
 * TitleSearchInterface, opens its title search keyboard.
 */
package com.landario.zhuyitong.home.holder

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.databinding.HolderBaseSearchEmptyBinding
import com.renromex.lib.databinding.LayoutSearchEmptyBinding
import com.renromex.lib.view.TitleSearchInterface
import com.landario.zhuyitong.base.holder.BaseVbHolder

/**
 * 搜索无结果时显示的布局
 */
class ZYSCSearchEmptyHolder(val fragment: Fragment) : BaseVbHolder<HolderBaseSearchEmptyBinding, String>(fragment.activity) {
    var vpHolder: ZYSCSearchHotBdHolder? = null

    override fun getViewBinding(): HolderBaseSearchEmptyBinding {
        // 通过反射调用生成的 inflate 方法
        return HolderBaseSearchEmptyBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as HolderBaseSearchEmptyBinding
    }

    override fun initViewVB(frameLayout: FrameLayout?) {
        // Both bindings are created by finding the static inflate(LayoutInflater) method through
        // reflection; when activity is null, the local binding is null and no click listener is
        // attached.
        val binding = activity?.let {
            LayoutSearchEmptyBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, it.layoutInflater) as LayoutSearchEmptyBinding
        }
        binding?.tvChangeSearch?.setOnClickListener({ onChangeSearchClick(this, it) })
        // this.binding is the outer binding from getViewBinding, not the local binding that
        // shadows its name here.
        this.binding.flHeader.addView(binding?.root)
    }

    private fun onChangeSearchClick(holder: ZYSCSearchEmptyHolder, view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // With no TitleSearchInterface host, or a null titleSearchView, the click is only tracked.
        if (holder.activity is TitleSearchInterface)
            (holder.activity as TitleSearchInterface).titleSearchView?.openWindowKeyBoard()
    }

    override fun refreshView() {
        initVpHolder()
    }

    private fun initVpHolder() {
        // Clearing first keeps repeated refreshes from stacking several hot-list views; vpHolder
        // is then replaced by the new instance.
        binding.flPages.removeAllViews()
        vpHolder = ZYSCSearchHotBdHolder(activity)
        binding.flPages.addView(vpHolder?.rootView)
        // This holder's own String data is not passed on; the hot-list holder always gets the same
        // fixed value.
        vpHolder?.setData("")
    }
}
