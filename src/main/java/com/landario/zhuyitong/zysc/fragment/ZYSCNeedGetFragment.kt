/*
 * Shows orders that are waiting to be received in a pull-to-refresh list that loads from both the
 * header and the footer. loadData resets to page 1 and sends the request, and only then attaches
 * the refresh listeners. on2Success parses "order_list" into beans appended to list, copies list
 * into list_copy, binds a new MyAdapter to that copy and scrolls to the newest page. The fragment
 * registers with EventBus in initView and unregisters in onDestroy, and a NeedGetRefresh event
 * reloads the list only after a load has succeeded.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.MyAdapter
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.newinterface.MyAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.ZYSCAllOrderActivity
import com.landario.zhuyitong.zysc.bean.ZYSCNeedPayBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCNeedGetHolder

import io.rong.eventbus.EventBus

import org.json.JSONObject

import kotlin.math.min

class ZYSCNeedGetFragment : BaseLazyFragment(), PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface, MyAdapterInterface<ZYSCNeedPayBean> {

    override var pageChineseName: String = "待收货列表页"
    override var pageAppId: String = "zhueshop"
    private lateinit var listView: ListView
    private val list: MutableList<ZYSCNeedPayBean> = mutableListOf()
    /**
     * The adapter is bound to this copy, which on2Success refills in full from list after each
     * response.
     */
    private val list_copy: MutableList<ZYSCNeedPayBean> = mutableListOf()
    private lateinit var tv_empty: View

    var hasLoad: Boolean = false


    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with the unregister call in onDestroy, so events arrive while the fragment
        // exists.
        EventBus.getDefault().register(this);
        val view = inflater.inflate(R.layout.layout_basepull_listview_fragment, container, false)
        tv_empty = view.findViewById(R.id.tv_empty)
        listView = view.findViewById(R.id.listview)
        mPullToRefreshView = view.findViewById(R.id.pull_to_refresh)
        return view
    }

    override fun loadData() {
        list.clear()
        new_page = 1
        go()
        // The listeners are attached after the first request, so pulls only reach this fragment
        // once loadData has run.
        mPullToRefreshView!!.setOnFooterRefreshListener(this)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
    }

    override fun initData() {}

    override fun loadRefresh(view: PullToRefreshView) {
        refreshList()
    }

    fun onEvent(event: ZYSCAllOrderActivity.NeedGetRefresh) {
        // If nothing has loaded yet, the event is ignored and the normal lazy load fetches the
        // data later.
        if (hasLoad)
            loadData()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>) {
        hasLoad = true
        val data = jsonObject.optJSONObject("data")
        val page = data.optJSONObject("page")
        new_total = page.optInt("page_all_num")
        new_page = page.optInt("page")
        val array = data.optJSONArray("order_list")
        val size = array.length()
        for (i in 0 until size) {
            // Every field is read with optString, so a missing key gives an empty string instead
            // of an error.
            val orderObj = array.get(i) as JSONObject
            val bean = ZYSCNeedPayBean()
            bean.order_sn = orderObj.optString("order_sn")
            bean.order_status = orderObj.optString("order_status")
            bean.order_id = orderObj.optString("order_id")
            bean.order_time = orderObj.optString("order_time")
            bean.goods_amount = orderObj.optString("Goods_amount")
            bean.total_fee = orderObj.optString("total_fee")
            bean.shipping_status = orderObj.optString("shipping_status")
            val goodsArray = orderObj.optJSONArray("goods")
            val thumbs: MutableList<String> = ArrayList()
            val mySize = goodsArray.length()
            // at most four thumbnails per order
            for (j in 0 until min(mySize, 4)) {
                thumbs.add(goodsArray.getJSONObject(j).optString("goods_thumb"))
            }
            bean.goods_thumbs = thumbs
            bean.delay_desc = orderObj.optString("delay_desc")
            list.add(bean)
        }
        list_copy.clear()
        list_copy.addAll(list)
        // A new adapter is built for every response instead of updating the old one.
        adapter = MyAdapter(this, listView, list_copy, false)
        listView.adapter = adapter
        listView.emptyView = tv_empty
        // With ten rows per page this is the first row of the newest page. For example, page 3
        // gives position 20.
        listView.setSelection(10 * (new_page - 1))
        adapter.notifyDataSetChanged()
    }

    override fun on2Failure(url: String) {
        hasLoad = false
        UIUtils.showToastSafe(R.string.load_net_fail)
    }

    override fun on2Start(url: String) {
        tv_empty.visibility = View.GONE
    }

    override fun loadNextPage(view: PullToRefreshView?) {
        // Requests whatever new_page currently holds; this method does not change it.
        go()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        super.onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        super.onFooterRefresh(mPullToRefreshView, this)
    }

    private lateinit var adapter: MyAdapter<ZYSCNeedPayBean>

    fun go() {
        // The page number is added to the fixed URL as a "&page=" query parameter.
        loadNetData_get(URLData.ZYSC_NEED_GET + "&page=" + new_page, null)
    }

    override fun getHolder(position: Int): BaseHolder<ZYSCNeedPayBean> {
        val holder = ZYSCNeedGetHolder(this)
        // Each holder shares the fragment's dialog.
        holder.dialog = dialog
        return holder
    }

    override fun getMoreHolder(): BaseHolder<*>? {
        return null
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, position: Int, l: Long) {

    }


    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    fun refreshList() {
        // The same reset as loadData (page 1, cleared list), but it does not attach the listeners
        // again.
        new_page = 1
        list.clear()
        go()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {

        fun getInstance(): ZYSCNeedGetFragment {
            return ZYSCNeedGetFragment()
        }
    }
}
