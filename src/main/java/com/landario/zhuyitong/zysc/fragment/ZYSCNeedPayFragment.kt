/*
 * Shows the pending-payment orders as a paged ListView with pull-to-refresh. loadData restarts at
 * page 1 and calls go to request a page. The PullToRefreshInterface callbacks loadRefresh and
 * loadNextPage also call go, and loadRefresh clears the held rows first. on2Success parses each
 * response into ZYSCNeedPayBean rows appended to list, copies them into list_copy and binds a
 * fresh MyAdapter. An EventBus NeedPayRefresh event reloads from page 1, but only after a load has
 * succeeded.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.MyAdapter
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.newinterface.MyAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.ZYSCAllOrderActivity
import com.landario.zhuyitong.zysc.bean.ZYSCNeedPayBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCNeedPayHolder

import io.rong.eventbus.EventBus

import org.json.JSONException
import org.json.JSONObject

class ZYSCNeedPayFragment : BaseLazyFragment(), PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface, AsyncHttpInterface, MyAdapterInterface<ZYSCNeedPayBean> {
    private var listView: ListView? = null
    /**
     * True after a response has been parsed and false again after a failed request; isHasLoad
     * exposes it and onEvent checks it before reloading.
     */
    private var hasLoad = false
    private var adapter: MyAdapter<ZYSCNeedPayBean>? = null
    override var pageChineseName = "待付款列表页"
    override var pageAppId = "zhueshop"

    private var tv_empty: TextView? = null

    /**
     * Holds beans across pages; it is emptied only by loadData, loadRefresh or a url of "1" in
     * on2Success.
     */
    private val list = ArrayList<ZYSCNeedPayBean>()

    /**
     * Snapshot of list given to the adapter, refilled after every successful response so the
     * adapter never holds list itself.
     */
    private val list_copy = ArrayList<ZYSCNeedPayBean>()
    override fun isHasLoad(): Boolean = hasLoad

    companion object {

        /**
         * The getter builds a new fragment on each access rather than returning a shared one.
         */
        val instance: BaseFragment
            get() = ZYSCNeedPayFragment()
    }

    override fun initData() {

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Pairs with the unregister in onDestroy; without it onEvent never receives
        // NeedPayRefresh.
        EventBus.getDefault().register(this)
        val inflate = inflater.inflate(R.layout.layout_basepull_listview_fragment, container, false)
        tv_empty = inflate.findViewById(R.id.tv_empty)
        tv_empty!!.setText(R.string.empty)
        listView = inflate.findViewById(R.id.lv_public)
        mPullToRefreshView = inflate.findViewById(R.id.pv_public)
        return inflate
    }

    /**
     * Starts over from page 1. Both refresh listeners are attached only here, after the first
     * request has been sent.
     */
    override fun loadData() {
        list.clear()
        new_page = 1
        go()

        mPullToRefreshView!!.setOnFooterRefreshListener(this)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
    }

    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // When url is "1" the held rows are dropped before new ones are appended; any other value
        // appends after the existing rows.
        if (url == "1") list.clear()
        hasLoad = true
        val data = jsonObject.optJSONObject("data")
        val page = data.optJSONObject("page")
        // new_total and new_page come from the server's page object and replace the page number go
        // requested with.
        new_total = page.optInt("page_all_num")
        new_page = page.optInt("page")

        val orderList = data.optJSONArray("order_list")
        for (i in 0 until orderList.length()) {

            val order = orderList[i] as JSONObject
            val bean = ZYSCNeedPayBean()
            bean.order_sn = order.optString("order_sn")
            bean.order_status = order.optString("order_status")
            bean.order_id = order.optString("order_id")
            bean.order_time = order.optString("order_time")
            bean.goods_amount = order.optString("goods_amount")
            bean.total_fee = order.optString("total_fee")

            val goodsArray = order.optJSONArray("goods")

            val thumbs = ArrayList<String>()
            // The break at i1 > 3 keeps at most four thumbnails, indices 0 to 3: an order with six
            // goods yields four, one with two goods yields two.
            for (i1 in 0 until goodsArray.length()) {
                if (i1 > 3)
                    break
                thumbs.add(goodsArray.getJSONObject(i1).optString("goods_thumb"))
            }
            bean.goods_thumbs = thumbs
            list.add(bean)
        }

        list_copy.clear()
        list_copy.addAll(list)
        // A new adapter over list_copy is built on every response. The empty view is attached
        // here, so tv_empty shows when a response leaves no rows.
        adapter = MyAdapter(this, listView, list_copy, false)
        listView!!.adapter = adapter
        listView!!.emptyView = tv_empty
        // Scrolls to the first row of the latest page, taking ten rows per page: with new_page 3
        // the selection is position 20, and with page 1 it is 0.
        listView!!.setSelection(10 * (new_page - 1))
        adapter!!.notifyDataSetChanged()
    }

    override fun on2Failure(url: String) {
        // With hasLoad cleared, a NeedPayRefresh event does not reload until a later request
        // succeeds.
        hasLoad = false
        UIUtils.showToastSafe(R.string.load_net_fail)
    }

    override fun on2Finish(url: String) {

    }

    override fun on2Start(url: String) {
        // Hides the empty text while a request runs; on2Success attaches it again as the list's
        // empty view.
        tv_empty!!.visibility = View.GONE
    }

    override fun onFooterRefresh(view: PullToRefreshView) {
        super.onFooterRefresh(view, this)
    }

    override fun onHeaderRefresh(view: PullToRefreshView) {
        super.onHeaderRefresh(view, this)
    }

    private fun go() {
        // Requests the page held in new_page and passes the same number, as a string, as the third
        // argument.
        loadNetData_get(URLData.ZYSC_NEED_PAY + "&page=" + new_page, null, "" + new_page)
    }

    override fun loadNextPage(view: PullToRefreshView) {
        go()
    }

    override fun getHolder(position: Int): BaseHolder<ZYSCNeedPayBean> {
        return ZYSCNeedPayHolder()
    }

    override fun loadRefresh(view: PullToRefreshView) {
        // Drops the held rows before requesting, so the response replaces the list instead of
        // extending it.
        list.clear()
        go()
    }

    override fun getMoreHolder(): BaseHolder<*>? {
        return null
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

    }

    /**
     * 收到待付款刷新事件后，已加载过则重新加载
     */
    fun onEvent(refresh: ZYSCAllOrderActivity.NeedPayRefresh) {
        //必须是onEvent方法名
        if (hasLoad)
            // Reloading goes through loadData, so it restarts at page 1 and re-attaches both
            // listeners.
            loadData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }



}
