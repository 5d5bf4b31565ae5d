/*
 * Lists saved search History records and reacts to taps on them. initView inflates the layout,
 * wires the clear button and attaches a DefaultAdapter whose rows come from SearchTextItemHolder.
 * refreshView hides the whole view when the list is empty and otherwise reloads the adapter. A tap
 * goes to searchGo, which re-saves the record and then either posts it on EventBus or opens a web
 * page. The paging hooks return null and loadRefresh does nothing, so this list is never paged.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import io.rong.eventbus.EventBus
import org.json.JSONObject

class NewSearchHistoryHolder(activity: Activity) : BaseHolder<MutableList<History>>(activity), View.OnClickListener, DefaultAdapterInterface<History> {
    private var adapter: DefaultAdapter<History>? = null
    override fun getHolder(position: Int): BaseHolder<History> {
        return SearchTextItemHolder(activity)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long, list: List<*>?) {
        // The tapped element is cast to History; list is assumed non-null here.
        val history = list!![position] as History
        searchGo(history)
    }

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_new_history, activity)
        val clear_history_search: TextView = view.findViewById(R.id.clear_history_search)
        clear_history_search.setOnClickListener(this)
        adapter = DefaultAdapter(view.findViewById<AbsListView>(R.id.listview), null, this, null, true)
        (view.findViewById<ListView>(R.id.listview)).adapter = adapter
        return view
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {

    }

    override fun movePage() {

    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun getMoreUrl(): String? {
        return null
    }

    override fun onLoadMore(jsonObject: JSONObject?): List<History>? {
        return null
    }

    override fun refreshView() {
        // A null or empty list hides the root view so the section takes no space.
        if (data == null || data.size == 0) {
            if (rootView != null) {
                rootView.visibility = View.GONE
            }
        } else {
            if (rootView != null) {
                rootView.visibility = View.VISIBLE
            }
            if (adapter != null) {
                adapter!!.reLoadAdapter(data)
            }
        }
    }

    fun searchGo(history: History) {
        // Deleting and then saving writes the record again rather than leaving the old row in
        // place.
        history.delete()
        history.save()
        // Records with an empty content_id or one of these type codes are handed to EventBus
        // subscribers; every other record opens its content_id through MyZYT.goWeb.
        if (UIUtils.isEmpty(history.content_id) || history.type == 8 || history.type == 7 || history.type == 10 || history.type == 13 || history.type == 14) {
            EventBus.getDefault().post(history)
        } else {
            MyZYT.goWeb(activity, history.content_id, null, false)
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.clear_history_search -> {
                // Records are deleted from storage and the list is emptied on a pool thread, while
                // the view is hidden at once without waiting for that work.
                ThreadManager.getShortPool().execute {
                    for (history in data) {
                        history.delete()
                    }
                    data.clear()
                }
                if (rootView != null) {
                    rootView.visibility = View.GONE
                }
            }
        }
    }
}
