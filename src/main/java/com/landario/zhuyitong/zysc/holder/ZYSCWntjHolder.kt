/*
 * Shows a grid of goods fetched from a URL template held as this holder's String data, with
 * refresh, paging and taps handled through DefaultAdapter callbacks. refreshView resets new_page
 * to 1 and requests the first page under the "list" tag. on2Success parses the response's "data"
 * array into DisplayGoodsGridView items and reloads the adapter with them. Later pages start from
 * doNext, after which the adapter asks getMoreUrl for the address and onLoadMore for the parsed
 * items. The url property rebuilds the page-specific address from data and new_page on every read.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView

import java.util.ArrayList

import org.json.JSONObject

class ZYSCWntjHolder : BaseHolder<String>(), AsyncHttpInterface {
    private var adapter: DefaultAdapter<AllGoodsGridInface>? = null

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        rootView = UIUtils.inflate(R.layout.holder_zysc_cart_wntj)
        val view = rootView.findViewById<NoScrollGridView>(R.id.gv)
        val dai = object : DefaultAdapterInterface<AllGoodsGridInface> {
            override fun getHolder(position: Int): BaseHolder<AllGoodsGridInface> {
                // Every position gets a new ZYSCGoodsShowHolder of type TYPE_NOMORL.
                return ZYSCGoodsShowHolder(ZYSCGoodsShowHolder.TYPE_NOMORL)
            }

            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long,
                                     list: List<*>) {
                // The cast holds because getList fills the list only with DisplayGoodsGridView
                // objects.
                val ggd = list[position] as DisplayGoodsGridView
                val goods_id = ggd.goods_id
                UIUtils.toGoodsDetailsActivity(activity, goods_id)
            }

            override fun onLoadMore(jsonObject: JSONObject): List<AllGoodsGridInface> {
                return this@ZYSCWntjHolder.getList(jsonObject)
            }

            override fun getMoreUrl(): String? {
                // Once isLasePage is true this returns null, which is how the adapter is told
                // there is no further page.
                return if (isLasePage) null else url
            }

            override fun movePage() {
                // Steps new_page back by one page.
                new_page--
            }

            override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {
                // Pull-to-refresh reloads url at the current new_page; unlike refreshView, it does
                // not reset to page 1.
                loadNetData(url)
            }

            override fun getMoreParams(): RequestParams? {
                return null
            }
        }
        adapter = DefaultAdapter<AllGoodsGridInface>(view, null, dai, null, true)
        rootView.findViewById<NoScrollGridView>(R.id.gv).setAdapter(adapter)
        return rootView
    }

    private fun loadNetData(url: String) {
        // The "list" tag is passed where a URL would go, and on2Success switches on this tag
        // rather than on the real address.
        getHttp(url, null, "list", this)
    }

    override fun on2Start(url: String?) {

    }

    override fun on2Finish(url: String?) {

    }

    override fun on2Success(url: String?, jsonObject: JSONObject?, obj_arr: Array<Any>?) {
        // Responses with any other tag are ignored.
        when (url) {
            "list" -> {
                // Throws if the response object is null.
                val list = getList(jsonObject!!)
                adapter?.reLoadAdapter(list)
            }
        }
    }

    /**
     * A failed request leaves the grid showing whatever it already had.
     */
    override fun on2Failure(url: String?) {

    }

    private fun getList(jsonObject: JSONObject): List<AllGoodsGridInface> {
        // getJSONArray throws if "data" is missing or is not an array. Each element is serialised
        // back to text and parsed by BaseParse. An empty array yields an empty list.
        val jsonArray = jsonObject.getJSONArray("data")
        val list = ArrayList<AllGoodsGridInface>()
        var j = 0
        val length = jsonArray.length()
        while (j < length) {
            list.add(BaseParse.parse(jsonArray.getJSONObject(j).toString(), DisplayGoodsGridView::class.java))
            j++
        }
        return list
    }

    override fun refreshView() {
        new_page = 1
        loadNetData(url)
    }

    // Fills the current page into the data url: as a "%s" placeholder or appended after "page="
    val url: String
        get() {
            val url: String
            // "%s" is checked first. With new_page 2, "a?page=%s&n=10" becomes "a?page=2&n=10" and
            // "a?page=" becomes "a?page=2". Any other string is returned unchanged, so every page
            // requests the same address.
            if (data.contains("%s")) {
                url = String.format(data, new_page)
            } else {
                url = if (data.contains("page=")) {
                    data + new_page
                } else {
                    data
                }
            }
            return url
        }

    fun doNext() {
        // Does nothing if initView has not yet created the adapter.
        adapter?.loadNext()
    }
}
