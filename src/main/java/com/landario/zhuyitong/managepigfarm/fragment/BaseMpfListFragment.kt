/*
 * Provides a pull-to-refresh list screen base that fetches one JSON response, parses each element
 * of its "data" array into T and shows the items in a DefaultAdapter-backed ListView. Subclasses
 * supply the URL, the item class and a refresh type; initView builds the views and registers the
 * fragment, then loadData or a header pull issues a GET tagged "list", and on2Success replaces the
 * shared list and rebinds the adapter. An MpfRefresh whose type matches getRefreshType, or that
 * getOtherRefreshType accepts, triggers the same header refresh.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView

import org.json.JSONObject

abstract class BaseMpfListFragment<T> : BaseLazyFragment(), DefaultAdapterInterface<T>, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {

    /**
     * Same instance handed to the adapter in initView; on2Success clears and refills it in place.
     */
    var list: ArrayList<T> = ArrayList()
    lateinit var adapter: DefaultAdapter<T>
    /**
     * Becomes true after the first successful "list" response and is reported by isHasLoad.
     */
    var hasLoad = false

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with UIUtils.unregister in onDestroyView, so MpfRefresh events reach onEvent only
        // while the view exists.
        UIUtils.register(this)
        val root = UIUtils.inflate(inflater, R.layout.base_list_notitle)
        mPullToRefreshView = root.findViewById(R.id.main_pull_refresh_view)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        // Footer is switched off, so the screen offers only the header pull.
        mPullToRefreshView?.setHasFoot(false)
        val listView: ListView = root.findViewById(R.id.lv_list)
        listView.divider = ColorDrawable(UIUtils.getColor(R.color.bg_5))
        listView.dividerHeight = UIUtils.dip2px(5)
        adapter = DefaultAdapter(root.findViewById<ListView>(R.id.lv_list), list, this)
        listView.adapter = adapter

        return root
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Delegates to the two-argument overload, passing this fragment as the
        // PullToRefreshInterface.
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    abstract fun getRefreshType(): Int

    /**
     * Lets a subclass also react to other refresh types; the default reacts only to its own type.
     */
    open fun getOtherRefreshType(refresh: MpfRefresh): Boolean = false

    /**
     * Either an exact type match or a true from getOtherRefreshType starts a header refresh; all
     * other types are ignored.
     */
    fun onEvent(refresh: MpfRefresh) {
        if (refresh.type == getRefreshType()) {
            onHeaderRefresh(mPullToRefreshView)
        } else {
            if (getOtherRefreshType(refresh)) {
                onHeaderRefresh(mPullToRefreshView)
            }
        }
    }

    override fun loadData() {
        loadNetData_get(getUrl(), null, "list")
    }

    abstract fun getTClass(): Class<T>

    abstract fun getUrl(): String?

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        dialog?.dismiss()
        when (url) {
            "list" -> {
                // Each successful response replaces the whole list rather than appending to it.
                hasLoad = true
                list.clear()
                new_total = jsonObject.optInt("total_page")
                list.addAll(onLoadMore(jsonObject))
                adapter.reLoadAdapter(list)
                // The empty TextView is attached only here, so the empty text can appear only
                // after a response has arrived.
                view!!.findViewById<ListView>(R.id.lv_list).emptyView = view!!.findViewById<TextView>(R.id.tv_empty)
            }
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun onLoadMore(jsonObject: JSONObject?): List<T> {
        // A missing "data" array yields an empty list; for a response with three objects in
        // "data", three parsed T items are returned in array order.
        val array = jsonObject?.optJSONArray("data")
        val list: ArrayList<T> = ArrayList()
        if (array != null) {
            for (i in 0..array.length() - 1) {
                list.add(BaseParse.parse(array.optJSONObject(i).toString(), getTClass()))
            }
        }

        return list
    }

    override fun getMoreUrl(): String? {
        // Returns null once isLasePage reports the last page, otherwise the same URL as the first
        // load.
        return if (isLasePage()) null else getUrl()
    }

    override fun getMoreParams(): RequestParams? = null

    override fun movePage() {
        // Steps the page counter back by one.
        new_page--
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadNetData_get(getUrl(), null, "list")
    }
}
