/*
 * Builds a search screen of seven child result fragments behind a tabbed pager, each created with
 * the same trimmed search text. Launch arguments are read once in initMainFragment, before the
 * pager exists. Later searches arrive through onRefreshBundle, which updates the fields, switches
 * tab and posts a SearchBeanChange rather than recreating the children. Each tab switch is logged
 * for statistics and sent, with a hint text and numeric sign, to a host that implements
 * HasFragmentEmptyInterface. filterHistory maps such codes back to tab positions.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.SearchBeanChange
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseMainFragment
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.gkk.fragment.GKKSearchListFragment
import com.landario.zhuyitong.home.HasFragmentEmptyInterface
import com.landario.zhuyitong.kdf.fragment.WZBSearchListFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.fragment.BaseSearchGoodsListFragment

import io.rong.eventbus.EventBus

class NewSearchAllFragment : BaseMainFragment(), IViewPagerListener {
    /**
     * Titles follow the same order as fragmentList and the SEARCH_*_POSITION constants, so index 4
     * is goods in all three.
     */
    val titleList = arrayListOf("综合", "文章", "问答", "帖子", "商品", "公开课", "用户")
    val fragmentList = arrayListOf<BaseFragment>()
    private var selectId = 0
    private var searchStr = ""
    private var request_id: String = ""
    private var un_suppliers_id: String = ""

    override fun initMainFragment(view: FrameLayout) {
        // Arguments are copied into fields before initVpHolder runs, because the child fragments
        // are created from them. A null string becomes empty here.
        selectId = arguments?.getInt("id") ?: 0
        searchStr = arguments?.getString("search")?.trim() ?: ""
        request_id = arguments?.getString("request_id") ?: ""
        un_suppliers_id = arguments?.getString("un_suppliers_id") ?: ""
        url_add = arguments?.getString("url_add") ?: ""
        initVpHolder(view)
    }

    private fun initVpHolder(view: FrameLayout) {
        // Cleared first so that a second call does not append a second set of seven pages.
        fragmentList.clear()
        fragmentList.add(NewSearchZHFragment.getInstance(searchStr))
        val zxFragment: NewSearchWZFragment = NewSearchWZFragment.getInstance(searchStr)
        val wzbFragment: BaseFragment = WZBSearchListFragment.getInstance(searchStr)
        val tzFragment: NewSearchLunTanTzFragment = NewSearchLunTanTzFragment.getInstance(searchStr)
        val gkkFragment: BaseFragment = GKKSearchListFragment.getInstance(searchStr)
        val userFragment: NewSearchUserFragment = NewSearchUserFragment.getInstance(searchStr)
        fragmentList.add(zxFragment)
        fragmentList.add(wzbFragment)
        fragmentList.add(tzFragment)
        // Only the goods tab receives request_id, un_suppliers_id and url_add. The other tabs get
        // only the search text.
        fragmentList.add(BaseSearchGoodsListFragment.getInstance(searchStr, request_id, un_suppliers_id, url_add))
        fragmentList.add(gkkFragment)
        fragmentList.add(userFragment)
        vpHolder = BaseVpHolder(this, this, titleList, fragmentList)
        vpHolder?.run {
            setKwtjListener(object : KwtjListener {
                override fun setKw(v: View, keyword: String?, index: Int, goodName: String?, classification: String?, url: String?) {
                    // Only the keyword and index reach the statistics call. The goods name,
                    // classification and url arguments are ignored.
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v, "标签切换", keyword, index)
                }
            })
            isBold = true
            text_color = UIUtils.getColor(R.color.text_color_1)
            line_color = UIUtils.getColor(R.color.text_color_2)
            item_size_dp = 14f
            isWarp = true
            hasNoFgLine = true
            // Six is one less than the seven tabs, so every other page is within the limit from
            // any current page.
            offscreenPageLimit = 6
            view.addView(getRootView())
            setData("")
            // Selection comes after the root view is attached and the data is set, so the tab
            // given by id opens first.
            selectIndex(selectId)
        }
    }

    private var url_add: String? = null

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Visibility is forwarded only to the fragment of the current page, or to the first
        // fragment before the pager exists.
        fragmentList[vpHolder?.currentPage ?: 0].onHiddenChanged(hidden)
    }

    override fun onRefreshBundle(bundle: Bundle?) {
        // A missing id resets to the first tab. Here url_add stays null, while initMainFragment
        // turns it into an empty string.
        selectId = bundle?.getInt("id") ?: 0
        url_add = bundle?.getString("url_add")
        //选择了关键词
        val str = bundle?.getString("search")?.trim() ?: ""
        // The host's cached keyword split fields are cleared only when the trimmed text actually
        // changed. Repeating the same search keeps them.
        if (str != searchStr) {
            searchStr = str
            (activity as KeyWordsInterface?)?.keywordSplitFields = null
        }
        request_id = (bundle?.getString("request_id") ?: "")
        vpHolder?.selectIndex(selectId)
        // Children are not rebuilt with the new text. The event carries the tab index, search text
        // and url_add instead.
        EventBus.getDefault().post(SearchBeanChange(selectId, searchStr, url_add = url_add))
    }

    private var vpHolder: BaseVpHolder? = null

    /**
     * Falls back to 0 while the pager holder is not yet built.
     */
    val currentTabIndex: Int
        get() = vpHolder?.currentPage ?: 0

    fun onPageSelected(checkednum: Int) {
        // The logged index is 1-based, so checkednum 2 logs the third title. An index outside 0..6
        // throws before any tab is selected.
        ZYTTongJiHelper.getDefault()
            .trackKwNew("标签切换", titleList[checkednum], checkednum + 1)
        vpHolder?.selectIndex(checkednum)
    }

    override fun onPageSelectedSelf(position: Int) {
        // Nothing happens unless the host implements HasFragmentEmptyInterface.
        if (mContext is HasFragmentEmptyInterface) {
            val title: String
            val sign: Int
            when (position) {
                SEARCH_ZH_POSITION -> {
                    title = "搜:各地猪价/猪病/资讯/商品"
                    sign = 5
                }

                SEARCH_WZ_POSITION -> {
                    title = "输入关键词搜索文章"
                    sign = 1
                }

                SEARCH_WZB_POSITION -> {
                    title = "搜索相关猪病信息"
                    sign = 7
                }

                SEARCH_TZ_POSITION -> {
                    title = "输入关键词搜索帖子"
                    sign = 2
                }

                SEARCH_GOODS_POSITION -> {
                    title = "搜索商品、品牌、店铺"
                    sign = 3
                }

                SEARCH_GKK_POSITION -> {
                    title = "请输入课程关键词"
                    sign = 13
                }

                SEARCH_USER_POSITION -> {
                    title = "输入关键词搜索用户"
                    sign = 19
                }

                else -> {
                    // Not reached for the seven tab positions, but it keeps title and sign
                    // definitely assigned.
                    title = "请输入"
                    sign = 5
                }
            }
            (mContext as HasFragmentEmptyInterface).changeChecknum(position, title, sign)
        }
    }

    override fun onPageScrolledSelf(position: Int, positionOffset: Float, positionOffsetPixels: Int, viewPager: ViewPager) {

    }

    override fun initData() {
    }

    override fun loadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Optional strings left null are still put into the bundle, and initMainFragment reads
         * them back as empty strings.
         */
        fun getInstance(id: Int, search: String, request_id: String? = null, un_suppliers_id: String? = null, url_add: String? = null): NewSearchAllFragment {
            val fragment = NewSearchAllFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            bundle.putString("search", search)
            bundle.putString("request_id", request_id)
            bundle.putString("un_suppliers_id", un_suppliers_id)
            bundle.putString("url_add", url_add)
            fragment.arguments = bundle
            return fragment
        }

        const val SEARCH_ZH_POSITION = 0
        const val SEARCH_WZ_POSITION = 1
        const val SEARCH_WZB_POSITION = 2
        const val SEARCH_TZ_POSITION = 3
        const val SEARCH_GOODS_POSITION = 4
        const val SEARCH_GKK_POSITION = 5
        const val SEARCH_USER_POSITION = 6
        /**
         * Acts as the inverse of the signs from onPageSelectedSelf: 1, 2, 3, 7, 13 and 19 each map
         * back to the tab that emits them, so 13 gives 5, the course tab. Sign 5 falls to the else
         * branch and gives tab 0. Codes 9, 10, 12 and 14 also map onto tabs.
         */
        fun filterHistory(type: Int): Int {
            val commodityId: Int
            when (type) {
                1 -> {
                    commodityId = SEARCH_WZ_POSITION
                }

                2 -> {
                    commodityId = SEARCH_TZ_POSITION
                }

                3, 9 -> {
                    commodityId = SEARCH_GOODS_POSITION
                }

                7, 10 -> {
                    commodityId = SEARCH_WZB_POSITION
                }

                12 -> {
                    commodityId = SEARCH_WZ_POSITION
                }

                13, 14 -> {
                    commodityId = SEARCH_GKK_POSITION
                }

                19 -> {
                    commodityId = SEARCH_USER_POSITION
                }

                else -> commodityId = SEARCH_ZH_POSITION
            }
            return commodityId
        }
    }
}
