/*
 * Shows a pull-to-refresh list whose rows are parsed from a JSON response. initView builds the
 * list view and an adapter over the shared list field. loadData and loadRefresh both request url
 * under the tag "list", and on2Success replaces the list contents with the parsed rows. Subclasses
 * supply url, tClass, refreshType and getTotalPage. The UIUtils registration made in initView is
 * undone in onDestroyView, and onEvent reloads the list when a BaseRefresh with a matching type
 * arrives.
 */
package com.landario.zhuyitong.base.fragment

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
import com.landario.zhuyitong.base.bean.BaseRefresh
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView

import org.json.JSONObject

/**
 * 列表fragment
 */
abstract class BaseListFragment<T, K : BaseRefresh> : BaseLazyFragment(), DefaultAdapterInterface<T>, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {
    /**
     * Created in initView over list, so it must not be used before the view exists; on2Success
     * reloads it on each "list" response.
     */
    lateinit var adapter: DefaultAdapter<T>
    //基础数据集合 传递给适配器
    var list: ArrayList<T> = ArrayList()

    /**
     * Set true only after a successful "list" response and reported through isHasLoad; nothing
     * here resets it to false.
     */
    var hasLoad = false

    abstract fun getTotalPage(jsonObject: JSONObject?): Int

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        UIUtils.register(this)
        val view = UIUtils.inflate(R.layout.base_list_notitle)
        mPullToRefreshView = view.findViewById(R.id.main_pull_refresh_view) as PullToRefreshView
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        // Footer loading is switched off, so only the header pull triggers a reload, which fits
        // the empty loadNextPage.
        mPullToRefreshView?.setHasFoot(false)
        val lv_list = view.findViewById(R.id.lv_list) as ListView
        initListView(lv_list)
        adapter = DefaultAdapter(view.findViewById(R.id.lv_list) as ListView, list, this)
        val findViewById = view.findViewById(R.id.lv_list) as ListView
        findViewById.adapter = adapter
        return view
    }

    open fun initListView(lv_list: ListView) {
        lv_list.setDivider(ColorDrawable(UIUtils.getColor(R.color.bg_5)))

        // dividerHeight is 5 dp, converted to pixels here, so a density-2 screen gets about 10 px.
        lv_list.dividerHeight = UIUtils.dip2px(dividerHeight)
    }

    private val dividerHeight: Int
        get() = 5

    override fun initData() {

    }

    abstract val tClass: Class<T>
    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * Pulling the header hands off to the interface's two-argument onHeaderRefresh, with this
     * fragment as the callback target.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        this.onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    override fun loadData() {
        loadNetData_get(url, null, "list")
    }

    abstract val url: String?
    /**
     * 刷新
     */
    abstract val refreshType: Int

    /**
     * 刷新
     */
    fun onEvent(result: BaseRefresh) {
        // The list reloads when the event type equals this list's refreshType, or when a subclass
        // accepts the event through getOtherRefreshType.
        if (result.type == refreshType) {
            onHeaderRefresh(mPullToRefreshView)
        } else if (getOtherRefreshType(result)) {
            onHeaderRefresh(mPullToRefreshView)
        }
    }

    /**
     * 刷新其他类型
     */
    open fun getOtherRefreshType(result: BaseRefresh): Boolean {
        return false
    }

    override fun on2Success(url: String?, jsonObject: JSONObject?, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        when (url) {
            "list" -> {
                hasLoad = true
                // Clearing before addAll makes each response replace the rows rather than append
                // to them, so a pull refresh does not duplicate entries.
                list.clear()
                new_total = getTotalPage(jsonObject)
                list.addAll(onLoadMore(jsonObject))
                adapter.reLoadAdapter(list)
                // The empty view is attached only once data has arrived, so the empty text stays
                // hidden while the first request runs; if the fragment's view is already gone,
                // this step is skipped.
                val root = view ?: return
                (root.findViewById(R.id.lv_list) as ListView).emptyView = root.findViewById(R.id.tv_empty) as TextView
            }
        }
    }

    override fun on2Failure(url: String?) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String?) {
        dialog?.show()
    }

    /**
     * Parses each object in the response's "data" array into tClass through BaseParse, so three
     * objects give three rows; a missing or non-array "data" yields an empty list, and the list
     * then shows its empty view.
     */
    override fun onLoadMore(jsonObject: JSONObject?): List<T> {
        val list_copy = ArrayList<T>()
        val data = jsonObject?.optJSONArray("data")
        if (data != null) {
            for (i in 0..data.length() - 1) {
                val optJSONObject = data.optJSONObject(i)
                val csBean = BaseParse.parse(optJSONObject.toString(), tClass)
                list_copy.add(csBean)
            }
        }
        return list_copy
    }


    override fun getMoreUrl(): String? {
        // On the last page this returns null instead of url, so no further page is requested from
        // it.
        if (isLasePage) {
            return null
        } else {
            return url
        }
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun movePage() {
        new_page = new_page - 1
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadNetData_get(url, null, "list")
    }


}
