/*
 * Builds a search-entry screen with a header column above a two-tab pager of WZBSearchBdFragment
 * instances. The header holds search history, a search-find block and a 10dp spacer, and
 * initVbView fills it before building the pager. History is read from the database on a worker
 * thread, trimmed to 50 rows and handed back on the UI thread. The holders and the spacer are
 * created lazily behind null checks and cleared in onDestroyView, so a recreated view builds them
 * again.
 */
package com.landario.zhuyitong.kdf.fragment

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

/**
 * 搜索前页面：搜索历史、搜索发现及疾病百科/热门问答
 * */
class WZBSearchBeforeFragment : BaseVbFragment<LayoutBaseHeadVpBinding>() {
    var searchFindHolder: SearchFindHolder? = null
    private var historyHolder: SearchHistoryHolder? = null
    var view1: View? = null
    var index = 0

    override  var pageChineseName: String="猪病搜索页"
    override  var pageAppId: String= "zhuewd"
    val titleList = arrayListOf("常见疾病百科","相关热门问答")
    val fragmentList  = ArrayList<BaseFragment>()
    var vpHolder:BaseVpHolder? = null

    override fun initVbView() {
        addBeforeHeadView(binding.flHeader)
        initVpHolder()
    }

    /**
     * The init calls must run before the addView calls, which dereference the holders with !!.
     * Children appear top to bottom in the order they are added.
     */
    private fun addBeforeHeadView(headFl: LinearLayout) {
        initHistoryHolder()
        initSearchFindHolder()
        initEView()
        headFl.run {
            addView(historyHolder!!.rootView)
            addView(searchFindHolder!!.rootView)
            addView(view1)
        }
    }

    private fun initEView() {
        // Created once per view as a full-width, 10dp-high spacer.
        if (null == view1) {
            view1 = View(activity)
            view1?.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
            view1?.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10.dp))
        }
    }

    @Suppress("DEPRECATION")
    private fun initHistoryHolder() {
        if (historyHolder == null) {
            historyHolder = SearchHistoryHolder(requireActivity() as Activity, 3)
            initHistoryDate()
        }
    }

    fun initHistoryDate() {
        ThreadManager.getShortPool().execute {
            // Runs off the main thread and returns rows of type 7 with the highest id first.
            var list = SQLite.select().from(History::class.java)
                .where(History_Table.type.eq(7))
                .orderBy(History_Table.id, false).queryList()
            // 只保留最新的50条历史记录
            if (list.size > 50) {
                // Example: with 53 rows, indexes 50 to 52 are deleted from the database and the
                // list keeps the first 50.
                for (i in 50 until list.size) {
                    list.get(i).delete()
                }
                list = list.subList(0, 50)
            }
            // Results go back to the UI thread; the ?. call skips the update if onDestroyView has
            // already cleared the holder.
            UIUtils.post {
                historyHolder?.setData(list)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun initSearchFindHolder() {
        if (searchFindHolder == null) {
            searchFindHolder =
                SearchFindHolder(requireActivity() as Activity, (this.activity as KeyWordsInterface).search_channel).apply {
                    setData("")
                }
        }
    }

    @Suppress("DEPRECATION")
    fun initVpHolder(){
        // Clearing keeps the list at exactly two fragments if this runs again, matching the two
        // entries in titleList by position.
        fragmentList.clear()
        val wzbSearchBdFragment1 = WZBSearchBdFragment.getInstance(WZBSearchBdFragment.TYPE_JBBK)
        val wzbSearchBdFragment2 = WZBSearchBdFragment.getInstance(WZBSearchBdFragment.TYPE_RMWD)
        // Only the first tab is marked visible, matching selectIndex(0) below.
        wzbSearchBdFragment1.userVisibleHint = true
        wzbSearchBdFragment1.hasHead = false
        wzbSearchBdFragment2.hasHead = false
        fragmentList.add(wzbSearchBdFragment1)
        fragmentList.add(wzbSearchBdFragment2)
        vpHolder = BaseVpHolder(this,null,titleList,fragmentList)
        vpHolder!!.setHasNoFgLine(true)
        vpHolder?.setBold(true)
        vpHolder?.setItem_size_dp(14F)
        vpHolder?.setWarp(false)
        vpHolder?.setLeft(true)
        vpHolder?.setText_color(UIUtils.getColor(R.color.text_color_1))
        binding.flPages.addView(vpHolder!!.rootView)
        vpHolder?.setData("")
        vpHolder?.selectIndex(0)
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    companion object {
        fun getInstance() = WZBSearchBeforeFragment()
    }

    override fun loadData() {

    }

    override fun refreshData() {
        // Reloads the search-find block and re-reads history from the database.
        searchFindHolder?.setData("")
        initHistoryDate()
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<out Any>?) {
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutBaseHeadVpBinding {
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection,
        // passing false so the view is not attached to the container.
        return LayoutBaseHeadVpBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)!!
            .invoke(null, inflater, container, false) as LayoutBaseHeadVpBinding
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these lets the null checks in the init methods build fresh holders and a fresh
        // spacer for the next view.
        searchFindHolder = null
        historyHolder = null
        view1 = null
    }

}
