/*
 * Shows the home screen's paged list of live broadcasts and reports its scroll position to a
 * parent AppHomeFragment. loadData requests either the plain live list or a search filtered by
 * tyle. Responses tagged "list" reach on2Success, which parses them through onLoadMore and
 * replaces the adapter contents; failures show a retry view when the list is empty. The fragment
 * registers on the EventBus in initView and unregisters in onDestroyView. While registered, it
 * scrolls to the top on a HomeToTop event and reloads page 1 on ZBYYSuccess or AboutLive events.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.HomeToTop
import com.landario.zhuyitong.base.eventbean.ZBYYSuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.luntan.holder.LiveListItemHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.XuanFuListView

import io.rong.eventbus.EventBus

import org.json.JSONObject

class HomeLiveListFragment : BaseLazyFragment(), DefaultAdapterInterface<AboutLive>, AsyncHttpInterface,
    On2ScrollListener {
    private var adapter: DefaultAdapter<AboutLive>? = null
    /**
     * Set true after a successful "list" response and cleared on failure or refreshData;
     * isHasLoad() returns it.
     */
    private var isHasLoad = false
    private var tyle: String? = null
    private var isShowUp = false
    /**
     * isTop and isShowUp are cached so onVisible can send the parent the last scroll state without
     * waiting for a new scroll.
     */
    private var isTop = false
    override var pageChineseName: String = "首页直播列表"
    override var pageAppId: String = "zhuebbs"
    override fun onScroll2(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // The list counts as being at its top when scrolled to the start or when it has no items
        isTop = if (firstVisibleItem == 0 && UIUtils.getHeaderY(view) == 0f)
            true
        else (view?.adapter?.count ?: 0) == 0
        // Becomes true once the first visible index passes 3, e.g. index 4 shows the up control
        // and index 3 does not.
        isShowUp = firstVisibleItem > 3
        if (parentFragment is AppHomeFragment)
            (parentFragment as AppHomeFragment).setIsStartPosition(isTop, isShowUp)
    }

    override fun onScrollStateChanged2(view: AbsListView?, scrollState: Int) {}
    override fun initData() {}
    override fun on2Start(url: String) {}
    override fun on2Finish(url: String) {}
    /**
     * Scrolls only when the event carries the tag "AppHomeFragment" and this fragment is visible,
     * so hidden lists keep their position.
     */
    fun onEvent(toTop: HomeToTop) {
        if (toTop.tag == "AppHomeFragment")
            if (isVisibleState)
                view?.findViewById<XuanFuListView>(R.id.lv_list)?.setSelection(0)
    }

    override fun onVisible() {
        super.onVisible()
        if (parentFragment is AppHomeFragment)
            (parentFragment as AppHomeFragment).setIsStartPosition(isTop, isShowUp)
    }

    /**
     * An empty tyle appends the page number straight onto ZB_LIST. Otherwise the page and tyle are
     * sent as query parameters, e.g. page 2 gives SEARCH_LIVE + "&page=2&tyle=" + tyle.
     */
    private fun getZbUrl(): String {
        return if (UIUtils.isEmpty(tyle))
            ConstantsUrl.ZB_LIST + new_page
        else
            ConstantsUrl.SEARCH_LIVE + "&page=" + new_page + "&tyle=" + tyle
    }

    override fun isHasLoad(): Boolean {
        return isHasLoad
    }

    fun onEvent(lb: ZBYYSuccess) {
        loadRefresh(null)
    }

    /**
     * Returns true when the list has no adapter or its adapter holds zero rows.
     */
    override fun isRestartNull(): Boolean {
        if ((view?.findViewById<XuanFuListView>(R.id.lv_list)?.adapter) == null)
            return true
        if (view?.findViewById<XuanFuListView>(R.id.lv_list)?.adapter != null)
            if (view?.findViewById<XuanFuListView>(R.id.lv_list)?.adapter?.count == 0)
                return true
        return false

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This registration is paired with the unregister in onDestroyView, once for each created
        // view.
        EventBus.getDefault().register(this)
        val view = inflater.inflate(R.layout.base_xuanfulist_notitle, container, false)
        assignViews(view)
        view.findViewById<TextView>(R.id.tv_err_refresh)?.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            loadData()
        }
        return view
    }

    override fun loadData() {
        // The "list" tag routes the response into the list branch of on2Success.
        loadNetData_get(getZbUrl(), null, "list")
    }

    private fun assignViews(view: View) {
        val tv_empty = view.findViewById<TextView>(R.id.tv_empty)
        tv_empty?.text = "暂无直播"
        adapter = DefaultAdapter<AboutLive>(view.findViewById<XuanFuListView>(R.id.lv_list), null, this, this)
        view.findViewById<XuanFuListView>(R.id.lv_list)!!.adapter = adapter

    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    fun onEvent(aboutLive: AboutLive) {
        loadRefresh(null)

    }

    override fun getHolder(position: Int): BaseHolder<AboutLive> {
        return LiveListItemHolder(activity)
    }

    /**
     * Needs a non-null jsonObject, because total!! throws otherwise. new_total takes the server's
     * total, while only items with status "1" are returned, e.g. 10 items of which 3 have status
     * "1" return 3.
     */
    override fun onLoadMore(jsonObject: JSONObject?): List<AboutLive> {
        val result: MutableList<AboutLive> = ArrayList()
        val total = jsonObject?.optInt("total")
        new_total = total!!
        val array = jsonObject?.optJSONArray("data")
        if (array != null) {
            val len = array.length()
            for (i in 0 until len) {
                val obj = array.optJSONObject(i)
                val live: AboutLive = BaseParse.parse(obj.toString(), AboutLive::class.java)!!
                if (live.status == "1")
                    result.add(live)
            }
        }
        return result
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun getMoreUrl(): String? {
        // A null URL on the last page stops further paging requests.
        return if (isLasePage())
            null
        else getZbUrl()
    }

    override fun movePage() {
        new_page--
    }

    /**
     * Always restarts from page 1 and ignores the pull view, which is why the event handlers can
     * pass null.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        new_page = 1
        loadData()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, l: Long, list: List<*>) {
        if (MyZYT.isLogin()) {

            // Returns before indexing the list when the position is -1.
            if (position == -1) {
                return
            }
            val aboutLive = list[position] as AboutLive
            // The play-count request tagged "zbtj" goes out on every click by a logged-in user.
            // on2Success handles only "list", so its reply is ignored.
            loadNetData_get(ConstantsUrl.ZB_PLAY_TJ + aboutLive.id, null, "zbtj")
            // The broadcast's web page opens only when is_weizb equals 1.
            if (aboutLive.is_weizb == 1) {
                MyZYT.goToZBWeb(activity, aboutLive.live_url, aboutLive.id, false)

            }
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // A successful "findVedio" response is ignored; its failure only shows a toast.
        if (url != "findVedio") {
            if ("list" == url) {
                isHasLoad = true
                adapter!!.reLoadAdapter(onLoadMore(jsonObject))
                // The empty view is attached only after a successful load, so "暂无直播" does not show
                // while the first request is still pending.
                view?.findViewById<XuanFuListView>(R.id.lv_list)?.emptyView = view?.findViewById<TextView>(
                    R.id.tv_empty
                )
                view?.findViewById<TextView>(R.id.tv_err_refresh)?.visibility = View.GONE
            }
        }
    }

    override fun on2Failure(url: String) {
        if (url != "findVedio") {
            UIUtils.showErr()
            isHasLoad = false
            // The retry view appears only when the adapter has no rows, so a failed refresh leaves
            // an existing list on screen.
            if ((adapter?.data == null || adapter == null || adapter!!.data.size == 0)) view?.findViewById<TextView>(
                R.id.tv_err_refresh
            )?.visibility = View.VISIBLE
        } else UIUtils.showToastSafe("获取视频信息失败")
    }

    /**
     * If the fragment is not visible, only the loaded flag is cleared and no request is made.
     */
    override fun refreshData() {
        isHasLoad = false
        if (isVisibleState) {
            loadData()
        }
    }

    companion object {
        fun getInstance(): BaseFragment {
            return HomeLiveListFragment()
        }
    }
}
