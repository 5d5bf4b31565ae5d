/*
 * Shows a short list of RuiQiQybjBean results for the search text in `data`, fetched page by page
 * from ConstantsUrl.RUIQI_DATA with five rows per page. refreshView starts a fetch at page 1, and
 * on2Success then stores the page total, parses the "data" array through parseData, switches
 * between the empty and filled views and reloads the adapter. Loading more goes through getMoreUrl
 * and onLoadMore, which share the new_page counter with parseData. Clicked items go into a
 * persisted read set that every SearchQybjItemHolder also uses. initView must run first, because
 * it assigns all three lateinit fields.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.home.RuiQiDataListActivity
import com.landario.zhuyitong.home.RuiQiDataListDetailActivity
import com.landario.zhuyitong.home.bean.RuiQiQybjBean
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollListView
import com.landario.zhuyitong.view.PullToRefreshView
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

class HomeLocateQybjHolder(activity: Activity) : BaseHolder<String>(activity), AsyncHttpInterface, DefaultAdapterInterface<RuiQiQybjBean> {
    private lateinit var defaultAdapter: DefaultAdapter<RuiQiQybjBean>
    private lateinit var sp_favours: SharedPreferences
    /**
     * Holds the tids of clicked items, loaded from the "haveRead_ruiqi" key. This one set instance
     * is handed to every item holder, so a mark added on click shows when a row is bound again.
     */
    private lateinit var haveRead_set: MutableSet<String>

    /**
     * 上次请求所用的搜索词,相同且已有数据时不再重新获取
     */
    private var search: String? = ""

    /**
     * The `?.` calls do nothing when the root view has not been created yet.
     */
    override fun onResume() {
        rootView?.findViewById<NoScrollListView>(R.id.listview)?.isFocusable = false
        rootView?.findViewById<NoScrollListView>(R.id.listview)?.isFocusableInTouchMode = false
        rootView?.findViewById<NoScrollListView>(R.id.listview)?.isFocusable = false
    }

    override fun getHolder(position: Int): BaseHolder<RuiQiQybjBean>? {
        return SearchQybjItemHolder(activity, haveRead_set)
    }

    /**
     * The tid is saved to preferences with a synchronous commit before the detail screen opens.
     * Both text views are greyed at once, without waiting for the adapter to rebind the row.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long, list: List<*>) {
        MyZYT.tongJi("home_qybj")
        val bean = list[position] as RuiQiQybjBean
        val tid = bean.tid
        haveRead_set.add(tid)
        val editor = sp_favours.edit()
        SharedPreferencesHandler.putStringSet(editor, "haveRead_ruiqi", haveRead_set).commit()
        view.findViewById<TextView>(R.id.tv_content).setTextColor(UIUtils.getColor(R.color.text_color_4))
        view.findViewById<TextView>(R.id.tv_time).setTextColor(UIUtils.getColor(R.color.text_color_4))
        RuiQiDataListDetailActivity.goHere(tid, false)
    }

    @Throws(JSONException::class)
    override fun onLoadMore(jsonObject: JSONObject): List<RuiQiQybjBean> {
        return parseData(jsonObject)
    }

    /**
     * For example, with data "a b" and new_page 2 the URL is RUIQI_DATA +
     * "&page=2&search=a+b&limit=5", because URLEncoder turns a space into "+".
     */
    fun getUrl(): String {
        val encodeSearch = URLEncoder.encode(data, "UTF-8")
        val sb = StringBuffer()
        sb.append(ConstantsUrl.RUIQI_DATA)
                .append("&page=").append(new_page)
                .append("&search=").append(encodeSearch)
                .append("&limit=").append(5)
        return sb.toString()
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    /**
     * Returning null once isLasePage() is true stops further load-more requests.
     */
    override fun getMoreUrl(): String? {
        if (isLasePage()) {
            return null
        }
        return getUrl()
    }

    /**
     * Takes back one page step on the shared counter, so the next request asks for the same page
     * again.
     */
    override fun movePage() {
        new_page--
    }

    override fun on2Start(url: String?) {
    }

    override fun on2Finish(url: String?) {
    }

    /**
     * new_total comes from the response's "pages" field. An empty first page hides the list and
     * both containers and shows tv_about instead. The search text goes to the adapter before the
     * rows are reloaded.
     */
    override fun on2Success(url: String?, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        new_total = jsonObject.optInt("pages")
        val list = parseData(jsonObject)
        if (list.size == 0) {
            rootView.findViewById<TextView>(R.id.tv_about).visibility = View.VISIBLE
            rootView.findViewById<NoScrollListView>(R.id.listview).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.ll_root).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.ll_more).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.tv_about).visibility = View.GONE
            rootView.findViewById<NoScrollListView>(R.id.listview).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.ll_root).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.ll_more).visibility = View.VISIBLE
        }
        defaultAdapter.setSomeThing(data)
        defaultAdapter.reLoadAdapter(list)
    }

    /**
     * If "data" is missing or empty past page 1, the counter is stepped back and a last-page toast
     * is shown. On page 1 this just returns an empty list, which on2Success turns into the empty
     * view. Each element is parsed separately through BaseParse.
     */
    fun parseData(jsonObject: JSONObject): List<RuiQiQybjBean> {
        val list = ArrayList<RuiQiQybjBean>()
        val jsonArray = jsonObject.optJSONArray("data")
        if (jsonArray == null || jsonArray.length() == 0) {
            if (new_page > 1) {
                new_page--
                UIUtils.showToastSafe("最后一页")
            }
        } else {
            var i = 0
            val size = jsonArray.length()
            while (i < size) {
                val obj = jsonArray.optJSONObject(i)
                val bean = BaseParse.parse(obj.toString(), RuiQiQybjBean::class.java)
                list.add(bean)
                i++
            }
        }
        return list
    }

    override fun on2Failure(url: String?) {
        UIUtils.showErr()
    }

    /**
     * A fetch is skipped only when the search is unchanged and rows are already loaded. For
     * example, the same "abc" with 5 rows returns early, while the same "abc" with 0 rows fetches
     * again. Any new search resets the page to 1.
     */
    override fun refreshView() {
        if (search == data) {
            if (defaultAdapter.data.size != 0) {
                return
            }
        }
        search = data
        new_page = 1
        getHttp(getUrl(), null, this)
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {}
    /**
     * The preferences and read set are loaded before the adapter is built, because getHolder
     * passes haveRead_set to each row. The list stays hidden until on2Success shows it, and
     * ll_more opens the full list screen.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View {
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_ruiqi", HashSet<String>())
        val view = UIUtils.inflate(R.layout.holder_home_locate_qybj)
        defaultAdapter = DefaultAdapter<RuiQiQybjBean>(view.findViewById<NoScrollListView>(R.id.listview), null, this, null, false, true)
        view.findViewById<NoScrollListView>(R.id.listview).setOnScrollListener(null)
        view.findViewById<NoScrollListView>(R.id.listview).adapter = defaultAdapter
        view.findViewById<NoScrollListView>(R.id.listview).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.ll_more).setOnClickListener {
            RuiQiDataListActivity.goHere(true)
        }
        return view
    }

}
