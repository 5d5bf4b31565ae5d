/*
 * Loads recommended items for one category and shows them in a non-scrolling grid, hiding the
 * parent view when there are none. initView builds a DefaultAdapter over the grid with this holder
 * as its callback interface. refreshView requests ZYSC_CATE_CPGX plus cateId under the tag "cpgx".
 * on2Success parses each object in "data" into the shared list and reloads the adapter. Each cell
 * uses a ZYSCCateCpgxItemHolder. A click copies the item's ad fields to the tracking helper before
 * opening its URL, and the paging hooks return null or do nothing.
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
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.bean.ZYSCCateCpgxBean
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject

/**
 * 说明：常用商品推荐页面
 */
class ZYSCCpgxHolder (activity: Activity?, var cateId: String) : BaseHolder<String>(activity), AsyncHttpInterface, DefaultAdapterInterface<ZYSCCateCpgxBean> {

    private var adapter: DefaultAdapter<ZYSCCateCpgxBean>? = null
    /**
     * Cleared on every non-empty response, so it holds only the latest items. An empty response
     * leaves it untouched but hides the section.
     */
    val list = ArrayList<ZYSCCateCpgxBean>()

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_cpgx, activity)
        adapter = DefaultAdapter(view.findViewById(R.id.ns_gridview), null, this, null, true, true)
        (view.findViewById(R.id.ns_gridview) as NoScrollGridView).adapter = adapter
        return view
    }

    override fun refreshView() {
        // The category id is appended directly to the URL, so a cateId of "5" requests
        // ZYSC_CATE_CPGX + "5".
        getHttp(URLData.ZYSC_CATE_CPGX + cateId, null, "cpgx", this)
    }

    override fun on2Finish(url: String) {

    }

    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        val data = jsonObject.optJSONArray("data")
        // A null or empty array hides the parent rather than this view, so the whole enclosing
        // section disappears. Any data makes it visible again.
        if (null != data && data.length() != 0) {
            (rootView?.parent as View?)?.visibility = View.VISIBLE
            list.clear()
            for (i in 0 until data.length()) {
                val beanObj = data.optJSONObject(i)
                // Each element is parsed through its JSON string with BaseParse, in array order.
                val bean = BaseParse.parse(beanObj.toString(), ZYSCCateCpgxBean::class.java)
                list.add(bean)
            }
            adapter?.reLoadAdapter(list)
        } else {
            (rootView?.parent as View?)?.visibility = View.GONE
        }
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {

    }

    override fun onLoadMore(jsonObject: JSONObject?): List<ZYSCCateCpgxBean>? {
        return null
    }

    override fun getHolder(position: Int): BaseHolder<ZYSCCateCpgxBean> {
        return ZYSCCateCpgxItemHolder(activity)
    }

    override fun getMoreUrl(): String? {
        return null
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun movePage() {

    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        // The position indexes the list passed in by the adapter, not necessarily this holder's
        // field.
        val bean = list!![position] as ZYSCCateCpgxBean
        // Both ad fields are copied onto the tracking helper before navigation, so they are
        // already set when the web page opens.
        ZYTTongJiHelper.getDefault().fisad_copy = (bean.fisad)
        ZYTTongJiHelper.getDefault().fosad_copy = (bean.fosad)
        MyZYT.goWeb(activity, bean.url, bean.from_ad, false)
    }

}
