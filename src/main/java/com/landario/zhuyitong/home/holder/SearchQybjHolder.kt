/*
 * Runs a search for the holder's query string and shows the matching RuiQiQybjBean items as a
 * paged list, with SearchQybjItemHolder rows inside a DefaultAdapter. refreshView requests page 1
 * when the query changes or the last load failed. on2Success parses the "data" array, switches
 * visibility between the list and tv_about, and passes the items to the adapter. onLoadMore and
 * getMoreUrl fetch later pages through the same parseData. Tapped ids go into a read set saved in
 * shared preferences under "haveRead_ruiqi", and every row holder is given that same set. initView
 * must run first, because it sets the lateinit fields that the callbacks use.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.home.RuiQiDataListDetailActivity
import com.landario.zhuyitong.home.bean.RuiQiQybjBean
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView

import java.net.URLEncoder

import kotlinx.android.synthetic.main.holder_search_qybj.view.*

import org.json.JSONObject

class SearchQybjHolder(activity: Activity) : BaseHolder<String>(activity), AsyncHttpInterface,
    DefaultAdapterInterface<RuiQiQybjBean> {
    private lateinit var sp_favours: SharedPreferences
    private lateinit var haveRead_set: MutableSet<String>
    private lateinit var defaultAdapter: DefaultAdapter<RuiQiQybjBean>
    /**
     * parseData sets this true on any response and on2Failure sets it false, so an unchanged query
     * reloads only after a failed request.
     */
    private var hasLoad = false
    private var searchStr = ""

    /**
     * Returns null once isLasePage() is true; otherwise it builds the URL from whatever new_page
     * holds at the time of the call.
     */
    override fun getMoreUrl(): String? {
        return if (isLasePage()) {
            null
        } else {
            getUrl()
        }
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun movePage() {
        new_page--
    }

    override fun on2Start(url: String?) {

    }

    override fun on2Success(url: String?, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // The server's "pages" field becomes the page total used by the paging checks.
        new_total = jsonObject.optInt("pages")
        val list: MutableList<RuiQiQybjBean> = parseData(jsonObject)
        // An empty result hides the whole root view. A non-empty one shows the root and the list
        // and hides tv_about.
        if (list.isEmpty()) {
            getRootView().apply {
                tv_about.visibility = View.VISIBLE
                listview.visibility = View.GONE
                visibility = View.GONE
            }
        } else {
            getRootView().apply {
                tv_about.visibility = View.GONE
                listview.visibility = View.VISIBLE
                visibility = View.VISIBLE
            }
        }
        defaultAdapter.setSomeThing(getData())
        defaultAdapter.reLoadAdapter(list)
    }

    override fun onLoadMore(jsonObject: JSONObject): MutableList<RuiQiQybjBean> {
        return parseData(jsonObject)
    }

    fun parseData(jsonObject: JSONObject): MutableList<RuiQiQybjBean> {
        hasLoad = true
        val dataList: ArrayList<RuiQiQybjBean> = ArrayList()
        val json_arr = jsonObject.optJSONArray("data")
        if (json_arr != null && json_arr.length() != 0) {
            for (i in 0..json_arr.length() - 1) {
                // Each array element is converted back to a JSON string and mapped to a bean by
                // BaseParse.
                val o = BaseParse.parse(json_arr.optJSONObject(i).toString(), RuiQiQybjBean::class.java)
                dataList.add(o)
            }
        } else {
            // A missing or empty "data" array past the first page undoes the page advance. For
            // example, an empty page 4 sets new_page back to 3 and shows a toast. On page 1
            // nothing changes.
            if (new_page > 1) {
                new_page--
                UIUtils.showToastSafe("最后一页")
            }
        }
        return dataList
    }

    override fun on2Failure(url: String?) {
        UIUtils.showErr()
        hasLoad = false
    }

    override fun on2Finish(url: String?) {

    }

    override fun refreshView() {
        // Reload only when the search text changed or nothing has been loaded yet
        if (searchStr != getData() || !hasLoad) {
            searchStr = getData()
            new_page = 1
            // Highlights the query inside the "<query>的相关企业报价" title in text_color_2.
            getRootView().tv_title?.text =
                UIUtils.replaceTextColor(getData(), "${getData()}的相关企业报价", R.color.text_color_2)
            // The list height is the screen minus 100dp minus the status bar. For example, 1920 −
            // 300 (density 3) − 72 = 1548 px.
            getRootView().listview?.layoutParams?.height =
                UIUtils.getScreenHeight() - UIUtils.dip2px(100) - UIUtils.getStatusHeight(activity)
            getHttp(getUrl(), null, this)
        }
    }

    fun getUrl(): String {
        // The query is URL-encoded as UTF-8, so spaces and non-ASCII characters stay valid in the
        // query string.
        val tar = URLEncoder.encode(getData(), "UTF-8")
        return ConstantsUrl.RUIQI_DATA + "&page=" + new_page + "&search=" + tar
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        sp_favours =
            AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_ruiqi", HashSet())
        val view = UIUtils.inflate(R.layout.holder_search_qybj)
        defaultAdapter = DefaultAdapter(view.listview, null, this)
        view.listview.adapter = defaultAdapter
        view.listview.visibility = View.GONE
        return view
    }

    /**
     * Resets paging to page 1 and scrolls to the first row. It hides the list when it has no
     * adapter or no rows.
     */
    public fun toTop() {
        new_page = 1
        getRootView().apply {
            listview.setSelection(0)
            listview.interceptFalse()
            if (listview.adapter == null || listview.adapter.count == 0) {
                listview.visibility = View.GONE
            }
        }
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {

    }

    override fun getHolder(position: Int): BaseHolder<RuiQiQybjBean> {
        // Every row holder gets the same mutable haveRead_set instance.
        return SearchQybjItemHolder(activity, haveRead_set)
    }

    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        l: Long,
        list: MutableList<*>
    ) {
        val o: RuiQiQybjBean = list[position] as RuiQiQybjBean
        val tid = o.tid
        // The set is saved back synchronously with commit. Then the tapped row's two TextViews are
        // recoloured to text_color_4 right away, before the detail screen opens.
        haveRead_set.add(tid)
        val edit: SharedPreferences.Editor = sp_favours.edit()
        SharedPreferencesHandler.putStringSet(edit, "haveRead_ruiqi", haveRead_set).commit()
        view.findViewById<TextView>(R.id.tv_content).setTextColor(UIUtils.getColor(R.color.text_color_4))
        view.findViewById<TextView>(R.id.tv_time).setTextColor(UIUtils.getColor(R.color.text_color_4))
        RuiQiDataListDetailActivity.goHere(tid, false)
    }


}
