/*
 * Shows one type's listings in a pull-to-refresh list with paging. The type comes from the
 * arguments set by getInstence. loadData requests ZHONGZHU_LIST formatted with that type and the
 * current page. on2Success records total_page in new_total, parses "data" into ZhongZhuBean items,
 * appends them to totalList and reloads the adapter. Later pages come through getMoreUrl and
 * onLoadMore until the last page, and a header pull clears the list and loads again. Tapping an
 * item opens its ad page or the shop screen.
 */
package com.landario.zhuyitong.home.fragment

import android.content.Intent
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
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.home.ShopActivity
import com.landario.zhuyitong.home.bean.ZhongZhuBean
import com.landario.zhuyitong.home.holder.ZhongZhuHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import org.json.JSONObject

class ZZDGListFragment : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener, DefaultAdapterInterface<ZhongZhuBean> {

    companion object {
        /**
         * Argument key under which the type string is stored.
         */
        private val params1 = "ZZDGListFragment1"
        /**
         * The type travels in the arguments bundle, so it is restored with the fragment; the "全部"
         * tab passes an empty string.
         */
        fun getInstence(type: String): ZZDGListFragment {
            val fragment = ZZDGListFragment()
            val bundle = Bundle()
            bundle.putString(params1, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var type: String? = null
    private var adapter: DefaultAdapter<ZhongZhuBean>? = null
    /**
     * Set on success and cleared on failure; reported through isHasLoad.
     */
    private var hasLoad = false
    /**
     * The one list backing the adapter; it grows with each successful load and is emptied only by
     * loadRefresh.
     */
    private val totalList = mutableListOf<ZhongZhuBean>()
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.layout_basepull_listview_fragment, container, false)
        mPullToRefreshView = v.findViewById<View>(R.id.pull_view) as PullToRefreshView
        val listView = v.findViewById<View>(R.id.lv) as ListView
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        mPullToRefreshView!!.setHasFoot(false)
        adapter = DefaultAdapter(listView, totalList, this)
        listView.adapter = adapter
        return v
    }

    override fun initData() {
        type = arguments?.getString(params1)
    }

    override fun loadData() {
        loadNetData_get(getUrl(), null)
    }

    override fun on2Start(url: String) {
    }

    /**
     * Appends rather than replaces, so a refresh must clear totalList first, as loadRefresh does.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        hasLoad = true
        new_total = jsonObject.optInt("total_page")
        val list = getList(jsonObject)
        totalList.addAll(list)
        adapter!!.reLoadAdapter(totalList)
    }

    override fun on2Failure(url: String) {
        hasLoad = false
    }

    override fun onFileErrToDo(url: String, e: Exception) {
        super.onFileErrToDo(url, e)
        UIUtils.showToastSafe("数据加载失败")
    }

    override fun isHasLoad() = hasLoad
    override fun getHolder(position: Int): BaseHolder<ZhongZhuBean> = ZhongZhuHolder(activity)
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: MutableList<*>) {
        val bean = list[position] as ZhongZhuBean
        val ad_url = bean.ad_url
        val ads_id = bean.ads_id
        // An empty ad_url opens ShopActivity with ads_id as "id"; any other value opens the ad
        // through MyZYT.goWebAd.
        if(ad_url != ""){
            MyZYT.goWebAd(activity, bean, null, false)
        }else{
            val intent = Intent(activity, ShopActivity::class.java)
            intent.putExtra("id", ads_id)
            startActivity(intent)
        }
    }

    override fun onLoadMore(jsonObject: JSONObject): MutableList<ZhongZhuBean> {
        return getList(jsonObject)
    }

    private fun getList(jsonObject: JSONObject): MutableList<ZhongZhuBean> {
        val jsonArray = jsonObject.getJSONArray("data")
        val list = mutableListOf<ZhongZhuBean>()
        for (i in 0 until jsonArray.length()) {
            val itemBean = jsonArray.getJSONObject(i)
            // Each element is turned back into JSON text and parsed by BaseParse into a
            // ZhongZhuBean.
            val bean = BaseParse.parse(itemBean.toString(), ZhongZhuBean::class.java)
            list.add(bean)
        }
        return list
    }

    /**
     * Returns null on the last page, which stops further loading; otherwise it returns the same
     * URL built with the current new_page.
     */
    override fun getMoreUrl() = if (isLasePage()) null else getUrl()
    override fun getMoreParams(): RequestParams? = null
    private fun getUrl(): String {
        // The format takes the type first, then the page; a null type is formatted as "null".
        return String.format(ConstantsUrl.ZHONGZHU_LIST, type, new_page)
    }

    override fun movePage() {
        new_page--
    }

    override fun onHeaderRefresh(view: PullToRefreshView) {
        super.onHeaderRefresh(view, adapter, this)
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // Clearing before reloading keeps the first page from being appended after the old items.
        totalList.clear()
        loadData()
    }
}
