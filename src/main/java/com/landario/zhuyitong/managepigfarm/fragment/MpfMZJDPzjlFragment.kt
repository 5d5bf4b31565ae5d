/*
 * Lists one id's paged records from the MZJD_DETAIL_PZJL endpoint, formatted with the id and
 * new_page. The base lazy fragment calls initData, which reads the id, and then loadData. loadData
 * and loadRefresh issue the same tagged "list" request, and on2Success replaces the backing list
 * with the parsed "data" array and records total_page. Passed to DefaultAdapter as its callback,
 * the fragment also provides row holders, the next-page URL and the page rollback. MpfRefresh
 * posts of type TYPE_PZJL or TYPE_MZJD_DETAIL restart from page 1 while it is visible.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDPzjlBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfMZJDPzjlHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.XuanFuListView

import org.json.JSONObject

class MpfMZJDPzjlFragment : BaseLazyFragment(), DefaultAdapterInterface<JavaMpfMZJDPzjlBean> {

    /**
     * Null until initData runs; the url getter depends on it.
     */
    var id: String? = null

    // Paged record list for the current id
    val url: String
        get() = String.format(UrlData.MZJD_DETAIL_PZJL, id, new_page)

    /**
     * Shared with the adapter by reference; it is cleared and refilled in place on each "list"
     * success.
     */
    var list = arrayListOf<JavaMpfMZJDPzjlBean>()
    private lateinit var adapter: DefaultAdapter<JavaMpfMZJDPzjlBean>

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Enables onEvent delivery until UIUtils.unregister runs in onDestroyView.
        UIUtils.register(this)

        val view = UIUtils.inflate(inflater, R.layout.base_xuanfulist_notitle)

        view.findViewById<XuanFuListView>(R.id.lv_list).setDivider(ColorDrawable(
                UIUtils.getColor(R.color.bg_5)))
        view.findViewById<XuanFuListView>(R.id.lv_list).setDividerHeight(UIUtils.dip2px(5))

        adapter = DefaultAdapter(view.findViewById<AbsListView>(R.id.lv_list) , list , this)

        view.findViewById<XuanFuListView>(R.id.lv_list).setAdapter(adapter)

        // The retry button becomes visible only after page 1 fails, and it re-requests the current
        // new_page.
        view.findViewById<TextView>(R.id.tv_err_refresh).setOnClickListener {
            loadRefresh(null)
        }
        return view
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * Becomes true on the first successful "list" response; isHasLoad returns it.
     */
    var hasLoad = false

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    fun onEvent(refresh: MpfRefresh) {

        // Events for other tabs, or any event arriving while not visible, are ignored.
        if ((refresh.type == MpfRefresh.TYPE_PZJL || refresh.type == MpfRefresh.TYPE_MZJD_DETAIL) && isVisibleState) {

            // The page is reset first because url reads new_page at the moment loadRefresh builds
            // the request.
            new_page = 1

            loadRefresh(null)

        }
    }

    override fun initData() {

        id = arguments?.getString("id")

    }

    override fun loadData() {

        // "list" tags the request; the callbacks receive that tag as their url argument, not the
        // address.
        loadNetData_get(url , null , "list")

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {

        dialog?.dismiss()

        if ("list" == url) {

            view!!.findViewById<TextView>(R.id.tv_err_refresh).visibility = View.GONE

            hasLoad = true

            // The old rows are dropped, so the list holds only the items of the latest response.
            list.clear()

            // Defaults to 0 if the response has no "total_page".
            new_total = jsonObject.optInt("total_page")

            list.addAll(onLoadMore(jsonObject))

            adapter.reLoadAdapter(list)

            // Attached once data is in, so the empty label shows only after a response with no
            // rows.
            view!!.findViewById<XuanFuListView>(R.id.lv_list)
                    .emptyView = view!!.findViewById<TextView>(R.id.tv_empty)

        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
        // Only a failed first page reveals the retry button; other pages show just the error
        // message.
        if (new_page == 1) {
            view!!.findViewById<TextView>(R.id.tv_err_refresh).visibility = View.VISIBLE
        }
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfMZJDPzjlBean> {
        return MpfMZJDPzjlHolder(mContext)
    }

    override fun onLoadMore(jsonObject: JSONObject?): MutableList<JavaMpfMZJDPzjlBean> {

        // Separate from the field of the same name; the caller appends this result to the field.
        val list = arrayListOf<JavaMpfMZJDPzjlBean>()

        val jsonArray = jsonObject?.optJSONArray("data")

        jsonArray?.let {

            // The range is empty when the array is empty; a null array skips the loop and returns
            // an empty list.
            for (i in 0..it.length() - 1) {

                list.add(BaseParse.parse(it.optJSONObject(i).toString() , JavaMpfMZJDPzjlBean::class.java))

            }

        }

        return list
    }

    override fun getMoreUrl(): String? {
        // null stops further loading once isLasePage is true; otherwise the current page's url is
        // returned.
        return if (isLasePage()) null else url
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun movePage() {

        // Rolls new_page back by one, for example from 2 to 1.
        new_page--

    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {

        loadNetData_get(url , null , "list")

    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long, list: List<*>?) {

    }

    companion object {

        /**
         * Puts the id into arguments under "id" so that initData can read it.
         */
        @JvmStatic
        fun getInstance(id: String) = MpfMZJDPzjlFragment().apply {

            arguments = Bundle().apply {

                putString("id", id)

            }

        }

    }
}
