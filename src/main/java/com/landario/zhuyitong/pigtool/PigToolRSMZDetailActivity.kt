/*
 * Displays the detail screen for one record whose id comes from the bundle built by goHere. It
 * fetches a single JSON detail from a URL ending in that id. The response is split three ways:
 * header fields go to a list-row holder above the list, sta_pei goes to the state-change dialog
 * holder, and log entries become the ListView rows. new_initView must find the views before
 * new_init, which registers for EventBus, adds the header and footer, sets the adapter and then
 * loads. Pull-to-refresh, the retry text and EventBus events all repeat the same request, tagged
 * "detail".
 */
package com.landario.zhuyitong.pigtool

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.pigtool.bean.PigToolRSMZDetailItemBean
import com.landario.zhuyitong.pigtool.bean.PigToolRSMZListItemBean
import com.landario.zhuyitong.pigtool.holder.BaseSubmitHolder
import com.landario.zhuyitong.pigtool.holder.PigToolRSMZChangeStateHolder
import com.landario.zhuyitong.pigtool.holder.PigToolRSMZDetailItemHolder
import com.landario.zhuyitong.pigtool.holder.PigToolRSMZListItemHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView

import io.rong.eventbus.EventBus

import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as its own refresh listener, adapter row factory and HTTP callback, so every response and
 * every row holder passes through the methods below.
 */
