/*
 * Shows one paginated list of JavaMpfRenShenglBean records from UrlData.MZ_RSGL_LIST, with
 * pull-to-refresh and no load-more footer. Pull-down and MpfRefresh events go through the base
 * class refresh path to loadRefresh. Each "list" response replaces the shared list and updates the
 * adapter and the tv_empty view. The search header switches type to 1 and requests filtered data.
 * Before the first search, searchByEh saves the plain list and page state so that searchOver can
 * restore them without a new request.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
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
import com.landario.zhuyitong.managepigfarm.MpfRSMZDetailActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfRenShenglBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfRenShenglHolder
import com.landario.zhuyitong.managepigfarm.holder.MpfSearchHeadHolder
import com.landario.zhuyitong.managepigfarm.newinterface.HeaderSearchInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import org.json.JSONObject

class MpfRenShenglFragment : BaseLazyFragment(), DefaultAdapterInterface<JavaMpfRenShenglBean>,
        PullToRefreshView.OnHeaderRefreshListener, HeaderSearchInterface, PullToRefreshInterface {
    /**
     * Created in initView over the same list instance, so every reload passes that instance back
     * to it.
     */
    private var adapter: DefaultAdapter<JavaMpfRenShenglBean>? = null
    private var headerHolder: MpfSearchHeadHolder? = null
    /**
     * Becomes true after the first successful "list" response, and isHasLoad reports it.
     */
    private var hasLoad = false
    var type = 0 //是否是搜索开胎耳号

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with unregister in onDestroyView so onEvent only receives MpfRefresh signals
        // while the view exists.
        UIUtils.register(this)
        val view = UIUtils.inflate(inflater, R.layout.base_list_notitle)
        mPullToRefreshView = view.findViewById(R.id.main_pull_refresh_view)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        //不显示加载更多
        mPullToRefreshView?.setHasFoot(false)
        val LV = view.findViewById<ListView>(R.id.lv_list)
        val bg5 = ColorDrawable(UIUtils.getColor(R.color.bg_5))
        LV.setDivider(bg5)
        LV.dividerHeight = UIUtils.dip2px(5)
        // The adapter and this fragment as DefaultAdapterInterface supply the item holders and
        // click handling.
        adapter = DefaultAdapter(view.findViewById<View>(R.id.lv_list) as AbsListView, list, this)
        headerHolder = MpfSearchHeadHolder(mContext, this)
        // The search header is added before the adapter is set, which older ListView versions
        // require.
        view.findViewById<ListView>(R.id.lv_list).addHeaderView(headerHolder?.rootView)
        view.findViewById<ListView>(R.id.lv_list).adapter = adapter
        return view
    }


    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun initData() {}

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Hands the refresh to the base class's two-argument overload, with this fragment as the
        // PullToRefreshInterface.
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    override fun loadData() {
        // The "list" tag is the key on2Success checks; url already reflects type and new_page.
        loadNetData_get(url, null, "list")
    }


    override fun on2Start(url: String) {
        if (dialog != null) {
            dialog!!.show()
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        // Only "list" responses are handled; they replace the rows rather than append, since there
        // is no next-page loading.
        if (url == "list") {
            hasLoad = true
            list.clear()
            // total_page is kept in new_total, which searchByEh saves and searchOver restores.
            new_total = jsonObject.optInt("total_page")
            list.addAll(onLoadMore(jsonObject))
            adapter!!.reLoadAdapter(list)
            if (list.size == 0) {
                view!!.findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
            } else {
                view!!.findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
            }
        }
    }

    override fun on2Failure(url: String) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        UIUtils.showErr()
    }


    override fun getHolder(position: Int): BaseHolder<JavaMpfRenShenglBean> {
        return MpfRenShenglHolder(mContext)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, `val`: Long, list: List<*>?) {

        // The cast expects the clicked element to be a JavaMpfRenShenglBean; its id opens the
        // detail screen.
        val id = (list?.get(position) as JavaMpfRenShenglBean).id
        MpfRSMZDetailActivity.goHere(id)

    }

    /**
     * Parses each element of the "data" array with BaseParse; a null object or missing array
     * returns an empty list.
     */
    override fun onLoadMore(jsonObject: JSONObject?): List<JavaMpfRenShenglBean> {
        val list = ArrayList<JavaMpfRenShenglBean>()
        val arrayDatas = jsonObject?.optJSONArray("data")
        arrayDatas?.run {
            var i = 0
            // For length 3 the loop visits 0, 1 and 2 and breaks at 2; for length 0 the condition
            // 0 <= -1 fails at once.
            while (i <= length() - 1) {
                list.add(BaseParse.parse(optJSONObject(i).toString(), JavaMpfRenShenglBean::class.java))
                if (i == length() - 1) {
                    break
                }
                i++
            }
            return list
        } ?: return list
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun getMoreUrl(): String? {
        // Returns null when isLasePage reports the last page, and the normal url otherwise.
        return if (isLasePage()) {
            null
        } else url
    }

    override fun movePage() {
        new_page = new_page - 1
    }

    /**
     * The first format argument is eh_search while type is 1, and an empty string otherwise; the
     * second is new_page.
     */
    val url: String
        get() = if (type == 1) {
            String.format(UrlData.MZ_RSGL_LIST, eh_search, new_page)
        } else {
            String.format(UrlData.MZ_RSGL_LIST, "", new_page)
        }

    var old_page = 1 //下一次请求数据的页码
    var old_total = 1//总页数
    /**
     * Snapshot of the rows shown before searching began, restored by searchOver.
     */
    private val list_old = ArrayList<JavaMpfRenShenglBean>()
    var eh_search: String? = null
    override fun searchByEh(eh_search: String) {
        // The snapshot is taken only from the plain list: after searching "A" then "B", the second
        // call skips it, so searchOver still restores the pre-search rows.
        if (type == 0) {
            list_old.clear()
            old_page = new_page
            old_total = new_total
            list_old.addAll(list)
        }
        this.eh_search = eh_search
        type = 1
        // Refreshing after setting type to 1 makes url include the search text.
        onHeaderRefresh(mPullToRefreshView)
    }

    /**
     * Restores the saved rows, page and total locally and makes no network request.
     */
    override fun searchOver() {
        type = 0
        new_page = old_page
        new_total = old_total
        list.clear()
        list.addAll(list_old)
        if (list.size == 0) {
            view!!.findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
        }
        adapter!!.reLoadAdapter(list)
    }

    /**
     * Left empty because the footer is disabled, so there is no paging beyond the refresh.
     */
    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadNetData_get(url, null, "list")
    }

    /**
     * Declared here but initialized during construction, before initView uses it.
     */
    private val list = ArrayList<JavaMpfRenShenglBean>()

    /*接收反馈的刷新提醒信号，用来刷新自己的数据*/
    fun onEvent(refresh: MpfRefresh) {
        // A TYPE_MZJD_DETAIL signal is ignored; any other MpfRefresh type reloads the list.
        if (refresh.type == MpfRefresh.TYPE_MZJD_DETAIL) {
            return
        }
        onHeaderRefresh(mPullToRefreshView)
    }
}
