/*
 * Shows a paged grid of recommended goods, loaded from the URL held as this holder's data.
 * refreshView resets to page 1 and hands the first page to the adapter. on2Success records the
 * page number and total from the reply. The adapter then fetches further pages through getMoreUrl
 * and onLoadMore until isLasePage reports the end. doNext lets the hosting screen ask for the next
 * page, and calls that come too quickly are dropped.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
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
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import org.json.JSONObject

class ZYSCCartWntjHolder(activity: Activity) : BaseHolder<String>(activity), AsyncHttpInterface {
    private var adapter: DefaultAdapter<AllGoodsGridInface>? = null
    /**
     * Time in milliseconds of the last doNext call that was let through.
     */
    var oldTime: Long = 0
    override fun initView(parentFrameLayout: FrameLayout?): View {
        rootView = UIUtils.inflate(R.layout.holder_zysc_cart_wntj, activity)
        adapter =
            DefaultAdapter<AllGoodsGridInface>(
                rootView.findViewById<NoScrollGridView>(R.id.gv), null,
                object : DefaultAdapterInterface<AllGoodsGridInface> {
                    override fun getHolder(position: Int): BaseHolder<AllGoodsGridInface> {
                        val holder = ZYSCGoodsShowHolder(ZYSCGoodsShowHolder.Companion.TYPE_NOMORL)
                        // Disabling the tapped cell for 500 ms drops repeated taps, so the details
                        // page opens only once.
                        holder.rootView.setOnClickListener(View.OnClickListener { v: View ->
                            v.isEnabled = false
                            // The item is looked up by the position given when the holder was
                            // created. It must be a DisplayGoodsGridView, or the cast throws.
                            val goods = adapter!!.data[position] as DisplayGoodsGridView
                            GoodsDetailsActivity.goHere(goods)
                            v.postDelayed({ v.isEnabled = true }, 500)
                        })
                        return holder
                    }

                    override fun onLoadMore(jsonObject: JSONObject): List<AllGoodsGridInface> {
                        return getList(jsonObject)
                    }

                    override fun getMoreUrl(): String? {
                        // A null URL tells the adapter there is no further page to load.
                        return if (isLasePage()) {
                            null
                        } else url
                    }

                    override fun getMoreParams(): RequestParams? {
                        return null
                    }

                    override fun movePage() {
                        // Steps new_page back by one whenever the adapter calls movePage.
                        new_page--
                    }

                    override fun onItemClick(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        l: Long,
                        list: List<*>?
                    ) {
                    }

                    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
                        // Pull-to-refresh reloads the current url through the same "list" request
                        // as refreshView, without resetting new_page.
                        loadNetData(url)
                    }
                }, null, true, true, true
            )
        rootView.findViewById<NoScrollGridView>(R.id.gv).adapter = (adapter as DefaultAdapter<AllGoodsGridInface?>?)
        return rootView
    }

    private fun loadNetData(url: String) {
        getHttp(url, null, "list", this)
    }

    private fun getList(jsonObject: JSONObject): List<AllGoodsGridInface> {
        // The reply must contain a data object holding a goods array, or this throws on the null
        // result. Each element is parsed on its own into a DisplayGoodsGridView.
        val goodsArray = jsonObject.optJSONObject("data").optJSONArray("goods")
        val list = ArrayList<AllGoodsGridInface>()
        val count = goodsArray.length()
        var i = 0
        while (i < count) {
            val goodsObject = goodsArray.getJSONObject(i)
            val item = BaseParse.parse(goodsObject.toString(), DisplayGoodsGridView::class.java)
            list.add(item as AllGoodsGridInface)
            i++
        }
        return list
    }

    override fun on2Start(url: String) {}
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // Only the reply tagged "list" in loadNetData is handled here; any other is ignored.
        if (url == "list") {
            val pageObj = jsonObject.optJSONObject("data").optJSONObject("page")
            new_page = pageObj.optInt("page")
            new_total = pageObj.optInt("page_all_num")
            val list = getList(jsonObject)
            if (adapter != null) {
                // The parsed first page goes in through reLoadAdapter, while later pages arrive
                // through onLoadMore.
                adapter!!.reLoadAdapter(list)
            }
        }
    }

    override fun on2Failure(url: String) {}
    override fun on2Finish(url: String) {}
    override fun refreshView() {
        new_page = 1
        loadNetData(url)
    }

    /**
     * When the data URL contains "page=", the current page number is appended, so "...&page=" with
     * new_page 2 gives "...&page=2". Any other URL is used unchanged.
     */
    val url: String
        get() = if ((data as String).contains("page=")) {
            (data as String) + new_page
        } else data as String

    fun doNext() {
        // The lock on this holder stops two callers from both passing the time check at once.
        synchronized(this) {
            val newTime = System.currentTimeMillis()
            // Calls within 100 ms of the last accepted one are dropped. With oldTime at 1000, a
            // call at 1050 is ignored, and a call at 1150 loads the next page and sets oldTime to
            // 1150.
            if (newTime - oldTime > 100) {
                oldTime = newTime
                if (adapter != null) {
                    adapter!!.loadNext()
                }
            }
        }
    }
}
