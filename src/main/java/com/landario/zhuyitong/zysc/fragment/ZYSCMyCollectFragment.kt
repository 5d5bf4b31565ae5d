/*
 * Shows a pull-to-refresh goods grid for one of three pages, chosen by the "id" argument: 0 is
 * footprints, 1 is the collection and 3 is past purchases. getInstance packs the arguments,
 * initData reads them back, and initView builds the grid and its DefaultAdapter. loadData restarts
 * at page 1 and requests getUrl() under the tag "list". on2Success appends the parsed goods to the
 * shared list, takes page and total from the response and reloads the adapter. getMoreUrl keeps
 * returning the next URL until isLasePage() reports the end.
 */
package com.landario.zhuyitong.zysc.fragment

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
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.HeaderGridView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder

import org.json.JSONObject

class ZYSCMyCollectFragment : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener, On2ScrollListener, DefaultAdapterInterface<AllGoodsGridInface>{
    override fun on2Start(url: String) {
    }

    private lateinit var mainpullrefreshview: PullToRefreshView
    private var tvempty: TextView? = null
    private var gv: HeaderGridView? = null
    private var adapter: DefaultAdapter<AllGoodsGridInface>? = null
    private var index: Int = 0
    private var isHasLoad: Boolean = false
    private var empty_str: String? = null
    private var pro_str_tree = 0
    private var searchParams: String? = null

    override var pageAppId: String = "zhueshop"

    /**
     * The title follows index; 2 or any other value yields an empty name.
     */
    override var pageChineseName: String = ""
        get() {
            return when(index){
                0 -> "我的街-我的足迹页"
                1 -> "我的街-我的收藏页"
                3 -> "我的街-曾经买过页"
                else ->""
            }
        }

    override fun getHolder(position: Int): BaseHolder<AllGoodsGridInface> = ZYSCGoodsShowHolder(ZYSCGoodsShowHolder.TYPE_SEARCH)

    override fun getMoreUrl(): String? {
        // Besides building the URL, getUrl also rewrites the empty-view text.
        return if(isLasePage()){
            null
        }else {
            getUrl()
        }
    }


    /**
     * Holds the goods from every page loaded so far; only loadData clears it.
     */
    private val list = ArrayList<AllGoodsGridInface>()

    override fun getMoreParams(): RequestParams? = null

    override fun isHasLoad(): Boolean = isHasLoad

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = UIUtils.inflate(inflater, R.layout.base_gridview_notitle)
        mainpullrefreshview = view.findViewById(R.id.mainpullrefreshview) as PullToRefreshView
        tvempty = view.findViewById(R.id.tv_empty) as TextView
        mPullToRefreshView = view.findViewById(R.id.mainpullrefreshview) as PullToRefreshView
        gv = view.findViewById(R.id.gv) as HeaderGridView
        mPullToRefreshView!!.setHasFoot(false)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        adapter = DefaultAdapter(gv!!, null, this, this, true, false, false, true)
        gv!!.adapter = adapter
        return view
    }

    override fun loadData() {
        // Resetting the page and clearing the list first makes a refresh replace the items instead
        // of appending to them.
        new_page = 1
        list.clear()
        loadNetData_get(getUrl(), null, "list")
    }

    private fun getUrl(): String {
        // Example: index 0, pro_str_tree 5, searchParams "&kw=x" and page 2 give MY_ZJ +
        // "&pro_str_tree=5&kw=x&page=2". searchParams is appended as is, so it must carry its own
        // "&".
        val s: String = when (index) {
            0 -> {
                empty_str = "暂无数据"
                URLData.MY_ZJ + "&pro_str_tree=" + pro_str_tree + (searchParams ?: "")
            }
            1 -> {
                empty_str = "还没有收藏商品哦!"
                URLData.ZYSC_MYCOLLECT
            }
            3 -> {
                empty_str = "还没有购买记录"
                URLData.MY_GMJL
            }
            else -> ""
        }
        // Needs initView to have run, because tvempty is assigned there.
        tvempty!!.text = empty_str
        return s + "&page=" + new_page
    }

    override fun on2Success(url: String, response: JSONObject, vararg params: Any?) {
        // Only the "list" response is parsed; any other tag reloads the list through
        // onHeaderRefresh.
        if(url == "list") {
            isHasLoad = true
            list.addAll(onLoadMore(response)!!)
            val pageJson = response.optJSONObject("data").optJSONObject("page")
            // The server's page number replaces the local counter, and page_all_num becomes
            // new_total for the last-page check.
            new_page = pageJson.optInt("page")
            new_total = pageJson.optInt("page_all_num")
            // The empty view is attached only when the list is still empty after this response.
            if (list.size == 0) {
                gv!!.emptyView = tvempty
            }
            adapter!!.reLoadAdapter(list)
        }else{
            onHeaderRefresh(mPullToRefreshView)
        }
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        if(url == "list") {
            isHasLoad = false
            // Undoes the page step after a failed load of a later page so the same page is
            // requested again; the counter never drops below 1 here.
            if (new_page > 1) {
                new_page--
            }
        }
    }

    override fun movePage() {
        // Unlike on2Failure, this decrements with no lower bound.
        new_page--
    }

    override fun initData() {
        val bundle = arguments
        // Without arguments the page falls back to footprints with pro_str_tree 0.
        index = bundle?.getInt("id") ?: 0
        pro_str_tree = bundle?.getInt("pro_str_tree")?: 0
        searchParams = bundle?.getString("searchParams")
    }

    companion object{
        fun getInstance(index: Int, pro_str_tree: Int, searchParams: String? = null):ZYSCMyCollectFragment{
            val fragment = ZYSCMyCollectFragment()
            val bundle = Bundle()
            bundle.putInt("id", index)
            bundle.putInt("pro_str_tree", pro_str_tree)
            // The "tag" entry is stored but not read in this class.
            bundle.putString("tag", "myStreet")
            searchParams?.let {
                bundle.putString("searchParams", it) //加载符合当前搜索关键字的数据
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(view, adapter, this)
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadData()
    }

    override fun onLoadMore(response: JSONObject): List<AllGoodsGridInface>? {
        val list = ArrayList<AllGoodsGridInface>()
        val data = response.optJSONObject("data")
        val jsonArray = data.optJSONArray("goods_list")
        for (i in 0 until jsonArray.length()){
            // Each element is turned back into a JSON string and parsed into a
            // DisplayGoodsGridView.
            val jsonObject = jsonArray[i] as JSONObject
            list.add(BaseParse.parse(jsonObject.toString(), DisplayGoodsGridView::class.java))
        }
        return list
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long, list: List<*>) {
        // The cast relies on onLoadMore having filled the list with DisplayGoodsGridView items.
        val goodsGridView = list[position] as DisplayGoodsGridView
        GoodsDetailsActivity.goHere(goodsGridView)
    }

    override fun onScrollStateChanged2(view: AbsListView, scrollState: Int) {

    }


    override fun onScroll2(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

    }
}
