/*
 * Shows a user's "send heart" page: a header holder with summary info above a pull-to-refresh,
 * paged list of the people who sent one. The target uid comes from the "uid" intent extra and
 * falls back to the current user's id when empty. Two GET requests run at start, "info" for the
 * header and "list" for the current page, and on2Success tells them apart by tag. Refreshing
 * clears the shared list before reloading, either from pull-to-refresh or from any ZYSCToPayUtils
 * event posted on EventBus. new_init uses listView from initWidget, so new_initView must run
 * first.
 */
package com.landario.zhuyitong.kdf

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.kdf.bean.KDFSendXYInfoBean
import com.landario.zhuyitong.kdf.bean.KDFSendXYItemBean
import com.landario.zhuyitong.kdf.holder.KDFSendXYHeadHolder
import com.landario.zhuyitong.kdf.holder.KDFSendXYItemHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import com.landario.zhuyitong.view.PullToRefreshView

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 * 描述：送心意
 */
class KDFSendXYActivity : BaseActivity(), PullToRefreshView.OnHeaderRefreshListener, AsyncHttpInterface, PullToRefreshInterface, DefaultAdapterInterface<KDFSendXYItemBean> {

    private lateinit var headHolder: KDFSendXYHeadHolder
    private lateinit var listView: ListView
    private lateinit var adapter: DefaultAdapter<KDFSendXYItemBean>
    /**
     * Backing list shared with the adapter; each "list" response appends to it, and loadRefresh
     * clears it.
     */
    private val totalList: MutableList<KDFSendXYItemBean> = ArrayList()
    override var pageChineseName = "问猪病送心意"
    override var pageAppId = "zhuewd"
    private var uid: String? = ""
    override fun new_initView() {
        setContentView(R.layout.activity_kdf_sendxy)
        // Registered here and unregistered in onDestroy, so events are only received while the
        // activity exists.
        EventBus.getDefault().register(this)
        initWidget()
    }

    /**
     * EventBus delivers events to methods named onEvent; the posted object is ignored and only
     * triggers a full refresh.
     */
    fun onEvent(utils: ZYSCToPayUtils?) {
        onHeaderRefresh(mPullToRefreshView!!)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun new_init(baseBundle: Bundle?) {
        uid = intent.getStringExtra("uid")
        if (UIUtils.isEmpty(uid)) {
            // An empty or missing extra means the page shows the logged-in user's own data.
            uid = getUserId_2()
        }
        headHolder = KDFSendXYHeadHolder(this, uid)
        headHolder.setDialog(dialog)
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView after an adapter is set.
        listView.addHeaderView(headHolder.rootView)
        adapter = DefaultAdapter(listView, totalList, this)
        listView.setAdapter(adapter)
        // Both requests are sent without waiting for each other; the "info" and "list" tags route
        // each response.
        loadHeadData()
        loadNetData()
    }

    private fun loadHeadData() {
        getHttp(ConstantsUrl.KDF_SXY_INFO + uid, null, "info", this)
    }

    private fun loadNetData() {
        getHttp(listUrl, null, "list", this)
    }

    private fun initWidget() {
        mPullToRefreshView = findViewById<View>(R.id.pull_to_refresh_view) as PullToRefreshView
        listView = findViewById<View>(R.id.list_view) as ListView
        mPullToRefreshView!!.setHasFoot(false)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
    }

    override fun on2Finish(url: String) {
        val dialog = dialog
        dialog?.dismiss()
    }

    override fun on2Failure(url: String) {
        val dialog = dialog
        dialog?.dismiss()
        UIUtils.showErr()
    }

    /**
     * Every request shows the dialog at start, and finish, failure and success all dismiss it.
     */
    override fun on2Start(url: String) {
        val dialog = dialog
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        val dialog = dialog
        dialog?.dismiss()
        if ("info" == url) {
            headHolder.setData(BaseParse.parse(jsonObject.optJSONObject("data").toString(), KDFSendXYInfoBean::class.java))
        } else if ("list" == url) {
            // The page count from "total_page" is stored in new_total for the base class's paging.
            new_total = jsonObject.optInt("total_page")
            // Pages are appended rather than replaced, so loading more keeps earlier rows.
            totalList.addAll(onLoadMore(jsonObject))
            adapter.reLoadAdapter(totalList)
        }
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {
        loadNetData()
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // Clearing first keeps the reloaded first page from being appended after the old rows.
        totalList.clear()
        loadNetData()
    }

    override fun getHolder(position: Int): BaseHolder<KDFSendXYItemBean> {
        return KDFSendXYItemHolder(this)
    }

    override fun onLoadMore(jsonObject: JSONObject): List<KDFSendXYItemBean> {
        val list: MutableList<KDFSendXYItemBean> = ArrayList()
        val array = jsonObject.optJSONArray("data")
        // Each element of the "data" array is parsed in order into one item bean.
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i)
            list.add(BaseParse.parse(item.toString(), KDFSendXYItemBean::class.java))
        }
        return list
    }

    override fun getMoreUrl(): String? {
        // Returns null once on the last page, so no further request URL is offered.
        return if (isLasePage) null else listUrl
    }

    private val listUrl: String
        /**
         * Rebuilt on every access from the current uid and new_page, e.g. uid "42" and page 2
         * gives format(KDF_SXY_LIST, "42", 2).
         */
        private get() = String.format(ConstantsUrl.KDF_SXY_LIST, uid, new_page)

    override fun movePage() {
        // Steps the page counter back by one.
        new_page--
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) { //跳转送心意人的个人中心
        val item = list!![position] as KDFSendXYItemBean
        // The tapped item's uid opens that sender's personal center.
        MyZYT.onToCenter(item.uid)
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // The passed view is ignored; the field view and this activity as the paging interface go
        // to the base refresh.
        super.onHeaderRefresh(mPullToRefreshView, this as PullToRefreshInterface)
    }

    override fun getMoreParams(): RequestParams? =
        null
}
