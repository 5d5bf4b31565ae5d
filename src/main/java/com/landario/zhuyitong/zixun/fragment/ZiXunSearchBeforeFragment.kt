/*
 * Builds a search start page: a header of stacked views (search history, a find block, a hidden
 * empty-state view and a 10dp divider) above a pager holding one hot-list page. History rows are
 * read from the local database on a background pool and handed back to the history holder through
 * UIUtils.post. refreshData reloads both history and the find block. showEmpty switches between
 * the empty-state view and the two list blocks. onDestroyView drops the view references so the
 * init methods rebuild them when the view is next created.
 */
package com.landario.zhuyitong.zixun.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.renromex.lib.databinding.LayoutBaseHeadVpBinding
import com.renromex.lib.databinding.LayoutSearchEmptyBinding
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
import com.landario.zhuyitong.zixun.ZXSearchActivity
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.json.JSONObject

class ZiXunSearchBeforeFragment: BaseVbFragment<LayoutBaseHeadVpBinding>() {
    companion object{
        fun getInstance(): ZiXunSearchBeforeFragment {
            return ZiXunSearchBeforeFragment()
        }
    }

    internal var historyHolder: SearchHistoryHolder? = null
    var searchFindHolder: SearchFindHolder? = null
    var view1: View? = null
    var index = 0
    var vpHolder: BaseVpHolder? = null
    val titleList: ArrayList<String> = arrayListOf("热门榜单")
    val fragmentList = ArrayList<BaseFragment>()
    override var pageChineseName = "资讯搜索页"
    override var pageAppId = "zhuebbs"


    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutBaseHeadVpBinding {
        return LayoutBaseHeadVpBinding.inflate(inflater, container, false)
    }

    // 各个 view 在 onViewCreated 里填充。
    override fun initVbView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBeforeHeadView(binding.flHeader)
        initVpHolder()
    }

    /**
     * Every init call must run before the addView calls, which dereference the holders with !!;
     * the add order fixes the vertical order of history, find block, empty view and divider.
     */
    private fun addBeforeHeadView(flHeader: LinearLayout) {
        initHistoryHolder()
        initSearchFindHolder()
        initEmptyView()
        initEView()
        flHeader.addView(historyHolder!!.rootView)
        flHeader.addView(searchFindHolder!!.rootView)
        flHeader.addView(emptyBinding?.root)
        flHeader.addView(view1)
    }

    private fun initEView() {
        if (view1 == null) {
            view1 = View(activity)
            view1!!.run {
                setBackgroundColor(UIUtils.getColor(R.color.bg_5))
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10.dp)
            }
        }
    }

    var emptyBinding: LayoutSearchEmptyBinding? = null
    fun initEmptyView(){
        // The empty view is inflated with no parent and starts hidden; only showEmpty makes it
        // visible.
        emptyBinding = activity?.layoutInflater?.let { LayoutSearchEmptyBinding.inflate(it) }
        emptyBinding?.run {
            tvChangeSearch.setOnClickListener {
                (activity as ZXSearchActivity?)?.binding?.rlTop?.run {
                    openWindowKeyBoard()
                }
            }
        }
        emptyBinding?.root?.isVisible = false
    }
    private fun initHistoryHolder() {
        if (historyHolder == null) {
            historyHolder = SearchHistoryHolder(requireActivity(), 3)
            initHistoryDate()
        }
    }

    fun initHistoryDate() {
        // Reads type-1 history rows newest first, ordered by descending id, off the main thread.
        ThreadManager.getShortPool().execute {
            var list: List<History> = SQLite.select().from(History::class.java).where(History_Table.type.eq(1))
                .orderBy(History_Table.id, false).queryList()
            // keep at most 50 history entries, deleting the older ones
            if (list.size > 50) {
                // With 53 rows, indices 50 to 52 (the three lowest ids) are deleted and the first
                // 50 are kept.
                for (i in 50 until list.size) {
                    list[i].delete()
                }
                list = list.subList(0, 50)
            }
            // The safe call skips the update if onDestroyView cleared the holder while the query
            // ran.
            UIUtils.post { historyHolder?.setData(list) }
        }
    }

    private fun initSearchFindHolder() {
        if (searchFindHolder == null) {
            searchFindHolder = SearchFindHolder(
                requireActivity(), (activity as KeyWordsInterface).search_channel)
            searchFindHolder!!.setData("")
        }
    }
    fun showEmpty(isEmpty: Boolean = true){
        emptyBinding?.root?.isVisible = isEmpty
        // When not empty, a block hides only if its adapter data is known to be empty; null data
        // gives null != true, so the block stays visible.
        searchFindHolder?.rootView?.isVisible = if (!isEmpty) searchFindHolder?.adapter?.data?.isEmpty() != true else false
        historyHolder?.rootView?.isVisible = if (!isEmpty) historyHolder?.adapter?.data?.isEmpty() != true else false
    }

    fun initVpHolder() {
        // Clearing first keeps repeated view creation from stacking extra pages onto the single
        // title in titleList.
        fragmentList.clear()
        val instance = ZiXunSearchBdFragment.getInstance()
        instance.setUserVisibleHint(true)
        // The hot-list page is created with its own head turned off.
        instance.setHasHead(false)
        fragmentList.add(instance)
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder!!.hasNoFgLine = true
        vpHolder!!.isBold = true
        vpHolder!!.item_size_dp = 14f
        vpHolder!!.isWarp = false
        vpHolder!!.isLeft = true
        vpHolder!!.text_color = UIUtils.getColor(R.color.text_color_1)
        binding.flPages.addView(vpHolder!!.rootView)
        vpHolder!!.setData("")
        // Selects the only tab so the hot-list page shows at once.
        vpHolder!!.selectIndex(0)
    }

    override fun loadData() {}


    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {
        // Any request failure only shows the generic error.
        UIUtils.showErr()
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {

    }

    override fun refreshData() {
        // Resets the find block and reloads history from the database.
        searchFindHolder?.setData("")
        initHistoryDate()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The holders and the views tied to this view are dropped so the null checks in the init
        // methods create fresh ones; vpHolder is instead replaced by initVpHolder.
        emptyBinding = null
        historyHolder = null
        searchFindHolder = null
        view1 = null
    }
}
