/*
 * Shows a paged list of HomeRQList items loaded by GET requests tagged "list", and opens
 * PlayPigActivity when an item is tapped. loadData and loadRefresh reset new_page to 1 and send
 * the request. on2Success then replaces the shared list with the parsed "data" array and reloads
 * the adapter. Scroll callbacks and onVisible pass top/scrolled-down flags to a parent
 * AppHomeFragment, and a HomeToTop event scrolls the list back to the first row.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.HomeToTop
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.home.PlayPigActivity
import com.landario.zhuyitong.home.bean.HomeRQList
import com.landario.zhuyitong.home.holder.HomeRQHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.XuanFuListView

import org.json.JSONArray
import org.json.JSONObject

class HomeCartZJFragment : BaseLazyFragment(), DefaultAdapterInterface<HomeRQList>, On2ScrollListener {

    private lateinit var adapter: DefaultAdapter<HomeRQList>
    var hasLoad: Boolean = false
    private var isTop: Boolean = false//到达顶部
    private var isShowUp: Boolean = false//超出一屏显示

    var list = ArrayList<HomeRQList>()

    fun getUrl(): String? {
        // The page size is fixed at 10 and the page comes from new_page, so new_page = 3 asks for
        // items 21–30.
        return String.format(ConstantsUrl.HOME_RQ_LIST, 10, new_page)
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun movePage() {
        // Steps new_page back by one page.
        new_page -= 1
    }

    override fun onScroll2(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // && binds tighter than ||, so this is true when the first row is showing with its header
        // at y = 0, or when there is no view, no adapter or no rows. A list scrolled to row 0 with
        // its header at y = -20 is not at the top.
        isTop = firstVisibleItem == 0 && UIUtils.getHeaderY(view) == 0f || view == null || view.adapter == null || view.adapter.count == 0
        // More than three rows above the viewport counts as scrolled down: firstVisibleItem 4 sets
        // it, 3 does not.
        isShowUp = firstVisibleItem > 3
        parentFragment?.let {
            if (it is AppHomeFragment) {
                it.setIsStartPosition(isTop, isShowUp)
            }
        }
    }

    override fun onScrollStateChanged2(view: AbsListView?, scrollState: Int) {

    }

    override fun loadRefresh(refreshView: PullToRefreshView?) {
        new_page = 1
        loadNetData_get(getUrl(), null, "list")
    }

    override fun getMoreUrl(): String? {
        // Returns null once isLasePage reports the last page; otherwise it returns the URL for the
        // current new_page.
        return if (isLasePage()) null else getUrl()
    }

    public fun onEvent(toTop: HomeToTop) {
        // Only the visible fragment reacts, so a hidden tab keeps its scroll position when the
        // parent broadcasts.
        if (toTop.tag == "AppHomeFragment" && this.isVisible) {
            view?.findViewById<XuanFuListView>(R.id.lv_list)?.setSelection(0)
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Re-sends the last computed flags so the parent reflects this tab's scroll state when it
        // becomes visible.
        parentFragment?.let {
            if (it is AppHomeFragment) {
                it.setIsStartPosition(isTop, isShowUp)
            }
        }
    }

    override fun refreshData() {
        // Clearing hasLoad makes isHasLoad report false. A fetch starts right away only if the
        // fragment is visible.
        hasLoad = false
        if (isVisible) {
            loadData()
        }
    }

    override fun initData() {

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Event registration here is paired with unregister in onDestroyView.
        UIUtils.register(this)
        val view = UIUtils.inflate(R.layout.base_xuanfulist_notitle)
        // The adapter wraps the same list instance that on2Success clears and refills.
        adapter = DefaultAdapter<HomeRQList>(view.findViewById<XuanFuListView>(R.id.lv_list), list, this, this)
        view.findViewById<XuanFuListView>(R.id.lv_list).adapter = adapter
        view.findViewById<TextView>(R.id.tv_err_refresh)?.setOnClickListener {
            loadData()
        }
        return view
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun isHasLoad(): Boolean = hasLoad

    override fun loadData() {
        // A full load always restarts at page 1. Pull-to-refresh also restarts at page 1.
        new_page = 1
        loadNetData_get(getUrl(), null, "list")
    }

    override fun on2Success(url: String?, jsonObject: JSONObject?, obj_arr: Array<out Any>?) {
        dialog?.dismiss()
        when (url) {
            "list" ->

                {
                    hasLoad = true
                    // A "list" response replaces the items rather than appending them.
                    list.clear()
                    // "pages" is the total page count; optInt yields 0 when the key is absent.
                    new_total = jsonObject?.optInt("pages") as Int
                    list.addAll(onLoadMore(jsonObject))
                    adapter.reLoadAdapter(list)
                    // The empty view is attached only after a successful load, so the empty
                    // message cannot appear before data arrives.
                    view?.findViewById<XuanFuListView>(R.id.lv_list)?.emptyView = view?.findViewById<TextView>(R.id.tv_empty)
                    view?.findViewById<TextView>(R.id.tv_err_refresh)?.visibility = View.GONE
                }
        }
    }

    override fun on2Failure(url: String?) {
        dialog?.dismiss()
        UIUtils.showErr()
        hasLoad = false
        // The retry text is shown only when nothing is displayed; items already loaded stay on
        // screen after a failure.
        if (adapter.data == null || adapter.data.size == 0) {
            view?.findViewById<TextView>(R.id.tv_err_refresh)?.visibility = View.VISIBLE
        }
    }

    override fun on2Start(url: String?) {
        dialog?.show()
    }

    override fun getHolder(position: Int): BaseHolder<HomeRQList> {
        return HomeRQHolder(activity)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long, list: List<*>) {
        if (position >= 0) {
            MyZYT.tongJi("home_zjbb")
            // The list parameter shadows the field and is the list handed in by the adapter.
            val cmodity = list[position] as HomeRQList
            PlayPigActivity.goHere(cmodity.aid, false)
        }
    }

    override fun onLoadMore(jsonObject: JSONObject?): MutableList<HomeRQList> {
        // getJSONArray throws a JSONException if "data" is missing or not an array.
        val jsonArray: JSONArray? = jsonObject?.getJSONArray("data")
        val newList: ArrayList<HomeRQList> = ArrayList()
        jsonArray?.let {
            for (i in 0 until it.length()) {
                // Each element is turned back into a JSON string and mapped onto HomeRQList by
                // BaseParse.
                newList.add(BaseParse.parse(it.optJSONObject(i).toString() + "", HomeRQList::class.java))
            }
        }
        return newList
    }

    companion object {
        fun getInstance(): HomeCartZJFragment{
            // Each call builds a new fragment with empty state.
            return HomeCartZJFragment()
        }
    }

}
