/*
 * Builds the view shown when a search returns nothing. A header, inflated from its own layout into
 * flHeader, holds a button that reopens the search keyboard, but only when the hosting activity
 * implements TitleSearchInterface. Each refreshView rebuilds the lower area: it clears flPages and
 * fragmentList, creates two WZBSearchBdFragment pages without heads, and wraps them in a
 * BaseVpHolder styled as left-aligned, non-wrapping bold tabs. The first tab is then selected.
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
import com.landario.zhuyitong.kdf.fragment.WZBSearchBdFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils

class WzbSearchEmptyHolder(val fragment: Fragment) :
    BaseVbHolder<HolderBaseSearchEmptyBinding, String?>(
        fragment.activity
    ) {
    var vpHolder: BaseVpHolder? = null
    /**
     * Titles pair with fragmentList by index, so this order must match the order in which
     * initVpHolder adds the two fragments.
     */
    val titleList = arrayListOf<String>("常见疾病百科", "相关热门问答")
    val fragmentList = ArrayList<BaseFragment>()

    override fun getViewBinding(): HolderBaseSearchEmptyBinding {
        return HolderBaseSearchEmptyBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(frameLayout: FrameLayout?) {
        val bindView = activity?.let { LayoutSearchEmptyBinding.inflate(it.layoutInflater) }
        bindView?.tvChangeSearch?.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // If the activity does not implement the interface, a click is only tracked and
            // nothing else happens.
            if (activity is TitleSearchInterface) {
                val activity: TitleSearchInterface = activity as TitleSearchInterface
                activity.titleSearchView?.openWindowKeyBoard()
            }
        }
        binding.flHeader.addView(bindView?.root)
    }

    override fun refreshView() {
        initVpHolder()
    }

    fun initVpHolder() {
        // Both are cleared first so each refresh replaces the pages; without this, a second
        // refresh would stack a second pager and leave four fragments in the list.
        binding.flPages.removeAllViews()
        fragmentList.clear()
        val wzbSearchBdFragment_bk = WZBSearchBdFragment.getInstance(WZBSearchBdFragment.TYPE_JBBK)
        val wzbSearchBdFragment_ask = WZBSearchBdFragment.getInstance(WZBSearchBdFragment.TYPE_RMWD)
        // Only the first page is marked visible, which matches selectIndex(0) below.
        wzbSearchBdFragment_bk.userVisibleHint = true
        wzbSearchBdFragment_bk.setHasHead(false)
        wzbSearchBdFragment_ask.setHasHead(false)
        fragmentList.add(wzbSearchBdFragment_bk)
        fragmentList.add(wzbSearchBdFragment_ask)
        vpHolder = BaseVpHolder(fragment, null, titleList, fragmentList)
        vpHolder?.hasNoFgLine = true
        vpHolder?.isBold = true
        vpHolder?.item_size_dp = 14f
        vpHolder?.isWarp = false
        vpHolder?.isLeft = true
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_1)
        binding.flPages.addView(vpHolder!!.rootView)
        vpHolder?.data = ""
        vpHolder?.selectIndex(0)
    }
}
