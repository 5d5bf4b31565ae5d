/*
 * Shows a lazily loaded, pull-to-refresh list of JavaMpfQuanShepzBean rows. initView wires the
 * header refresh, disables the footer and binds a DefaultAdapter to the shared list. loadData and
 * loadRefresh both request url under the tag "list". on2Success then replaces the list contents
 * with the parsed "data" array and stores "total_page" in new_total. The fragment registers with
 * UIUtils in initView and unregisters in onDestroyView, so onEvent can trigger a reload while the
 * view exists.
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
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfQuanShepzBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfQuanShepzHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import org.json.JSONObject

class MpfQuanShepzFragment : BaseLazyFragment(), DefaultAdapterInterface<JavaMpfQuanShepzBean?>, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {
    private lateinit var adapter: DefaultAdapter<JavaMpfQuanShepzBean?>
    /**
     * The adapter is built over this instance, and on2Success clears and refills it in place, so
     * the reference must never be replaced.
     */
    var list = ArrayList<JavaMpfQuanShepzBean?>()
    /**
     * Set to true only after a successful "list" response and never reset. isHasLoad reports this
     * value.
     */
    var hasLoad = false
    /**
     * Computed on every read, so it always uses the current new_page. For example, page 2 gives
     * UrlData.QUANSHE_LIST followed by "2".
     */
    val url: String
        get() = UrlData.QUANSHE_LIST + new_page
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        UIUtils.register(this)
        val base_list = UIUtils.inflate(inflater, R.layout.base_list_notitle)
        mPullToRefreshView = base_list.findViewById(R.id.main_pull_refresh_view)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        // With the footer off and loadNextPage empty, only header refresh loads data.
        mPullToRefreshView?.setHasFoot(false)
        // 设置listview分割线
        base_list!!.findViewById<ListView>(R.id.lv_list)!!.setDivider(ColorDrawable(UIUtils.getColor(R.color.bg_5)))
        base_list.findViewById<ListView>(R.id.lv_list)!!.setDividerHeight(UIUtils.dip2px(5))
        // DefaultAdapter gets both the ListView and the shared list, and this fragment acts as its
        // holder factory through getHolder.
        adapter = DefaultAdapter(base_list.findViewById<ListView>(R.id.lv_list), list, this)
        base_list.findViewById<ListView>(R.id.lv_list)!!.setAdapter(adapter)
        return base_list
    }

    override fun initData() {}
    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * Delegates to the two-argument overload, passing the stored mPullToRefreshView rather than
     * the view parameter, with this fragment as the PullToRefreshInterface.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    fun onEvent(refresh: MpfRefresh) {
        // Only TYPE_QSPZ refreshes this list, and every other refresh type is ignored.
        if (refresh.type == MpfRefresh.TYPE_QSPZ) {
            onHeaderRefresh(mPullToRefreshView)
        }
    }

    override fun loadData() {
        // "list" is a request tag, not a URL. on2Success and the other callbacks receive it in
        // their url parameter.
        loadNetData_get(url, null, "list")
    }

    /**
     * The dialog is dismissed for every tag, but only the "list" tag updates the data.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        if ("list" == url) {
            hasLoad = true
            list.clear()
            // A missing "total_page" gives 0, which is stored in new_total.
            new_total = jsonObject.optInt("total_page")
            // Because the list was cleared first, each response replaces the rows instead of
            // appending them.
            list.addAll(onLoadMore(jsonObject))
            adapter.reLoadAdapter(list)
            // tv_empty becomes the ListView's empty view only after a response arrives, and is
            // shown whenever the adapter has no rows.
            view!!.findViewById<ListView>(R.id.lv_list)!!.setEmptyView(view!!.findViewById<TextView>(R.id.tv_empty))
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        // Leaves the list and adapter untouched, so rows from the last success stay visible.
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long, list: List<*>?) {}
    override fun getHolder(position: Int): BaseHolder<JavaMpfQuanShepzBean?> {
        return MpfQuanShepzHolder(mContext)
    }

    override fun onLoadMore(jsonObject: JSONObject?): List<JavaMpfQuanShepzBean?> {
        val list = ArrayList<JavaMpfQuanShepzBean?>()
        // A missing or non-array "data" field yields an empty list. Otherwise each element is
        // parsed into one bean in array order.
        val jsonArray = jsonObject?.optJSONArray("data")
        if (jsonArray != null) {
            var i = 0
            while (i < jsonArray.length()) {
                val key = BaseParse.parse(jsonArray.optJSONObject(i).toString(), JavaMpfQuanShepzBean::class.java)
                list.add(key)
                i++
            }
        }
        return list
    }

    override fun getMoreUrl(): String? {
        // Returns null on the last page to signal that there is nothing more to fetch.
        return if (isLasePage()) {
            null
        } else url
    }

    override fun movePage() {
        // Steps new_page back by one, so the next url read uses the previous page.
        new_page--
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {}
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // Reloads using the current new_page, and the response goes through the same "list"
        // handling as loadData.
        loadNetData_get(url, null, "list")
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }
}
