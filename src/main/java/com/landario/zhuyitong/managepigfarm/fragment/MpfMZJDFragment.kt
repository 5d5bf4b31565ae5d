/*
 * Shows a list with a search header, in a normal mode (type 0) or a search mode (type 1) chosen by
 * the url getter. Entering search mode saves the current list, page and total into list_old,
 * old_page and old_total. searchOver restores that saved state without a network call. Pull-down
 * refresh goes through the inherited onHeaderRefresh, and footer paging is disabled. A click on an
 * item opens the detail screen, and any MpfRefresh event except TYPE_MZJD_DETAIL triggers a
 * refresh.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.managepigfarm.MpfMZJDDetialActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfMZJDHolder
import com.landario.zhuyitong.managepigfarm.holder.MpfSearchHeadHolder
import com.landario.zhuyitong.managepigfarm.newinterface.HeaderSearchInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import kotlinx.android.synthetic.main.base_list_notitle.view.*

import org.json.JSONObject

class MpfMZJDFragment : BaseLazyFragment(), DefaultAdapterInterface<JavaMpfMZJDBean>,
        PullToRefreshView.OnHeaderRefreshListener, HeaderSearchInterface, PullToRefreshInterface {

    private var list = arrayListOf<JavaMpfMZJDBean>()
    private lateinit var adapter: DefaultAdapter<JavaMpfMZJDBean>
    private var hasLoad = false
    private lateinit var headerHolder: MpfSearchHeadHolder
    var type = 0//0-普通；1-搜索
    var eh_search: String? = null
    /**
     * list_old, old_page and old_total hold the normal-mode state saved when a search starts; both
     * counters default to 1.
     */
    private var list_old = arrayListOf<JavaMpfMZJDBean>()
    var old_page = 1
    var old_total = 1

    override fun initView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        UIUtils.register(this)
        val view = UIUtils.inflate(inflater, R.layout.base_list_notitle)
        mPullToRefreshView = view.main_pull_refresh_view
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        // With the footer disabled, the empty loadNextPage below is never needed for paging.
        mPullToRefreshView?.setHasFoot(false)
        view.lv_list.setDivider(ColorDrawable(UIUtils.getColor(R.color.bg_5)))
        view.lv_list.dividerHeight = UIUtils.dip2px(5)
        adapter = DefaultAdapter(view.lv_list, list, this)
        headerHolder = MpfSearchHeadHolder(mContext, this)
        // The header is added before setAdapter, the order ListView requires on older Android
        // versions.
        view.lv_list.addHeaderView(headerHolder.rootView)
        view.lv_list.adapter = adapter
        return view
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun initData() {}
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Delegates to the inherited two-argument onHeaderRefresh, passing this fragment along
        // with the pull view.
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    override fun loadData() {
        loadNetData_get(url, null, "list")
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        if (url == "list") {
            hasLoad = true
            list.clear()
            // A missing "total_page" makes optInt return 0.
            new_total = jsonObject.optInt("total_page")
            list.addAll(onLoadMore(jsonObject))
            adapter.reLoadAdapter(list)
            // The empty state is toggled by hand here rather than through a ListView empty view.
            if (list.size == 0) {
                view!!.tv_empty.visibility = View.VISIBLE
            } else {
                view!!.tv_empty.visibility = View.GONE
            }
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        // Unlike the single-record list, a failure here only shows the error, with no retry view.
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfMZJDBean> {
        return MpfMZJDHolder(mContext)
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
        list: List<*>?
    ) {
        // Assumes a non-null list whose entry at position is a JavaMpfMZJDBean, and opens the
        // detail screen with the MZ mode.
        MpfMZJDDetialActivity.goHere(list!![position] as JavaMpfMZJDBean, MpfMZJDDetialActivity.MZ)
    }

    override fun onLoadMore(jsonObject: JSONObject?): List<JavaMpfMZJDBean> {
        val list = ArrayList<JavaMpfMZJDBean>()
        val jsonArray = jsonObject?.optJSONArray("data")
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                val bean = BaseParse.parse(
                    jsonArray.optJSONObject(i).toString(),
                    JavaMpfMZJDBean::class.java
                )
                list.add(bean)
            }
        }
        return list
    }

    override fun getMoreUrl(): String? {
        return if (isLasePage()) null else url
    }

    override fun movePage() {
        new_page--
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadNetData_get(url, null, "list")
    }

    /**
     * Left empty because the footer is disabled in initView.
     */
    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }

    val url: String
        get() = if (type == 1) String.format(UrlData.SEARCH_BY_PIG_EH, eh_search, new_page) else {
            String.format(UrlData.PIG_LIST, 1, new_page)
        }

    override fun searchByEh(eh_search: String) {
        // The state is saved only when leaving normal mode, so a second search keeps the first
        // snapshot. For example, a user on page 3 of 5 searches twice, and searchOver still
        // returns to page 3 of 5.
        if (type == 0) {
            list_old.clear()
            old_page = new_page
            old_total = new_total
            list_old.addAll(list)
        }
        this.eh_search = eh_search
        type = 1
        // new_page is not reset in this method, so the search URL uses whatever value it currently
        // holds.
        onHeaderRefresh(mPullToRefreshView)
    }

    override fun searchOver() {
        // Restores the saved state locally; nothing is refetched, so data that changed during the
        // search is not reflected.
        type = 0
        new_page = old_page
        new_total = old_total
        list.clear()
        list.addAll(list_old)
        if (list.size == 0) {
            view!!.tv_empty.visibility = View.VISIBLE
        } else {
            view!!.tv_empty.visibility = View.GONE
        }
        adapter.reLoadAdapter(list)
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    fun onEvent(refresh: MpfRefresh) {
        // Every event type except TYPE_MZJD_DETAIL refreshes the list, with no visibility check.
        if (refresh.type != MpfRefresh.TYPE_MZJD_DETAIL) {
            onHeaderRefresh(mPullToRefreshView)
        }
    }

}
