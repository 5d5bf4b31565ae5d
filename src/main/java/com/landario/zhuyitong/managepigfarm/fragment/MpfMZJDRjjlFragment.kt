/*
 * Shows a paged list of records for one item id, fetched over GET and parsed into
 * JavaMpfMZJDRjjlBean rows that MpfMZJDRsjlHolder renders. getInstance stores the id in the
 * arguments, initData copies it into id_2, and the url getter combines id_2 with the current
 * new_page each time it is read. loadData, loadRefresh and the error view's click all send that
 * same request tagged "list", and on2Success replaces the whole list with the parsed page. A
 * matching MpfRefresh event reloads from page 1, but only while the fragment is visible. The event
 * subscription is registered in initView and dropped in onDestroyView.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDRjjlBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfMZJDRsjlHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.XuanFuListView

import org.json.JSONObject

class MpfMZJDRjjlFragment : BaseLazyFragment(), DefaultAdapterInterface<JavaMpfMZJDRjjlBean> {

    var list = ArrayList<JavaMpfMZJDRjjlBean>()

    /**
     * Computed on every read, so a change to new_page or id_2 affects the next request; the first
     * format argument is the id and the second is the page number.
     */
    val url: String
        get() = String.format(UrlData.MZJD_DETAIL_RJJL, id_2, new_page)

    /**
     * The setter is exposed to Java callers under the name setId.
     */
    @set:JvmName("setId")
    var id_2: String? = null

    private lateinit var adapter: DefaultAdapter<JavaMpfMZJDRjjlBean>

    /**
     * Set only after a successful "list" response, and reported through isHasLoad.
     */
    var hasLoad = false

    override fun isHasLoad(): Boolean {
        return this.hasLoad
    }

    override fun loadData() {
        loadNetData_get(url, null, "list")
    }

    /**
     * 收到对应的刷新事件且界面可见时，从第一页重新加载
     */
    fun onEvent(refresh: MpfRefresh) {
        if (refresh.type == MpfRefresh.TYPE_RSMZ_GLTX || refresh.type == MpfRefresh.TYPE_MZJD_DETAIL) {
            if (isVisibleState) {
                // Reset before loadRefresh because url reads new_page at the moment the request is
                // built.
                new_page = 1
                loadRefresh(null)
            }
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        UIUtils.register(this)
        val view = UIUtils.inflate(inflater, R.layout.base_xuanfulist_notitle)
        view.findViewById<XuanFuListView>(R.id.lv_list).setDivider(ColorDrawable(UIUtils.getColor(R.color.bg_5)))
        view.findViewById<XuanFuListView>(R.id.lv_list).setDividerHeight(UIUtils.dip2px(5))
        adapter = DefaultAdapter(view.findViewById(R.id.lv_list), list, this)
        view.findViewById<XuanFuListView>(R.id.lv_list).adapter = adapter
        // The error text doubles as a retry control that repeats the current request.
        view.findViewById<TextView>(R.id.tv_err_refresh).setOnClickListener(View.OnClickListener {
            loadRefresh(null)
        })
        return view
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun initData() {
        id_2 = arguments?.getString("id")
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
        // The retry view appears only when the first page fails; a failure on a later page only
        // shows the error message.
        if (new_page == 1) {
            view!!.findViewById<TextView>(R.id.tv_err_refresh).setVisibility(View.VISIBLE)
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        when (url) {
            "list" -> {
                view!!.findViewById<TextView>(R.id.tv_err_refresh).setVisibility(View.GONE)
                hasLoad = true
                // Clearing first means each success replaces the rows with this response's page
                // rather than appending to them.
                list?.clear()
                new_total = jsonObject.optInt("total_page")
                list.addAll(onLoadMore(jsonObject))
                adapter.reLoadAdapter(list)
                // The empty view is attached only after data arrives, so it cannot show before the
                // first response.
                view!!.findViewById<XuanFuListView>(R.id.lv_list).setEmptyView(view!!.findViewById(R.id.tv_empty))
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {

    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfMZJDRjjlBean> {
        return MpfMZJDRsjlHolder(mContext)
    }

    override fun onLoadMore(jsonObject: JSONObject?): MutableList<JavaMpfMZJDRjjlBean> {
        val list = arrayListOf<JavaMpfMZJDRjjlBean>()
        val jsonArray = jsonObject?.optJSONArray("data")
        if (jsonArray != null) {
            // An absent "data" array leaves the result empty, and a zero-length array makes this
            // range empty.
            for (i in 0..jsonArray.length() - 1) {
                val bean = BaseParse.parse(jsonArray.optJSONObject(i).toString(), JavaMpfMZJDRjjlBean::class.java)
                list.add(bean)
            }
        }
        return list
    }

    override fun getMoreUrl(): String? {
        // Null tells the caller there is no further page once isLasePage reports the last one.
        return if (isLasePage()) null else url
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun movePage() {
        new_page--
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadNetData_get(url, null, "list")
    }

    companion object {

        @JvmStatic
        fun getInstance(id: String): MpfMZJDRjjlFragment {
            val fragment = MpfMZJDRjjlFragment()
            val args = Bundle()
            args.putString("id", id)
            fragment.setArguments(args)
            return fragment
        }
    }

}
