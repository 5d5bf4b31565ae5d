/*
 * Shows a pull-to-refresh list of RuiQiListBean items for one type_id, read from the fragment
 * arguments that getInstance sets. loadData sends a GET to a URL built from new_page and type_id.
 * on2Success reads the "pages" count, parses the "data" array, appends the items to totalList and
 * reloads the adapter. A pull-down clears the list before loading again. Tapping a row opens
 * PlayPigActivity for that item's aid.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.home.PlayPigActivity
import com.landario.zhuyitong.home.bean.RuiQiListBean
import com.landario.zhuyitong.home.holder.RQItemHolder
import com.landario.zhuyitong.view.PullToRefreshView
import org.json.JSONObject

class RuiQiFragment : BaseLazyFragment(), DefaultAdapterInterface<RuiQiListBean>, PullToRefreshView.OnHeaderRefreshListener {
    private var type_id: String? = null
    /**
     * Becomes true only after a successful response and goes back to false when a request starts
     * or fails; isHasLoad reports it to the base class.
     */
    private var hasLoad = false
    private val totalList = arrayListOf<RuiQiListBean>()
    private var adapter: DefaultAdapter<RuiQiListBean>? = null//适配器
    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = with(inflater.inflate(R.layout.layout_basepull_listview_fragment, container, false)) {
        mPullToRefreshView = findViewById<View>(R.id.mPullToRefreshView) as PullToRefreshView
        mPullToRefreshView!!.setHasFoot(false)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this@RuiQiFragment)
        val listView = findViewById<View>(R.id.basepull_listview_listview) as ListView
        // The adapter is built on the same totalList that on2Success appends to and loadRefresh
        // clears.
        adapter = DefaultAdapter(listView, totalList, this@RuiQiFragment)
        listView.adapter = adapter
        this
    }

    override fun initData() {
        // type_id stays null if the fragment was not created through getInstance.
        type_id = arguments?.getString(ARG_PARAM1)
    }

    override fun loadData() {
        loadNetData_get(url, null)
    }

    private val url: String
        get() {
            // new_page fills the first placeholder of RUIQI_LIST and type_id the second, so page 2
            // of type "5" passes 2 and then "5".
            return String.format(ConstantsUrl.RUIQI_LIST, new_page, type_id)
        }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        hasLoad = true
        // getInt throws if "pages" is missing, so nothing is appended on such a response.
        new_total = jsonObject.getInt("pages")
        // Results are appended rather than replacing the list, so a fresh load depends on
        // loadRefresh clearing it first.
        totalList.addAll(getList(jsonObject))
        adapter!!.reLoadAdapter(totalList)
    }

    override fun on2Failure(url: String) {
        hasLoad = false
    }

    override fun on2Start(url: String) {
        hasLoad = false
    }

    override fun getHolder(position: Int): BaseHolder<RuiQiListBean> = RQItemHolder(activity)

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        val aid = (list!![position] as RuiQiListBean).aid
        PlayPigActivity.goHere(aid, false)
    }

    override fun onLoadMore(jsonObject: JSONObject): List<RuiQiListBean> = getList(jsonObject)

    /**
     * Each array element is turned back into a string and parsed with BaseParse. An empty "data"
     * array gives an empty list.
     */
    private fun getList(jsonObject: JSONObject): List<RuiQiListBean> =with(jsonObject.getJSONArray("data")){
        val dataList = arrayListOf<RuiQiListBean>()
        for(i in 0 until length()){
            dataList.add(BaseParse.parse(getJSONObject(i).toString(), RuiQiListBean::class.java))
        }
        dataList
    }

    override fun getMoreUrl(): String? {
        // Returning null on the last page means no further URL is given; otherwise the same
        // page-based URL is reused.
        return if (isLasePage()) {
            null
        } else url
    }

    override fun movePage() {
        // Steps new_page back by one.
        new_page--
    }

    override fun getMoreParams(): RequestParams? = null

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // Clearing before loadData keeps the refreshed first page from being added after the old
        // items.
        totalList.clear()
        loadData()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        super.onHeaderRefresh(view, adapter, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PARAM1 = "type_id"

        /**
         * 创建带 type_id 参数的新实例
         *
         * @return A new instance of fragment RuiQiFragment.
         */
        @JvmStatic
        fun getInstance(param1: String): RuiQiFragment = RuiQiFragment().apply {
            // Stores the argument under the "type_id" key, which initData reads back.
            arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
            }
        }

    }


}
