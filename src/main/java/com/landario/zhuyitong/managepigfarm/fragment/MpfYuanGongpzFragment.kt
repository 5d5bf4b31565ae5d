/*
 * Shows a pull-to-refresh list of JavaMpfYuanGongpzBean records loaded from a URL built from
 * UrlData.YUANGONGPZ_LIST and the inherited new_page. loadData, loadRefresh and MpfRefresh events
 * of type TYPE_YGPZ all issue the same GET tagged "list". on2Success parses the response through
 * onLoadMore, refills the shared list and reloads the adapter. The start, success and failure
 * callbacks show and dismiss the inherited dialog.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfYuanGongpzBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfYuanGongpzHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import org.json.JSONObject

class MpfYuanGongpzFragment : BaseLazyFragment(),
    DefaultAdapterInterface<JavaMpfYuanGongpzBean>, PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshInterface {
    private lateinit var adapter: DefaultAdapter<JavaMpfYuanGongpzBean>
    /**
     * Set true after the first successful list response and reported through isHasLoad.
     */
    var hasLoad = false
    /**
     * Backing list shared with the adapter; each successful load clears and refills it rather than
     * appending to it.
     */
    var list = ArrayList<JavaMpfYuanGongpzBean>()
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registers for events such as MpfRefresh; paired with the unregister in onDestroyView so
        // that events stop once the view is gone.
        UIUtils.register(this)
        val view = UIUtils.inflate(inflater, R.layout.base_list_notitle)
        mPullToRefreshView = view.findViewById(R.id.main_pull_refresh_view)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        mPullToRefreshView?.setHasFoot(false)
        view.findViewById<ListView>(R.id.lv_list)!!.divider = ColorDrawable(UIUtils.getColor(R.color.bg_5))
        view.findViewById<ListView>(R.id.lv_list)!!.dividerHeight = UIUtils.dip2px(5)
        adapter = DefaultAdapter(view.findViewById<ListView>(R.id.lv_list), list, this)
        view.findViewById<ListView>(R.id.lv_list)!!.adapter = adapter
        return view
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Forwards to the two-argument base overload, passing this fragment as the
        // PullToRefreshInterface.
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    fun onEvent(refresh: MpfRefresh) {
        // Only refresh requests of type TYPE_YGPZ trigger a reload; other MpfRefresh types are
        // ignored.
        if (refresh.type == MpfRefresh.TYPE_YGPZ) {
            onHeaderRefresh(mPullToRefreshView)
        }
    }

    override fun loadData() {
        loadNetData_get(url, null, "list")
    }

    override fun initData() {}
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>) {
        dialog?.dismiss()
        // Handles only responses tagged "list", which is the tag that loadData and loadRefresh
        // pass.
        if (url == "list") {
            hasLoad = true
            list.clear()
            // total_page is read with optInt, so a missing key yields 0.
            new_total = jsonObject.optInt("total_page")
            list.addAll(onLoadMore(jsonObject))
            adapter.reLoadAdapter(list)
            // tv_empty becomes the list's empty view only once a response has arrived.
            view!!.findViewById<ListView>(R.id.lv_list)!!.emptyView =
                view!!.findViewById<TextView>(R.id.tv_empty)
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        // The list is left untouched, so items from an earlier load stay on screen.
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfYuanGongpzBean> {
        return MpfYuanGongpzHolder(mContext)
    }

    override fun onLoadMore(jsonObject: JSONObject?): List<JavaMpfYuanGongpzBean> {
        val data_list = ArrayList<JavaMpfYuanGongpzBean>()
        // A missing or non-array "data" entry yields an empty result rather than an error.
        val jsonArray = jsonObject?.optJSONArray("data")
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                val bean = BaseParse.parse(
                    jsonArray.optJSONObject(i).toString(),
                    JavaMpfYuanGongpzBean::class.java
                )
                data_list.add(bean)
            }
        }
        return data_list
    }

    override fun getMoreUrl(): String? {
        // Returns null once isLasePage() is true, otherwise the current page URL.
        return if (isLasePage()) {
            null
        } else {
            url
        }
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long,
        list: List<*>
    ) {
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView) {}
    override fun movePage() {
        new_page--
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {
        loadNetData_get(url, null, "list")
    }

    /**
     * Recomputed on each read, so it follows new_page: with new_page 2 it is YUANGONGPZ_LIST
     * followed by "2".
     */
    val url: String
        get() = UrlData.YUANGONGPZ_LIST + new_page
}
