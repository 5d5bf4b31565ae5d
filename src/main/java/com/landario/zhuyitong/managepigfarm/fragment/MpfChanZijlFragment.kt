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
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfChanZijlBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfChanZijlHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import org.json.JSONObject

class MpfChanZijlFragment : BaseLazyFragment(), DefaultAdapterInterface<JavaMpfChanZijlBean>, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {
    /**
     * Becomes true only after the first successful "list" response, and is reported through
     * isHasLoad.
     */
    var hasLoad = false
    /**
     * This same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    var list = ArrayList<JavaMpfChanZijlBean>()
    private lateinit var adapter: DefaultAdapter<JavaMpfChanZijlBean>
    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paired with unregister in onDestroyView, so onEvent stops arriving once the view is
        // gone.
        UIUtils.register(this)
        val inflate = UIUtils.inflate(inflater, R.layout.base_list_notitle)
        mPullToRefreshView = inflate.findViewById(R.id.main_pull_refresh_view)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        // The footer is turned off, which matches loadNextPage below doing nothing: only header
        // refresh reloads data.
        mPullToRefreshView?.setHasFoot(false)
        inflate.findViewById<ListView>(R.id.lv_list).setDivider(ColorDrawable(UIUtils.getColor(R.color.bg_5)))
        inflate.findViewById<ListView>(R.id.lv_list).setDividerHeight(UIUtils.dip2px(5))
        adapter = DefaultAdapter(inflate.findViewById(R.id.lv_list), list, this)
        inflate.findViewById<ListView>(R.id.lv_list).adapter = adapter
        return inflate
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * Passes the pull gesture on to the two-argument onHeaderRefresh from PullToRefreshInterface,
     * using the stored view.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, this)
    }

    /**
     * The current page number is appended to the base URL; for example, new_page 3 gives CZDJ_LIST
     * followed by "3".
     */
    val url: String
        get() = UrlData.CZDJ_LIST + new_page

    /**
     * Returns null once the last page is reached, so no further URL is offered.
     */
    override fun getMoreUrl(): String? =
        if (isLasePage()) null else url

    override fun getMoreParams(): RequestParams? =
        null

    /**
     * Steps the page counter back by one.
     */
    override fun movePage() {
        new_page--
    }

    override fun loadData() {
        loadNetData_get(url, null, "list")
    }

    /**
     * Here `url` is the request tag ("list"), not the address. Clearing first means each response
     * replaces the rows instead of adding to them.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        if (url.equals("list")) {
            hasLoad = true
            list.clear()
            new_total = jsonObject.optInt("total_page")
            list.addAll(onLoadMore(jsonObject))
            adapter.reLoadAdapter(list)
            // The empty view is attached only after data arrives, so the empty text cannot show
            // before the first response.
            view!!.findViewById<ListView>(R.id.lv_list).setEmptyView(view!!.findViewById<TextView>(R.id.tv_empty))
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun isHasLoad(): Boolean =
        hasLoad

    override fun getHolder(position: Int): BaseHolder<JavaMpfChanZijlBean> {
        return MpfChanZijlHolder(mContext)
    }

    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        l: Long,
        list: List<*>?
    ) {
    }

    override fun initData() {}
    /**
     * If the "data" array is absent, this returns an empty list. Otherwise each element is turned
     * back into text and parsed into a bean, keeping the server's order.
     */
    override fun onLoadMore(jsonObject: JSONObject?): List<JavaMpfChanZijlBean> {
        val list: MutableList<JavaMpfChanZijlBean> = ArrayList()
        val array = jsonObject?.optJSONArray("data")
        if (array != null) {
            for (i in 0 until array.length()) {
                val bean = BaseParse.parse(array.optJSONObject(i).toString(), JavaMpfChanZijlBean::class.java)
                list.add(bean)
            }
        }
        return list
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView) {

    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {
        loadNetData_get(url, null, "list")
    }

    fun onEvent(refresh: MpfRefresh) {
        // Events of any other MpfRefresh type are ignored.
        if (refresh.type == MpfRefresh.TYPE_CZDJ) {
            onHeaderRefresh(mPullToRefreshView)
        }
    }
}