class PigToolRSMZDetailActivity : BaseActivity(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface, DefaultAdapterInterface<PigToolRSMZDetailItemBean.LogBean>, AsyncHttpInterface {
    private lateinit var listview: ListView
    private lateinit var adapter: DefaultAdapter<PigToolRSMZDetailItemBean.LogBean>

    /**
     * Read once in new_init and used both in the request URL and by the state-change holder.
     */
    private var id: String? = null

    /**
     * Backs the adapter and is cleared before each refill, so a refresh replaces rows rather than
     * appending them.
     */
    private val list: MutableList<PigToolRSMZDetailItemBean.LogBean> = ArrayList()

    private var sta_pei: List<PigToolRSMZDetailItemBean.StaPeiBean>? = null

    private var log: List<PigToolRSMZDetailItemBean.LogBean>? = null

    private lateinit var footerHolder: BaseSubmitHolder

    private lateinit var headerHolder: PigToolRSMZListItemHolder

    override var pageChineseName: String = "母猪提醒详情"
    override var pageAppId: String = "zhuebj"
    private lateinit var tvempty: TextView


    override fun new_initView() {
        setContentView(R.layout.activity_pigtool_rsmz_detail)
        mPullToRefreshView = findViewById(R.id.mPullToRefreshView)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        // Paging is turned off; this screen only reloads the whole detail.
        mPullToRefreshView!!.setHasFoot(false)
        listview = findViewById(R.id.listview)
        tvempty = findViewById(R.id.tv_empty)
        tvempty.text = "加载失败,点击重试!"
        // Tapping the failure text repeats the same request; on2Success hides it again.
        tvempty.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            loadData()
        }
    }

    private fun initFooterHolder() {
        footerHolder = BaseSubmitHolder(this)
        footerHolder.setData(View.OnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Creates the holder again here only if it is still null; new_init normally creates it
            // first.
            if (stateHolder == null) {
                initStateHolder()
            }
            stateHolder?.show()
        })
        footerHolder.setTitle("提前结束分娩")
        // The footer is added in new_init before listview.adapter is set, the order ListView
        // expects for header and footer views.
        listview.addFooterView(footerHolder.rootView)
    }

    private var stateHolder: PigToolRSMZChangeStateHolder? = null

    private fun initStateHolder() {
        stateHolder = PigToolRSMZChangeStateHolder(this, id)
    }

    private fun initHeaderHolder() {
        headerHolder = PigToolRSMZListItemHolder(this)
        listview.addHeaderView(headerHolder.rootView)
    }

    override fun new_init(baseBundle: Bundle?) {
        EventBus.getDefault().register(this)
        // The !! throws if no bundle arrives; goHere always supplies one holding "id".
        id = baseBundle!!.getString("id")
        adapter = DefaultAdapter(listview, list, this, null, true)
        initHeaderHolder()
        initFooterHolder()
        // Created before loadData so that on2Success can call stateHolder!! without it being null.
        initStateHolder()
        listview.adapter = adapter
        loadData()
    }

    /**
     * Any PigToolRSMZChangeStateHolder posted on the default bus triggers a full reload of the
     * detail.
     */
    fun onEvent(holder: PigToolRSMZChangeStateHolder) {
        onHeaderRefresh(mPullToRefreshView)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun loadData() {
        // The "detail" tag is how on2Success and on2Failure recognise this request.
        getHttp(moreUrl, null, "detail", this)
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun loadNextPage(pull: PullToRefreshView?) {
        loadData()
    }

    override fun getHolder(position: Int): BaseHolder<PigToolRSMZDetailItemBean.LogBean> {
        return PigToolRSMZDetailItemHolder(this)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long, list: MutableList<*>?) {}

    @Throws(JSONException::class)
    override fun onLoadMore(jsonObject: JSONObject): List<PigToolRSMZDetailItemBean.LogBean>? {
        return null
    }

    override fun getMoreUrl(): String {
        // The id is appended straight to the base URL, with no separator added here.
        return ConstantsUrl.PIGTOOL_RSMZ_DETAIL + id
    }

    override fun movePage() {
        new_page--
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun loadRefresh(pull: PullToRefreshView?) {
        // Clears the rows first so stale entries are not kept if the reload fails.
        list.clear()
        loadData()
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        // The retry view is shown only when the detail request itself fails.
        if ("detail" == url) {
            tvempty.visibility = View.VISIBLE
        }
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        if ("detail" == url) {
            // The payload is read from the "data" object, not from the top level of the response.
            val detail = BaseParse.parse(jsonObject.optJSONObject("data").toString(), PigToolRSMZDetailItemBean::class.java)
            sta_pei = detail.sta_pei
            // The state dialog gets the fresh sta_pei choices on every successful load.
            stateHolder!!.setData(sta_pei)
            // Copies the detail into a list-row bean so the header can reuse the same holder as
            // the list screen.
            val listItemBean = PigToolRSMZListItemBean()
            listItemBean.beizhu = detail.beizhu
            listItemBean.bid = detail.bid
            listItemBean.feeder_user = detail.feeder_user
            listItemBean.fenmian = detail.fenmian
            listItemBean.id = detail.id
            listItemBean.pei_time = detail.pei_time
            listItemBean.pig_img = detail.pig_img
            listItemBean.pinzhong = detail.pinzhong
            listItemBean.quanshe = detail.quanshe
            listItemBean.status = detail.status
            listItemBean.yipei = detail.yipei
            headerHolder.setData(listItemBean)
            log = detail.log
            // Year flags are set on the log entries before they are copied into the adapter list.
            log?.let { resetDay(it) }
            tvempty.visibility = View.GONE
            list.clear()
            if (log != null) {
                list.addAll(log as Collection<PigToolRSMZDetailItemBean.LogBean>)
            }
            adapter.reLoadAdapter(list)
        }
    }

    // Marks the first entry of each year so the year is shown once per group
    private fun resetDay(log: List<PigToolRSMZDetailItemBean.LogBean>) {
        var day = ""
        var newDay: String
        val size = log.size
        for (i in 0 until size) {
            val time = log[i].time
            // The part before the first "-" is used as the year. For times whose first parts are
            // X, X, Y, entries 0 and 2 are flagged. Flags are only ever set to true, never
            // cleared.
            newDay = time.split("-")[0]
            if (newDay != day) {
                log[i].setHasYear(true)
            }
            day = newDay
        }
    }

    companion object {
        /**
         * Builds the bundle read by new_init and starts this screen through UIUtils.
         */
        fun goHere(id: String) {
            val bundle = Bundle()
            bundle.putString("id", id)
            UIUtils.startActivity(PigToolRSMZDetailActivity::class.java, bundle)
        }
    }
}
