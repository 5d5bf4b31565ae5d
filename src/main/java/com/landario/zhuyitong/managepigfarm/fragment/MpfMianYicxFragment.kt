/*
 * Lists vaccination query records from a paged GET endpoint, parsing each element of the
 * response's "data" array into a JavaMpfMianYicxBean that MpfMianYicxHolder shows. The url getter
 * appends new_page to UrlData.MIANYI_LIST on each read, and both loadData and loadRefresh send
 * that request tagged "list". initView wires the pull-to-refresh view for header refresh only. A
 * pull gesture and an MpfRefresh event of type TYPE_MYCX both go through onHeaderRefresh. Each
 * successful response replaces the whole list, and the event subscription lasts from initView to
 * onDestroyView.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMianYicxBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfMianYicxHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView

import org.json.JSONObject

/**
 * 接种查询界面
 */

class MpfMianYicxFragment : BaseLazyFragment(), DefaultAdapterInterface<JavaMpfMianYicxBean>, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {

    var list = ArrayList<JavaMpfMianYicxBean>()

    /**
     * Plain concatenation: with new_page at 2, the request is MIANYI_LIST followed by "2".
     */
    val url: String
        get() = UrlData.MIANYI_LIST + new_page

    private lateinit var adapter: DefaultAdapter<JavaMpfMianYicxBean>

    var hasLoad = false

    override fun isHasLoad(): Boolean {
        return this.hasLoad
    }

    override fun loadData() {
        loadNetData_get(url, null, "list")
    }

    /**
     * 收到免疫查询的刷新事件时，下拉刷新列表
     */
    fun onEvent(refresh: MpfRefresh) {
        if (refresh.type == MpfRefresh.TYPE_MYCX) {
            // There is no visibility check here, so the refresh runs whenever the event arrives.
            onHeaderRefresh(mPullToRefreshView)
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        UIUtils.register(this)
        val view = UIUtils.inflate(inflater, R.layout.base_list_notitle)
        mPullToRefreshView = view.findViewById(R.id.main_pull_refresh_view)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        // The footer is turned off, matching the empty loadNextPage, so no pull-up paging happens
        // through this view.
        mPullToRefreshView?.setHasFoot(false)
        view.findViewById<ListView>(R.id.lv_list).setDivider(ColorDrawable(UIUtils.getColor(R.color.bg_5)))
        view.findViewById<ListView>(R.id.lv_list).setDividerHeight(UIUtils.dip2px(5))
        adapter = DefaultAdapter(view.findViewById(R.id.lv_list), list, this)
        view.findViewById<ListView>(R.id.lv_list).adapter = adapter
        return view
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * Reads no arguments, because the request depends only on new_page.
     */
    override fun initData() {
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Ignores the passed view and hands the refresh to the two-argument overload, using the
        // stored mPullToRefreshView and this fragment as the PullToRefreshInterface.
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        // This fragment sets up no retry view, so a failure only closes the dialog and shows the
        // error message.
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        when (url) {
            "list" -> {
                hasLoad = true
                // Clearing first makes each success replace the rows instead of appending to them.
                list?.clear()
                new_total = jsonObject.optInt("total_page");
                list.addAll(onLoadMore(jsonObject))
                adapter.reLoadAdapter(list)
                // Set only after data arrives, so the empty view cannot appear before the first
                // response.
                view!!.findViewById<ListView>(R.id.lv_list).setEmptyView(view!!.findViewById(R.id.tv_empty))
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {

    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfMianYicxBean> {
        return MpfMianYicxHolder(mContext)
    }

    override fun onLoadMore(jsonObject: JSONObject?): MutableList<JavaMpfMianYicxBean> {
        val list = arrayListOf<JavaMpfMianYicxBean>()
        val jsonArray = jsonObject?.optJSONArray("data")
        if (jsonArray != null) {
            // A missing "data" array returns an empty list, and a zero-length array makes this
            // range empty.
            for (i in 0..jsonArray.length() - 1) {
                val bean = BaseParse.parse(jsonArray.optJSONObject(i).toString(), JavaMpfMianYicxBean::class.java)
                list.add(bean)
            }
        }
        return list
    }

    override fun getMoreUrl(): String? {
        // Returns null once isLasePage reports the last page, which ends further loading.
        return if (isLasePage()) null else url
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun movePage() {
        new_page--
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadNetData_get(url, null, "list")
    }

}
