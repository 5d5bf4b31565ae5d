/*
 * Shows a paged list of records for one id, taken from the fragment arguments and fetched with a
 * GET request whose URL is built from that id and the current page number. initData reads the id,
 * then loadData or loadRefresh send the request tagged "list", and on2Success refills the shared
 * list and stores the total page count. The fragment itself is the DefaultAdapterInterface
 * callback for DefaultAdapter, supplying holders, the load-more URL and the page rollback. A
 * matching MpfRefresh post resets to page 1 and reloads while the fragment is visible.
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
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDMyjlBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfMZJDMyjlHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.XuanFuListView

import org.json.JSONObject

class MpfMZJDMyjlFragment : BaseLazyFragment(), DefaultAdapterInterface<JavaMpfMZJDMyjlBean> {

    /**
     * Filled by initData from the "id" argument; the url getter reads it, so it must be set before
     * loadData runs.
     */
    var id: String? = null

    // Paged record list for the current id
    val url: String
        get() = String.format(UrlData.MZJD_DETAIL_FYJL, id, new_page)

    /**
     * The same instance is handed to DefaultAdapter, and on2Success clears and refills it in place
     * rather than replacing it.
     */
    var list = arrayListOf<JavaMpfMZJDMyjlBean>()
    private lateinit var adapter: DefaultAdapter<JavaMpfMZJDMyjlBean>

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Pairs with UIUtils.unregister in onDestroyView; between the two calls onEvent can
        // receive MpfRefresh posts.
        UIUtils.register(this)

        val view = UIUtils.inflate(inflater, R.layout.base_xuanfulist_notitle)

        view.findViewById<XuanFuListView>(R.id.lv_list).setDivider(ColorDrawable(
                UIUtils.getColor(R.color.bg_5)))
        view.findViewById<XuanFuListView>(R.id.lv_list).setDividerHeight(UIUtils.dip2px(5))

        adapter = DefaultAdapter(view.findViewById<AbsListView>(R.id.lv_list) , list , this)

        view.findViewById<XuanFuListView>(R.id.lv_list).setAdapter(adapter)

        // Retry reloads whatever page new_page points at; on2Failure shows this button only when
        // page 1 fails.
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
     * Set only after a successful "list" response and reported through isHasLoad.
     */
    var hasLoad = false

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    fun onEvent(refresh: MpfRefresh) {

        // Reacts to this tab's own type or the shared detail type, and only when visible, so a
        // hidden instance does not reload.
        if ((refresh.type == MpfRefresh.TYPE_MYJL || refresh.type == MpfRefresh.TYPE_MZJD_DETAIL) && isVisibleState) {

            // Must come before loadRefresh, because the url getter reads new_page when the request
            // is built.
            new_page = 1

            loadRefresh(null)

        }
    }

    override fun initData() {

        id = arguments?.getString("id")

    }

    override fun loadData() {

        // The third argument is a tag that comes back as the url parameter of on2Success and
        // on2Failure.
        loadNetData_get(url , null , "list")

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {

        dialog?.dismiss()

        if ("list" == url) {

            view!!.findViewById<TextView>(R.id.tv_err_refresh).visibility = View.GONE

            hasLoad = true

            // Each successful "list" response replaces the whole list, so only the fetched page's
            // items are shown.
            list.clear()

            // optInt yields 0 when "total_page" is missing.
            new_total = jsonObject.optInt("total_page")

            list.addAll(onLoadMore(jsonObject))

            adapter.reLoadAdapter(list)

            // Set after the data arrives, so the empty TextView appears only once a response has
            // produced an empty list.
            view!!.findViewById<XuanFuListView>(R.id.lv_list)
                    .emptyView = view!!.findViewById<TextView>(R.id.tv_empty)

        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
        // Later-page failures skip the retry button and show only the showErr message.
        if (new_page == 1) {
            view!!.findViewById<TextView>(R.id.tv_err_refresh).visibility = View.VISIBLE
        }
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfMZJDMyjlBean> {
        return MpfMZJDMyjlHolder(mContext)
    }

    override fun onLoadMore(jsonObject: JSONObject?): MutableList<JavaMpfMZJDMyjlBean> {

        // Local list shadows the field; the result is a fresh list that the caller adds to the
        // field.
        val list = arrayListOf<JavaMpfMZJDMyjlBean>()

        val jsonArray = jsonObject?.optJSONArray("data")

        jsonArray?.let {

            // A missing "data" array or one of length 0 gives an empty list; three entries give i
            // = 0, 1, 2.
            for (i in 0..it.length() - 1) {

                list.add(BaseParse.parse(it.optJSONObject(i).toString() , JavaMpfMZJDMyjlBean::class.java))

            }

        }

        return list
    }

    override fun getMoreUrl(): String? {
        // Returns null once isLasePage reports the last page, so no further page is requested.
        return if (isLasePage()) null else url
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun movePage() {
        // Steps back one page, for example from 3 to 2, so the next url built targets the previous
        // page again.
        new_page--
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {

        loadNetData_get(url , null , "list")

    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long, list: List<*>?) {

    }

    companion object {

        /**
         * Stores the id under "id" in the arguments Bundle, the key initData reads back.
         */
        @JvmStatic
        fun getInstance(id: String) = MpfMZJDMyjlFragment().apply {

            arguments = Bundle().apply {

                putString("id", id)

            }

        }

    }

}
