/*
 * Shows a pull-to-refresh list of the users who rewarded one thread, identified by the "tid"
 * intent extra. new_initView binds the list and the refresh view and registers the header
 * listener. new_init then reads tid, attaches a DefaultAdapter over mDatas and fires the first
 * request. Each request goes through getHttp with a url built from tid and new_page. on2Success
 * parses the "data" object into mDatas and reloads the adapter, while on2Failure shows an error.
 * Tapping a row passes its uid to MyZYT.onToCenter.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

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
import com.landario.zhuyitong.luntan.bean.ZanShangItemBean
import com.landario.zhuyitong.luntan.holder.ZanShangItemHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView

import org.json.JSONObject

/**
 * 赞赏过的人列表
 */
class LunTanPayListActivity : BaseActivity(), DefaultAdapterInterface<ZanShangItemBean>, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshInterface, AsyncHttpInterface {

    /**
     * Thread id, set only in new_init, so url must not be read before new_init runs.
     */
    private var tid: String? = null
    /**
     * Single backing list: the same instance is handed to the adapter, refilled by getList and
     * returned from onLoadMore.
     */
    private val mDatas = mutableListOf<ZanShangItemBean>()
    private lateinit var adapter: DefaultAdapter<ZanShangItemBean>
    private lateinit var listView: ListView

    override var pageChineseName: String = "赞赏过的人列表"

    override var pageAppId: String = "zhuebbs"

    override fun new_initView() {
        setContentView(R.layout.base_list)
        (findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_title) as TextView).text = "赞赏过的人"
        listView = findViewById<View>(R.id.lv) as ListView
        mPullToRefreshView = findViewById<View>(R.id.mPullRefreshView) as PullToRefreshView
        // Only header refresh is wired; with no footer and an empty loadNextPage, the list shows
        // one page per request.
        mPullToRefreshView!!.setHasFoot(false)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
    }

    override fun new_init(baseBundle: Bundle?) {
        tid = intent.getStringExtra("tid")
        // Must run after new_initView, because listView is lateinit and is assigned there.
        adapter = DefaultAdapter(listView, mDatas, this)
        listView.adapter = adapter
        // The first load starts directly, without waiting for the user to pull.
        loadRefresh(mPullToRefreshView!!)
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Forwards to the two-argument overload inherited from the base class, passing this
        // activity as the callback interface.
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun getHolder(position: Int): BaseHolder<ZanShangItemBean> {
        return ZanShangItemHolder()
    }

    /**
     * Returns the shared mDatas instance itself rather than a new list.
     */
    override fun onLoadMore(jsonObject: JSONObject): List<ZanShangItemBean> {
        getList(jsonObject)
        return mDatas
    }

    override fun getMoreUrl(): String? {
        // Gives no url once isLasePage is set; otherwise gives the url for the current new_page.
        return if (isLasePage) {
            null
        } else {
            url
        }
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun movePage() {
        new_page--
    }

    override fun on2Start(url: String) {

    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {}

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // No request params are sent; the result comes back to on2Success or on2Failure through
        // this.
        getHttp(url, null, this)
    }

    /**
     * Rebuilt on every read, so a change to new_page shows up in the next request; tid and
     * new_page fill the format's placeholders in that order.
     */
    private val url: String
        get() = String.format(ConstantsUrl.LUNTAN_ZANSHANG_LIST, tid, new_page)

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        // Indexes the list handed in by the adapter, and the cast assumes each element is a
        // ZanShangItemBean.
        val bean = list!![position] as ZanShangItemBean
        // A null uid and an empty uid are both skipped, because the safe call yields null and null
        // == true is false.
        if (bean.uid?.isNotEmpty() == true) {
            MyZYT.onToCenter(bean.uid)
        }
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        getList(jsonObject)
        adapter.reLoadAdapter(mDatas)
    }

    private fun getList(jsonObject: JSONObject) {
        // The list is cleared before parsing, so each response replaces the previous rows instead
        // of appending to them.
        mDatas.clear()
        val dataObject = jsonObject.optJSONObject("data")
        // Rows sit under the key "0" inside "data", and "total_page" from the same object goes
        // into new_total.
        val array = dataObject.optJSONArray("0")
        new_total = dataObject.optInt("total_page")
        if (new_page == 1) {
            mDatas.clear()
        }
        for (i in 0 until array.length()) {
            // Each row is turned back into a JSON string and handed to BaseParse to build the
            // bean.
            val bean = BaseParse.parse(array.optJSONObject(i).toString(), ZanShangItemBean::class.java)
            mDatas.add(bean)
        }
    }

}
