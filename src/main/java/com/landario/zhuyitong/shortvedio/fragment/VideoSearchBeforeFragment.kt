/*
 * Builds the default page of a video search screen. A header holds search history, a
 * search-discovery block and a 10dp divider in the bg_5 colour, above a child fragment listing hot
 * search videos. Search history is read from the local database on a pooled thread, trimmed to 50
 * entries and handed to its holder. refreshData reloads both holders, and showEmpty switches
 * between an empty-result view and the two holders. Of the network callbacks, only the failure
 * callback does anything, and it just shows an error.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.databinding.LayoutBaseHeadVpBinding
import com.renromex.lib.databinding.LayoutSearchEmptyBinding
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseVbFragment
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.db.bean.History_Table
import com.landario.zhuyitong.home.holder.SearchFindHolder
import com.landario.zhuyitong.home.holder.SearchHistoryHolder
import com.landario.zhuyitong.shortvedio.VideoSearchActivity
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.removeFromParent

class VideoSearchBeforeFragment : BaseVbFragment<LayoutBaseHeadVpBinding>() {

    var emptyBinding: LayoutSearchEmptyBinding? = null
    private var historyHolder: SearchHistoryHolder? = null
    var index = 0
    var searchFindHolder: SearchFindHolder? = null
    var view1 : View? = null

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutBaseHeadVpBinding = LayoutBaseHeadVpBinding.inflate(inflater, container, false)

    override var pageAppId: String = "zhuevedio"
    override var pageChineseName: String = "视频广场搜索默认页"

    override fun loadData() {
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun refreshData() {
        searchFindHolder?.setData("")
        initHistoryDate()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<out Any?>?) {

    }

    override fun initVbView() {
        val flHeader = binding.flHeader
        addBeforeHeadView(flHeader)
        initVpHolder()
        binding.flPages.setBackgroundColor(UIUtils.getColor(R.color.white))
        binding.flPages.setPadding(0,getDp(20),0,0)
    }

    /**
     * The holders and the divider are created only once. Their root views are detached from any
     * earlier parent before being added again, because addView throws when a view already has a
     * parent.
     */
    private fun addBeforeHeadView(flHeader: LinearLayout) {
        initHistoryHolder()
        initSearchFindHolder()
        initEmptyView()
        initEView()
        historyHolder!!.rootView.removeFromParent()
        searchFindHolder!!.rootView.removeFromParent()
        view1?.removeFromParent()
        flHeader.addView(historyHolder!!.rootView)
        flHeader.addView(searchFindHolder!!.rootView)
        flHeader.addView(view1)
    }

    /**
     * Lazily creates the divider once, matching its parent's width and 10dp high.
     */
    private fun initEView() {
        if(null == view1){
            view1 = View(activity)
            view1?.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
            view1?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getDp(10))
        }
    }

    /**
     * Inflates a fresh empty view without a parent on each call. Tapping its change-search text
     * opens the keyboard on the host activity's top bar.
     */
    fun initEmptyView() {
        emptyBinding = activity?.let { LayoutSearchEmptyBinding.inflate(it.layoutInflater) }
        emptyBinding?.tvChangeSearch?.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it);
            (activity as VideoSearchActivity?)?.binding?.rlTop?.openWindowKeyBoard()
        }
    }

    private fun initHistoryHolder() {
        if (null == historyHolder) {
            historyHolder = SearchHistoryHolder(requireActivity(),3)
            initHistoryDate()
        }
    }

    /**
     * Queries type-12 History rows, newest id first. Every row past the fiftieth is deleted from
     * the database, and only the first 50 are kept. For example, 53 rows delete indices 50 to 52.
     * The list reaches the holder through UIUtils.post.
     */
    fun initHistoryDate() {
        ThreadManager.getShortPool().execute {
            var historyList = SQLite.select().from(History::class.java).where(History_Table.type.eq(12)).orderBy(History_Table.id, false).queryList()
            if (historyList.size > 50) {
                val size = historyList.size
                for (i in 50 until size) {
                    historyList[i].delete()
                }
                historyList = historyList.subList(0, 50)
            }
            UIUtils.post {
                historyHolder?.setData(historyList)
            }
        }
    }

    private fun initSearchFindHolder() {
        if (null == searchFindHolder) {
            val fragmentActivity = requireActivity()
            // The host activity must implement KeyWordsInterface, or this cast throws.
            val channel = (activity as KeyWordsInterface).search_channel
            searchFindHolder = SearchFindHolder(fragmentActivity, channel)
            searchFindHolder!!.setData("")
        }
    }

    /**
     * In the empty state, only the empty view is shown. Otherwise, each holder is hidden when its
     * adapter data is known to be empty. For example, with no history, the history holder stays
     * GONE.
     */
    fun showEmpty(isEmpty: Boolean = true) {
        //显示缺省布局
        emptyBinding?.root?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        searchFindHolder?.rootView?.visibility = if (isEmpty || searchFindHolder?.adapter?.data?.isEmpty() == true) View.GONE else View.VISIBLE
        historyHolder?.rootView?.visibility = if (isEmpty || historyHolder?.adapter?.data?.isEmpty() == true) View.GONE else View.VISIBLE
    }

    /**
     * Puts the hot search video list, without its own header, into fl_pages.
     * commitAllowingStateLoss lets the transaction run even after state has been saved.
     */
    fun initVpHolder() {
        val fragment = HotSearchVideoListFragment.getInstance()
        fragment.userVisibleHint = true
        fragment.setHasHead(false)
        childFragmentManager
            .beginTransaction()
            .replace(com.jeremyfeinstein.slidingmenu.lib.R.id.fl_pages, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Drops the empty-view binding so it is not held past the view's lifetime.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        emptyBinding = null
    }

    companion object{
        fun getInstance(): VideoSearchBeforeFragment {
            return  VideoSearchBeforeFragment()
        }
    }
}
