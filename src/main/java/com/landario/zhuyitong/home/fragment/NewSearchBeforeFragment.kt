/*
 * Builds the page shown before a search runs. It has a header with search history and a "find"
 * section, and below it a row of ranking cards, one per entry in titleList. History comes from a
 * DBFlow query that runs on a ThreadManager pool thread. The result is handed back through
 * UIUtils.post, because the holders may only be touched on the main thread. Holders are created
 * lazily, reused across refreshData calls, and nulled in onDestroyView. Any callback that arrives
 * late therefore checks for null before using them.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.renromex.lib.databinding.ItemAppSearchHotbdBinding
import com.renromex.lib.databinding.LayoutAppSearchBeforeBinding
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseVbFragment
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.db.bean.History_Table
import com.landario.zhuyitong.home.holder.AppSearchHotBdListHolder
import com.landario.zhuyitong.home.holder.SearchFindHolder
import com.landario.zhuyitong.home.holder.SearchHistoryHolder
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.raizlabs.android.dbflow.sql.language.SQLite

import org.json.JSONObject

/**
 * 首页综合搜索页-搜索前Fragment
 */
class NewSearchBeforeFragment : BaseVbFragment<LayoutAppSearchBeforeBinding>() {
    override var pageChineseName: String = "首页综合搜索页"
    override var pageAppId: String = "zhuebj"
    companion object{
        /**
         * Puts the index in the fragment arguments under the key "index", so it survives the
         * fragment being recreated.
         */
        fun getInstance(index: Int=0):NewSearchBeforeFragment{
            val fragment=NewSearchBeforeFragment()
            val bundle=Bundle()
            bundle.putInt("index",index)
            fragment.arguments=bundle
            return fragment
        }
    }
    var searchFindHolder: SearchFindHolder? = null
    var view1: View?=null
    private var historyHolder: SearchHistoryHolder? = null
    /**
     * Sets the order of the ranking cards in flPages; each title also becomes the card label with
     * "榜" appended.
     */
    val titleList= arrayListOf("商品","猪价","猪病")
    var index=0
    override fun initData() {

    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutAppSearchBeforeBinding {
        return LayoutAppSearchBeforeBinding.inflate(inflater,container,false)
    }
    override fun initVbView() {
       // The header is filled before the ranking cards are appended.
       addBeforeHeadView( binding.flHeader)
        initVpHolder()
    }

    override fun loadData() {

    }
    /**
     * For each title, inflates one card with a 230dp-wide board list, then a 10dp spacer. Three
     * titles therefore add six children to flPages: card, spacer, card, spacer, card, spacer.
     */
    fun initVpHolder(){
        for (s in titleList) {
            val flPages=binding.flPages
            val binding3=ItemAppSearchHotbdBinding.inflate(requireActivity().layoutInflater)
            val hotBdListAdapter=AppSearchHotBdListHolder(requireActivity())

            binding3.flHotbdList.addView(hotBdListAdapter.rootView,ViewGroup.LayoutParams(getDp(230),ViewGroup.LayoutParams.WRAP_CONTENT))
            hotBdListAdapter.setData(s)
            // Only the "商品" board skips the extra divider lines.
            if (s!="商品"){
                hotBdListAdapter.addFGLine()
            }

            binding3.tvHotbdCateName.text="${s}榜"
            flPages.addView(binding3.root)
            View(requireContext()).also {
                flPages.addView(it,ViewGroup.LayoutParams(getDp(10),ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    /**
     * The posted history callback checks historyHolder for null, so a query that finishes after
     * the view is gone does not touch a dead holder.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        searchFindHolder=null
        historyHolder=null
        view1=null
    }
    /**
     * The two init calls must come first, because the holders are dereferenced with !! right
     * after. removeAllViews prevents duplicate children if the header is rebuilt.
     */
    private fun addBeforeHeadView(flHeader: LinearLayout) {
        initHistoryHolder()
        initSearchFindHolder()
        flHeader.removeAllViews()

        flHeader.addView(historyHolder!!.rootView)
        flHeader.addView(searchFindHolder!!.rootView)
    }

    private fun initEView() {
        if (view1==null){
            view1= View(activity)
            view1!!.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
            view1!!.layoutParams= ViewGroup.LayoutParams(-1,getDp(10))
        }

    }

    private fun initHistoryHolder() {
        if (historyHolder == null) {
            historyHolder = SearchHistoryHolder(requireActivity(),3)
            initHistoryDate()
        }
    }

    /**
     * Newest records come first because the query sorts by id descending, and it skips types 4, 6,
     * 8 and 20. The holder only receives the result if it still exists when the main-thread post
     * runs.
     */
    fun initHistoryDate(){
        ThreadManager.getShortPool().execute(Runnable {
            var historyList: MutableList<History> = SQLite.select().from(History::class.java).where(
                History_Table.type.notEq(
                    4
                )
            ).and(History_Table.type.notEq(6)).and(History_Table.type.notEq(8)).and(History_Table.type.notEq(20)).orderBy(
                History_Table.id, false
            ).queryList()
            // keep only the newest 500 records, delete the rest
            for (i in 500 until historyList.size) {
                historyList[i].delete()
            }
            // Example: with 620 rows, indices 500 to 619 were deleted above, and the list is cut
            // to the first 500.
            if (historyList.size > 500) {
                historyList = historyList.subList(0, 500)
            }
            // DBFlow queries run on the pool thread, so the holder update is moved back to the UI
            // thread here.
            UIUtils.post {
                if (historyHolder!=null){
                    historyHolder!!.setData(historyList)
                }

            }
        })
    }

    private fun initSearchFindHolder() {
        if (searchFindHolder == null) {
            searchFindHolder = SearchFindHolder(requireActivity(),1)
            searchFindHolder!!.setData("")
        }
    }



    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {

    }

    override fun on2Failure(url: String) {
        // Any request failure shows a generic error; the start and success callbacks do nothing
        // here.
        UIUtils.showErr()
    }
    /**
     * Reloads the find section only if it has been created, and always reruns the history query.
     */
    override fun refreshData() {

        if (searchFindHolder!=null){
            searchFindHolder!!.setData("")
        }
        initHistoryDate()
    }

}
