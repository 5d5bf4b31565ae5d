/*
 * An activity for searching live streams. Typing switches the right-hand button between "取消" and
 * "搜索". Submitting saves the term as a type-6 History row and posts it on the EventBus; onEvent,
 * on this registered activity, then resets paging and sends page, term and location params to the
 * live-search URL. Results are filtered to status "1" and replace the list, and the history panel
 * is shown only when nothing is left. The paging counters new_page and new_total are shared by
 * load, on2Failure and the load-more callbacks getMoreUrl, getMoreParams and movePage.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.db.bean.History_Table
import com.landario.zhuyitong.home.holder.SearchHistoryHolder
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.luntan.holder.LiveListItemHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.raizlabs.android.dbflow.sql.language.SQLite

import io.rong.eventbus.EventBus

import org.json.JSONObject

class LiveSearchActivity : BaseNoScrollActivity(), PullToRefreshView.OnHeaderRefreshListener, AsyncHttpInterface, DefaultAdapterInterface<AboutLive> {


    /**
     * Created in initHistoryHolder; initHistory dereferences it with !!, so initHistoryHolder has
     * to have run before initHistory is called.
     */
    private var historyHolder: SearchHistoryHolder? = null
    private lateinit var fl_history: FrameLayout
    private lateinit var btnSearch: TextView
    private lateinit var ibCancel: ImageView
    private lateinit var etSearch: EditText
    private var aboutLive: AboutLive? = null
    private lateinit var mNewFriendList: ListView
    private lateinit var defaultAdapter: DefaultAdapter<AboutLive>

    /**
     * Backing list handed to the adapter; on2Search and loadRefresh clear it before each new load.
     */
    private val list = ArrayList<AboutLive>()
    /**
     * Last trimmed search term, reused by load, getMoreParams and loadRefresh for every later
     * page.
     */
    private var search: String? = null
    override fun new_initView() {
        setContentView(R.layout.activity_search_live)
        // Registration lets onEvent receive posted History objects; it is undone in onDestroy.
        EventBus.getDefault().register(this)
        mNewFriendList = findViewById(R.id.de_new_friend_list)
        // Binds the lateinit search views that onEvent, onSearch and new_init use, so this must
        // run before any of them.
        search()
        mPullToRefreshView = findViewById(R.id.mPullToRefreshView)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        mPullToRefreshView!!.setHasFoot(false)
        defaultAdapter = DefaultAdapter(mNewFriendList, list, this)
        mNewFriendList.adapter = defaultAdapter
        initHistoryHolder()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Only type-6 History triggers a search. setText also fires the TextWatcher, so a non-blank
     * term switches the button to "搜索".
     */
    fun onEvent(history: History) {
        if (history.type == 6) {
            search = history.content
            etSearch.setText(search)
            on2Search()
        }
    }


    /**
     * If the bundle carries "search", onSearch runs at once. A blank value such as "  " leaves the
     * button on "取消", so onSearch closes the activity instead.
     */
    override fun new_init(baseBundle: Bundle?) {
        initHistory()
        if (baseBundle != null) {
            search = baseBundle.getString("search")
            if (search != null) {
                etSearch.setText(search)
                onSearch(null)
            }
        }
    }

    private fun initHistory() {
        // Type-6 rows, ordered by id descending.
        val query = SQLite.select()
                .from(History::class.java)
                .where(History_Table.type.eq(6))
                .orderBy(History_Table.id, false)
        val list = query.queryList()
        historyHolder!!.setData(list)
    }

    private fun initHistoryHolder() {
        fl_history = findViewById(R.id.fl_history)
        if (historyHolder == null) {
            historyHolder = SearchHistoryHolder(this)
        }
        fl_history.addView(historyHolder!!.rootView)
    }

    private fun search() {
        etSearch = findViewById(R.id.et_search)
        etSearch.hint = "搜索直播"
        ibCancel = findViewById(R.id.ib_cancel)
        btnSearch = findViewById(R.id.btn_search)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Trimming drops every char <= ' ', so whitespace-only text counts as empty. The
                // button text set here is the state that onSearch later reads.
                if (etSearch!!.text.toString().trim { it <= ' ' } == "") {
                    btnSearch.text = "取消"
                    ibCancel.visibility = View.GONE
                } else {
                    btnSearch.text = "搜索"
                    ibCancel.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }


    /**
     * Location is split on single spaces. Province, city and county are added only for exactly
     * three parts whose first part is not "全国". For example, "A B C" gives province=A, city=B,
     * county=C. Any other shape returns the passed params unchanged.
     */
    fun getLocParams(requestParams: RequestParams?): RequestParams? {
        var requestParams = requestParams
        val s: Array<String> = location.split(" ").toTypedArray()
        if (s.size == 3 && s[0] != "全国") {
            if (requestParams == null) {
                requestParams = RequestParams()
            }
            requestParams.put("province", s[0])
            requestParams.put("city", s[1])
            requestParams.put("county", s[2])
            return requestParams
        } else {
            return requestParams
        }
    }

    /**
     * Clearing the text also fires the TextWatcher, which resets the button to "取消".
     */
    fun onCancel(view: View?) {
        etSearch!!.setText("")
        ibCancel.visibility = View.GONE
    }


    fun onSearch(view: View?) {
        // "取消" means the box is empty, so the tap is tracked and the screen closes without
        // searching.
        if (btnSearch.text.toString() == "取消") {
            ZYTTongJiHelper.getDefault().trackKw("顶部通栏", "取消", 1)
            finish()
            return
        }
        search = etSearch!!.text.toString().trim { it <= ' ' }
        etSearch.setSelection(search!!.length)
        // Empty after trimming: the toast is shown and nothing is saved or loaded.
        if (search == "") {
            UIUtils.showToastSafe("搜索内容不能为空")
            return
        }
        // Only saves and posts the term; the request itself starts in onEvent when the posted
        // History comes back.
        var history = saveHistory(search!!)

        EventBus.getDefault().post(history)
    }


    /**
     * Restarts at page 1 and reloads the history panel so the new term appears, then requests the
     * first page.
     */
    private fun on2Search() {
        new_page = 1
        list.clear()
        initHistory()
        load(search)
    }

    /**
     * An existing type-6 row with the same content is deleted and saved again; otherwise a new row
     * is built. Either way the returned History is non-null.
     */
    private fun saveHistory(content: String): History? {
        var history: History? = SQLite.select()
                .from(History::class.java)
                .where(History_Table.content.eq(content))
                .and(History_Table.type.eq(6)).querySingle()
        var isChange = history != null
        if (isChange) {

            history!!.delete()
        } else {
            history = History()
            history.content = content
            history.type = 6
        }
        history.save()
        return history
    }

    /**
     * Results arrive through the AsyncHttpInterface callbacks on this activity, mainly on2Success.
     */
    fun load(s: String?) {
        val requestParams = RequestParams()
        requestParams.put("page", new_page.toString())
        requestParams.put("search", s)
        val locParams = getLocParams(requestParams)
        getHttp(ConstantsUrl.SEARCH_LIVE, locParams, this)
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, defaultAdapter, this)
    }

    /**
     * Tagged requests: "zbtj" fails silently and "findVedio" shows a toast. For search pages, a
     * failed later page rolls new_page back (3 becomes 2), while page 1 stays at 1.
     */
    override fun on2Failure(url: String) {
        dialog!!.dismiss()
        if (url == "zbtj") {
            return
        } else if (url == "findVedio") {
            UIUtils.showToastSafe("获取视频信息失败")
        } else {
            if (new_page > 1) {
                new_page--
            }
            UIUtils.showErr()
        }
    }

    override fun on2Finish(url: String) {
        dialog!!.dismiss()
    }

    override fun on2Start(url: String) {
        dialog!!.show()
    }

    /**
     * The tagged "findVedio" and "zbtj" responses carry no list, so only search responses reach
     * the parsing below.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog!!.dismiss()
        if (url == "findVedio" || url == "zbtj") {
            return
        }
        new_total = jsonObject.optInt("total")

        val list1 = parseData(jsonObject)
        // Emptiness is checked after the status filter, so the history panel can reappear even
        // when the server returned rows.
        fl_history.visibility = if (list1.size == 0) View.VISIBLE else View.GONE
        defaultAdapter.reLoadAdapter(list1)
    }

    /**
     * Also sets new_total, so load-more responses update the page limit. A missing "data" array
     * yields an empty list.
     */
    fun parseData(jsonObject: JSONObject): MutableList<AboutLive> {

        val alive = ArrayList<AboutLive>()
        new_total = jsonObject.optInt("total")
        val data = jsonObject.optJSONArray("data")
        if (data != null) {
            val length = data.length()
            for (i in 0 until length) {
                val obj = data.optJSONObject(i)
                val aboutLive = BaseParse.parse(obj.toString(), AboutLive::class.java)
                // only entries with status "1" are listed
                if (aboutLive.status == "1")
                    alive.add(aboutLive)
            }
        }
        return alive
    }

    override fun getHolder(position: Int): BaseHolder<AboutLive> {
        return LiveListItemHolder(this)
    }

    /**
     * Nothing happens unless logged in. The tracked position is 1-based, and a "zbtj" request is
     * sent for the item's id. The web player opens only when is_weizb is 1.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        if (MyZYT.isLogin()) {
            ZYTTongJiHelper.getDefault().trackKw("直播回放", "回放", position + 1)
            val live = list!![position] as AboutLive
            getHttp(ConstantsUrl.ZB_PLAY_TJ + live.id, null, "zbtj", this)
            if (live.is_weizb == 1) {
                MyZYT.goToZBWeb(this, live.live_url, live.id, false)
            }
        }
    }

    override fun onLoadMore(jsonObject: JSONObject): MutableList<AboutLive> {
        return parseData(jsonObject)
    }

    /**
     * Advances the page, but steps back and returns null once it passes new_total. For example,
     * with total 2 and page 2, the page becomes 3, which exceeds 2, so it drops back to 2 and null
     * is returned.
     */
    override fun getMoreUrl(): String? {
        new_page += 1
        if (new_page > new_total) {
            new_page -= 1
            return null
        } else {
            return ConstantsUrl.SEARCH_LIVE
        }
    }

    /**
     * Uses the new_page already advanced by getMoreUrl together with the stored term.
     */
    override fun getMoreParams(): RequestParams? {
        val requestParams = RequestParams()
        requestParams.put("page", new_page.toString())
        requestParams.put("search", search)
        return getLocParams(requestParams)
    }

    /**
     * Undoes the increment made by getMoreUrl.
     */
    override fun movePage() {
        new_page -= 1
    }

    /**
     * Unlike on2Search, new_page is not reset here, so the current page number is requested again.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        list.clear()
        load(search)
    }


}
