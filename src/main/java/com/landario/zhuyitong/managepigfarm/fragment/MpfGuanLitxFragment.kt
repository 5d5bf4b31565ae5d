/*
 * Shows a pull-to-refresh list of items parsed from a server response. initView registers for
 * events, builds the ListView and binds a DefaultAdapter to the shared `list`. A pull gesture or
 * an MpfRefresh event of type TYPE_GLTX starts a refresh, and loadData or loadRefresh issues a GET
 * tagged "list". on2Success then replaces the list contents with the parsed "data" array and
 * records the page total.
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
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfGuanLitxBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfGuanLitxHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView

import org.json.JSONObject

/**
 * 管理提醒
 */
class MpfGuanLitxFragment : BaseLazyFragment(), DefaultAdapterInterface<JavaMpfGuanLitxBean>, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {
    /**
     * Set true after the first successful "list" response and reported through isHasLoad.
     */
    var hasLoad = false
    /**
     * Backs the adapter; each successful load clears and refills it rather than appending.
     */
    var list = ArrayList<JavaMpfGuanLitxBean>()
    /**
     * Created in initView; on2Success uses it, so a response arriving before initView would throw.
     */
    private lateinit var adapter: DefaultAdapter<JavaMpfGuanLitxBean>
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registration lets onEvent receive MpfRefresh events; onDestroyView undoes it.
        UIUtils.register(this)
        val view = UIUtils.inflate(inflater, R.layout.base_list_notitle)
        mPullToRefreshView = view.findViewById(R.id.main_pull_refresh_view)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        mPullToRefreshView?.setHasFoot(false)
        // Gives the list a 5 dp divider in the bg_5 colour.
        view.findViewById<ListView>(R.id.lv_list)
                .divider = ColorDrawable(UIUtils.getColor(R.color.bg_5))
        view.findViewById<ListView>(R.id.lv_list)
                .dividerHeight = UIUtils.dip2px(5)
        // Passing this as DefaultAdapterInterface makes the adapter call back into getHolder and
        // onItemClick here.
        adapter = DefaultAdapter<JavaMpfGuanLitxBean>(view.findViewById(R.id.lv_list),
                list, this)
        view.findViewById<ListView>(R.id.lv_list).adapter = adapter
        return view
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        // Unregisters before super so no refresh event reaches a fragment whose view is being torn
        // down.
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long, list: List<*>?) {
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Delegates to the two-argument onHeaderRefresh, passing this fragment as the
        // PullToRefreshInterface.
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {
    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    fun onEvent(refresh: MpfRefresh) {
        // Only TYPE_GLTX triggers a refresh; every other type is ignored.
        if (refresh.type == MpfRefresh.TYPE_GLTX) {
            onHeaderRefresh(mPullToRefreshView)
        }
    }

    override fun loadData() {
        // The third argument "list" is the tag that on2Start, on2Success and on2Failure receive as
        // `url`.
        loadNetData_get(url, null, "list")
    }

    /**
     * For example, {"total_page":3,"data":[{…},{…}]} sets new_total to 3 and leaves two beans in
     * the list; a missing total_page gives 0.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<*>?) {
        dialog?.dismiss()
        if ("list" == url) {
            hasLoad = true
            list.clear()
            super.new_total = jsonObject.optInt("total_page")
            list.addAll(onLoadMore(jsonObject))
            adapter.reLoadAdapter(list)
            // Attached after the data so tv_empty shows only when the list is empty.
            view!!.findViewById<ListView>(R.id.lv_list).emptyView = view!!.findViewById<TextView>(R.id.tv_empty)
        }
    }

    /**
     * On failure the list keeps its previous contents; only an error is shown.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfGuanLitxBean> {
        return MpfGuanLitxHolder(mContext)
    }

    /**
     * Parses each element of "data" into a bean. A missing "data" yields an empty list, and an
     * empty array gives the empty range 0..-1.
     */
    override fun onLoadMore(jsonObject: JSONObject?): MutableList<JavaMpfGuanLitxBean> {
        val list = ArrayList<JavaMpfGuanLitxBean>()
        val items = jsonObject?.optJSONArray("data")
        if (items != null)
            for (i in 0..(items.length() - 1)) {
                val mpfMZJDBean = BaseParse.parse(items.optJSONObject(i).toString(), JavaMpfGuanLitxBean::class.java)
                list.add(mpfMZJDBean)
            }
        return list
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    /**
     * Returns null on the last page; otherwise it returns the URL for the current new_page.
     */
    override fun getMoreUrl(): String? {
        if (isLasePage())
            return null
        return url
    }

    /**
     * Steps the page counter back by one.
     */
    override fun movePage() {
        new_page--
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadNetData_get(url, null, "list")
    }

    /**
     * The page number is appended to GUANLITX_LIST, so page 2 gives GUANLITX_LIST + "2".
     */
    val url: String
        get() = UrlData.GUANLITX_LIST + new_page
}
