/*
 * Fills a search empty state. A hint layout goes into the header frame, and a three-tab pager of
 * search fragments goes into the pages frame. initViewVB builds the header, and refreshView
 * rebuilds the pager each time it runs, clearing the previous views and fragments first.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.renromex.lib.databinding.HolderBaseSearchEmptyBinding
import com.renromex.lib.databinding.LayoutSearchEmptyBinding
import com.renromex.lib.view.TitleSearchInterface
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.home.fragment.NewSearchBeforeGoodsBdFragment
import com.landario.zhuyitong.home.fragment.NewSearchBeforeZbBdFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp

/** 搜索页面空状态显示 */
class AppSearchEmptyHolder(val fragment: Fragment) : BaseVbHolder<HolderBaseSearchEmptyBinding, String>(fragment.activity) {
    override fun getViewBinding(): HolderBaseSearchEmptyBinding {
        return HolderBaseSearchEmptyBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(frameLayout: FrameLayout?) {
        val emptyBinding = activity?.let { LayoutSearchEmptyBinding.inflate(it.layoutInflater) }
        // The change-search button is hidden but still wired. If it is shown later, it opens the
        // search keyboard when the activity implements TitleSearchInterface.
        emptyBinding?.tvChangeSearch?.visibility = View.GONE
        emptyBinding?.tvChangeSearch?.setOnClickListener {
            (activity as? TitleSearchInterface)?.titleSearchView?.openWindowKeyBoard()
        }
        binding.flHeader.addView(emptyBinding?.root)//将内容插入到空状态布局中
        binding.flHeader.setPadding(0, 0, 0, getDp(10))
    }

    var vpHolder: BaseVpHolder? = null

    val titleList = arrayListOf("猪病", "猪价", "商品")
    val fragmentList = ArrayList<BaseFragment>()

    override fun refreshView() {
        initVpHolder()
    }

    fun initVpHolder() {
        // Both are cleared first so that repeated refreshes do not stack pagers or grow
        // fragmentList past three entries.
        binding.flPages.removeAllViews()
        fragmentList.clear()
        val f1 = NewSearchBeforeZbBdFragment.getInstance(NewSearchBeforeZbBdFragment.TYPE_ZBBD)//猪病标签
        val f2 = NewSearchBeforeZbBdFragment.getInstance(NewSearchBeforeZbBdFragment.TYPE_ZJBD)//猪价标签
        val f3 = NewSearchBeforeGoodsBdFragment.getInstance()//商品标签
        // Only the first tab is marked visible and given setAllHideDialog(true), which matches
        // selectIndex(0) below.
        f1.userVisibleHint = true
        f1.setAllHideDialog(true)
        f1.setHasHead(false)
        f2.setHasHead(false)
        f3.setHasHead(false)
        fragmentList.add(f1)
        fragmentList.add(f2)
        fragmentList.add(f3)
        // titleList and fragmentList are matched by index, so their orders must stay aligned.
        vpHolder = BaseVpHolder(fragment, null, titleList, fragmentList)
        vpHolder?.hasNoFgLine = true
        vpHolder?.isBold = true
        vpHolder?.item_size_dp = 14f
        vpHolder?.isWarp = false
        vpHolder?.isLeft = true
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_1)
        binding.flPages.addView(vpHolder!!.rootView)
        // The pager view is attached and filled before the first tab is selected.
        vpHolder?.setData("")
        vpHolder?.selectIndex(0)
    }
}
