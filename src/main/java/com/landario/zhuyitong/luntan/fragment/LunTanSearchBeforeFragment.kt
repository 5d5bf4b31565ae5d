/*
 * Builds a search landing screen: a header stacked from a search-history holder, a search-find
 * holder and a spacer, above a one-tab pager showing LunTanSearchBdFragment. History rows of type
 * 2 are read from the database on a short thread pool, cut to the newest fifty, and handed to the
 * history holder on the UI thread. The holders are created lazily and cleared in onDestroyView, so
 * the next initVbView builds fresh ones. refreshData reloads both the find list and the history.
 * Of the on2 callbacks, only on2Failure does anything, showing an error.
 */
package com.landario.zhuyitong.luntan.fragment

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.renromex.lib.databinding.LayoutBaseHeadVpBinding
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseVbFragment
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.db.bean.History_Table
import com.landario.zhuyitong.home.holder.SearchFindHolder
import com.landario.zhuyitong.home.holder.SearchHistoryHolder
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.raizlabs.android.dbflow.sql.language.SQLite

import org.json.JSONObject

class LunTanSearchBeforeFragment :
    BaseVbFragment<LayoutBaseHeadVpBinding>() {

    var vpHolder: BaseVpHolder? = null
    var view1: View? = null
    var index = 0
    var searchFindHolder: SearchFindHolder? = null

    private var historyHolder: SearchHistoryHolder? = null

    override fun initVbView() {
        addBeforeHeadView(binding.flHeader)
        initVpHolder()
    }

    private fun addBeforeHeadView(flHeader: LinearLayout) {
        initHistoryHolder()
        initSearchFindHolder()
        initEView()
        // The three init calls above must run first, because these lines force-unwrap the holders;
        // the add order sets the top-to-bottom order of the header.
        flHeader.addView(historyHolder!!.rootView)
        flHeader.addView(searchFindHolder!!.rootView)
        flHeader.addView(view1)
    }

    // Spacer view placed below the header holders
    private fun initEView() {
        if (view1 == null) {
            view1 = View(activity)
            view1!!.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
            view1!!.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10.dp)
        }
    }

    private fun initHistoryHolder() {
        if (historyHolder == null) {
            // The history query starts only when the holder is first created; later reloads go
            // through refreshData.
            historyHolder = SearchHistoryHolder(requireActivity() as Activity, 3)
            initHistoryDate()
        }
    }

    //线程加载数据
    fun initHistoryDate() {
        ThreadManager.getShortPool().execute {
            // Sorting by id descending puts the newest rows first. With 53 rows, indices 50 to 52
            // are deleted and the list keeps indices 0 to 49.
            var list = SQLite.select()
                    .from(History::class.java)
                    .where(History_Table.type.eq(2))
                    .orderBy(History_Table.id, false)
                    .queryList()
            // Keep only the newest 50 entries, deleting the rest
            if (list.size > 50) {
                for (i in 50 until list.size) {
                    list[i].delete()
                }
                list = list.subList(0, 50)
            }
            // The null check matters because onDestroyView may clear the holder before the
            // background query finishes.
            UIUtils.post(Runnable { if (historyHolder != null) historyHolder!!.setData(list) })
        }
    }

    private fun initSearchFindHolder() {
        if (searchFindHolder == null) {
            // The cast throws if the host activity does not implement KeyWordsInterface.
            searchFindHolder = SearchFindHolder(
                requireActivity() as Activity,
                (activity as KeyWordsInterface).search_channel
            )
            searchFindHolder!!.setData("")
        }
    }

    val titleList = arrayListOf("热门榜单")
    val fragmentList = arrayListOf<BaseFragment>()

    override var pageChineseName: String = "论坛板块搜索页"
    override var pageAppId: String = "zhuebbs"

    fun initVpHolder() {
        // fragmentList is a field that outlives onDestroyView, so clearing it stops a recreated
        // view from collecting duplicate tabs.
        fragmentList.clear()
        fragmentList.add(LunTanSearchBdFragment.getInstance().apply {
            setUserVisibleHint(true)
            hasHead = false
        })
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder!!.hasNoFgLine = true
        vpHolder!!.isBold = true
        vpHolder!!.item_size_dp = 14f
        vpHolder!!.isWarp = false
        vpHolder!!.isLeft = true
        vpHolder!!.text_color = UIUtils.getColor(R.color.text_color_1)
        binding.flPages!!.addView(vpHolder!!.rootView)
        // selectIndex(0) selects the only tab in titleList.
        vpHolder!!.setData("")
        vpHolder!!.selectIndex(0)
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun loadData() {}

    override fun on2Start(url: String) {}

    override fun on2Success(url: String, jsonObject: JSONObject, vararg args: Any) {}

    override fun refreshData() {
        searchFindHolder?.setData("")
        initHistoryDate()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutBaseHeadVpBinding = LayoutBaseHeadVpBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling these fields makes the lazy null checks in the init methods build new holders
        // against the next view.
        this.searchFindHolder = null
        this.historyHolder = null
        this.view1 = null
        this.vpHolder = null
    }

    companion object {
        fun getInstance() = LunTanSearchBeforeFragment()
    }
}
