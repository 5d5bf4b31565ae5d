/*
 * Shows the consultation entries for one good as a pull-to-refresh list. goHere passes the good's
 * id in the Bundle, and new_init requests a page tagged "list". on2Success clears and refills the
 * shared list, records the page and total from the response, and hands the list to the adapter.
 * onLoadMore turns data.comment_lists into beans. The object registers through UIUtils.register in
 * new_initView and unregisters in onDestroy, and a ZYSCWyzxSuccess event triggers a header
 * refresh. The footer is disabled, so only header refresh is offered.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.eventbean.ZYSCWyzxSuccess
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.bean.ZYSCDetailGWZXItemBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCGwzxListItemHolder

import org.json.JSONObject

/**
 * 商品咨询列表页
 */
class ZYSCGwzxListActivity : BaseActivity(), PullToRefreshView.OnHeaderRefreshListener,
    AsyncHttpInterface,
    PullToRefreshInterface, DefaultAdapterInterface<ZYSCDetailGWZXItemBean> {
    private var adapter: DefaultAdapter<ZYSCDetailGWZXItemBean>? = null
    private var goodid: String? = null
    private var lvlistview: ListView? = null
    private var rlfree: RelativeLayout? = null
    private var rltop: RelativeLayout? = null
    private var tvempty: TextView? = null
    private var tvfree: TextView? = null
    private var tvtitle: TextView? = null
    private var vline: View? = null
    private var vline2: View? = null
    override var pageChineseName: String = "商品咨询列表页"
    override var pageAppId: String = "zhueshop"

    /**
     * This is the same instance the adapter holds. on2Success replaces its contents rather than
     * appending to them.
     */
    private val list = ArrayList<ZYSCDetailGWZXItemBean>()

    override fun new_initView() {
        // This is paired with UIUtils.unregister in onDestroy, so onEvent can receive events only
        // while the activity lives.
        UIUtils.register(this)
        setContentView(R.layout.activity_zysc_gwzx_list)
        tvempty = findViewById<View>(R.id.tv_empty) as TextView
        mPullToRefreshView = findViewById<View>(R.id.flag_pv_refresh) as PullToRefreshView
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        // The footer is turned off, so the view offers no pull-up loading.
        mPullToRefreshView!!.setHasFoot(false)
        lvlistview = findViewById<View>(R.id.lv_listview) as ListView
        rlfree = findViewById<View>(R.id.rl_free) as RelativeLayout
        tvfree = findViewById<View>(R.id.tv_free) as TextView
        vline2 = findViewById<View>(R.id.v_line2) as View
        vline = findViewById<View>(R.id.v_line) as View
        rltop = findViewById<View>(R.id.rl_top) as RelativeLayout
        tvtitle = findViewById<View>(R.id.tv_title) as TextView

        // The adapter gets the list by reference, so changes to list show after reLoadAdapter.
        adapter = DefaultAdapter<ZYSCDetailGWZXItemBean>(lvlistview, list, this)
        lvlistview!!.adapter = adapter
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * With a null bundle no request is sent and goodid stays null.
     */
    override fun new_init(baseBundle: Bundle?) {
        if (baseBundle != null) {
            goodid = baseBundle.getString("goodid")
            // The format fills goodid first and then the current new_page.
            val url = String.format(URLData.ZYSC_GWZX_LIST, goodid, new_page)
            getHttp(url, null, "list", this)
        }
    }

    override fun onHeaderRefresh(refreshView: PullToRefreshView?) {
        // This delegates to the base-class overload, passing this activity as the
        // PullToRefreshInterface callbacks.
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun loadNextPage(pullToRefreshView: PullToRefreshView?) {
        // Steps new_page back by one, the same as movePage.
        new_page--
    }

    override fun getHolder(position: Int): com.landario.zhuyitong.base.holder.BaseHolder<ZYSCDetailGWZXItemBean> {
        return ZYSCGwzxListItemHolder(this)
    }

    /**
     * If "data" or "comment_lists" is missing, the result is an empty list. Otherwise each array
     * element is serialized and parsed by BaseParse, so three elements give three beans in array
     * order.
     */
    override fun onLoadMore(response_ser: JSONObject): List<ZYSCDetailGWZXItemBean> {
        val list = ArrayList<ZYSCDetailGWZXItemBean>()
        val data = response_ser.optJSONObject("data")
        val array = data?.optJSONArray("comment_lists")
        if (array != null) {
            for (i in 0 until array.length()) {
                val itemBean =
                    BaseParse.parse(array.optJSONObject(i).toString(), ZYSCDetailGWZXItemBean::class.java)
                list.add(itemBean)
            }
        }
        return list
    }

    override fun getMoreUrl(): String? {
        // isLasePage comes from the base class. When it is set, no URL is returned. Otherwise the
        // URL uses the current goodid and new_page.
        return if (isLasePage) {
            null
        } else String.format(URLData.ZYSC_GWZX_LIST, goodid, new_page)
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun movePage() {
        new_page--
    }

    override fun loadRefresh(pullToRefreshView: PullToRefreshView?) {
        // This requests whatever page new_page currently holds; it does not reset it to the first
        // page.
        val url = String.format(URLData.ZYSC_GWZX_LIST, goodid, new_page)
        getHttp(url, null, "list", this)
    }

    override fun on2Failure(url: String) {
        // On failure only the dialog closes. The list and paging values keep their previous state.
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun on2Start(url: String) {
        if (dialog != null) {
            dialog!!.show()
        }
    }

    override fun on2Success(url: String, response_ser: JSONObject, vararg obj: Any?) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        // Only responses tagged "list" are handled; other tags only close the dialog.
        if ("list" == url) {
            list.clear()
            val data = response_ser.optJSONObject("data")
            val page = data?.optJSONObject("page")
            // If "page" is absent, new_page becomes 1 and new_total becomes 0. If "page" is
            // present but lacks a key, optInt gives 0. For example, {page:2, page_all_num:5} gives
            // new_page 2 and new_total 5.
            new_page = page?.optInt("page") ?: 1
            new_total = page?.optInt("page_all_num") ?: 0
            list.addAll(onLoadMore(response_ser))
            // This is set on every success, so tvempty shows whenever the refilled list is empty.
            lvlistview!!.emptyView = tvempty
            adapter?.reLoadAdapter(list)
        }
    }

    @SlDataTrackViewOnClick
    fun onSubmit(view: View?) {
        // Opens ZYSCWyzxActivity for the same good.
        ZYSCWyzxActivity.goHere(goodid)
    }

    /**
     * The body is empty, so tapping an entry does nothing.
     */
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
        listData: List<*>?
    ) {

    }

    fun onEvent(eventBean: ZYSCWyzxSuccess) {
        // Re-runs the header refresh so the list reloads after a ZYSCWyzxSuccess event arrives.
        onHeaderRefresh(mPullToRefreshView)
    }

    companion object {
        @JvmStatic
        fun goHere(goodid: String?) {
            val bundle = Bundle()
            // A null goodid is stored as null. new_init then reads it back as null and uses it in
            // the request URL.
            bundle.putString("goodid", goodid)
            UIUtils.startActivity(
                ZYSCGwzxListActivity::class.java, bundle
            )
        }
    }
}
