/*
 * Shows a pull-to-refresh list of JavaMpfDaiChanmzBean items in a lazily loaded fragment. A header
 * pull, or an MpfRefresh event of type TYPE_CZDJ, requests the URL for the current new_page under
 * the tag "list". On success the response's "data" array is parsed into beans that replace the
 * list contents and are pushed into the DefaultAdapter. The fragment registers with UIUtils in
 * initView and unregisters in onDestroyView, so events arrive only while its view exists.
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
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfDaiChanmzBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfDaiChanmzHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView

import org.json.JSONObject

class MpfDaiChanmzFragment : BaseLazyFragment(), DefaultAdapterInterface<JavaMpfDaiChanmzBean>, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {
    /**
     * Set only after a "list" response succeeds and returned through isHasLoad; nothing here
     * resets it.
     */
    var hasLoad = false
    private lateinit var adapter: DefaultAdapter<JavaMpfDaiChanmzBean>
    /**
     * Shared with the adapter; on2Success clears and refills it in place before calling
     * reLoadAdapter.
     */
    var list = ArrayList<JavaMpfDaiChanmzBean>()
    override fun initData() {}

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with the unregister in onDestroyView so onEvent stops receiving once the view is
        // torn down.
        UIUtils.register(this)
        val mView = UIUtils.inflate(inflater, R.layout.base_list_notitle)
        mPullToRefreshView = mView.findViewById(R.id.main_pull_refresh_view)
        mPullToRefreshView?.apply {
            setOnHeaderRefreshListener(this@MpfDaiChanmzFragment)
            // The footer is turned off and loadNextPage is empty, so only header refreshes fetch
            // data.
            setHasFoot(false)
        }
        val listView = mView.findViewById<ListView>(R.id.lv_list)
        listView.divider = ColorDrawable(UIUtils.getColor(R.color.bg_5))
        listView.dividerHeight = UIUtils.dip2px(5)
        adapter = DefaultAdapter(mView.findViewById(R.id.lv_list), list, this)
        listView.adapter = adapter
        return mView
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, mList: List<*>?) {}

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Passes this fragment as the PullToRefreshInterface to an inherited overload.
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    /**
     * Called with MpfRefresh events; any type other than TYPE_CZDJ is ignored.
     */
    fun onEvent(refresh: MpfRefresh) {
        if (refresh.type == MpfRefresh.TYPE_CZDJ) {
            onHeaderRefresh(mPullToRefreshView)
        }
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {}

    override fun loadData() {
        // The "list" tag is what on2Success matches to handle the response.
        loadNetData_get(getUrl(), null, "list")
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<out Any>?) {
        dialog?.dismiss()
        when (url) {
            "list" -> {
                hasLoad = true
                // Clearing first makes each response replace the rows rather than add to them.
                list.clear()
                new_total = jsonObject.optInt("total_page")
                list.addAll(onLoadMore(jsonObject))
                adapter.reLoadAdapter(list)
                // The empty view is attached only after a response arrives.
                requireView().findViewById<ListView>(R.id.lv_list).emptyView = requireView().findViewById<TextView>(R.id.tv_empty)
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

    override fun getHolder(position: Int): BaseHolder<JavaMpfDaiChanmzBean> {
        return MpfDaiChanmzHolder(mContext)
    }

    /**
     * A missing "data" array gives an empty list; an empty array gives the range 0..-1, which runs
     * no iterations.
     */
    override fun onLoadMore(jsonObject: JSONObject?): MutableList<JavaMpfDaiChanmzBean> {
        val mlist = ArrayList<JavaMpfDaiChanmzBean>()
        val array = jsonObject?.optJSONArray("data")
        array?.apply {
            for (i in 0..length() - 1) {
                mlist.add(BaseParse.parse(array.optJSONObject(i).toString(), JavaMpfDaiChanmzBean::class.java))
            }
        }
        return mlist
    }

    override fun getMoreUrl(): String? {
        // Returns null once isLasePage reports the last page; otherwise the same URL as a refresh.
        return if (isLasePage()) null else getUrl()
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun movePage() {
        // Steps new_page back by one, for example from 3 to 2.
        new_page--
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadNetData_get(getUrl(), null, "list")
    }

    fun getUrl(): String {
        // Appends the page number as text, so page 2 gives DCMZ_LIST followed by "2".
        return UrlData.DCMZ_LIST + new_page
    }
}
