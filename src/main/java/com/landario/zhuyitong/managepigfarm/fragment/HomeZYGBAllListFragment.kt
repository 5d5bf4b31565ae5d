/*
 * Builds a tabbed pager of list fragments from the arguments given to getInstance. The first tab,
 * "全部播报", uses an empty category id, and each ZYGBCartBean adds a tab titled by catname with a
 * list built from its catid. Once the holder exists, initMainFragment selects the tab index passed
 * as "id".
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.os.Bundle
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseMainFragment
import com.landario.zhuyitong.home.bean.ZYGBCartBean
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils

class HomeZYGBAllListFragment : BaseMainFragment() {

    private var selectId = 0;
    private var cartList: ArrayList<ZYGBCartBean>? = null
    private var vpHolder: BaseVpHolder? = null

    val titleList = arrayListOf<String>()
    val fragmentList = arrayListOf<BaseFragment>()

    companion object {
        @JvmStatic
        fun getInstance(id: Int, list: ArrayList<ZYGBCartBean>): HomeZYGBAllListFragment {
            return HomeZYGBAllListFragment().apply {
                arguments = Bundle().apply {
                    putInt("id", id)
                    putParcelableArrayList("list", list)
                }
            }
        }
    }

    override fun initMainFragment(view: FrameLayout) {
        // Used as a tab index, where 0 is the leading "全部播报" tab and index i+1 is the i-th bean.
        selectId = arguments?.getInt("id") ?: 0
        cartList = arguments?.getParcelableArrayList("list")

        initVpHolder(view)

        // If cartList was absent, vpHolder is never created and these safe calls do nothing.
        vpHolder?.setData("")
        vpHolder?.selectIndex(selectId)

    }

    private fun initVpHolder(view: FrameLayout) {
        // Clearing first keeps titles and fragments the same length and aligned by index if the
        // view is rebuilt.
        titleList.clear()
        fragmentList.clear()
        titleList.add("全部播报")
        // Passing "%s" as an argument leaves a literal %s in the formatted URL; 20 and the empty
        // strings fill the other slots.
        fragmentList.add(HomeZYGBListFragment.getInstance(String.format(ConstantsUrl.ZYGB_CATE_LIST, ""
                , 20, "%s", "")))
        cartList?.let {
            for (i in 0 until it.size) {
                titleList.add(cartList!![i].catname)
                // A null catid is replaced by an empty string, the same value the all-categories
                // tab uses.
                fragmentList.add(HomeZYGBListFragment.getInstance(String.format(ConstantsUrl.ZYGB_CATE_LIST, cartList!![i].catid
                        ?: "", 20, "%s", "")))
            }
            vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
            vpHolder?.setText_color(UIUtils.getColor(R.color.text_color_1))
            vpHolder?.setLine_color(UIUtils.getColor(R.color.text_color_2))
            vpHolder?.setItem_size_dp(14f)
            vpHolder?.setBold(true)
            view.addView(vpHolder!!.rootView)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
