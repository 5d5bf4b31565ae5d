/*
 * Shows a pull-to-refresh list of forum notification entries, fetched page by page from
 * LUNTAN_REMAIN_ZAN with new_page appended. loadData issues the GET. on2Success parses the
 * response's "data" array through onLoadMore into the list field and hands it to the
 * DefaultAdapter built in initView. That adapter asks getHolder for a LunTanRemainZanHolder per
 * row. A header pull goes through onHeaderRefresh to the base helper, while loadRefresh empties
 * the list before reloading, and isHasLoad records whether a page has arrived.
 */
package com.landario.zhuyitong.luntan.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.luntan.bean.LunTanRemainZanBean
import com.landario.zhuyitong.luntan.holder.LunTanRemainZanHolder
import com.landario.zhuyitong.view.PullToRefreshView

import java.util.ArrayList

import org.json.JSONObject

class LunTanRemainZanFragment : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener, DefaultAdapterInterface<LunTanRemainZanBean>, PullToRefreshInterface {
    private var tvempty: TextView? = null

    private var lvlist: ListView? = null

    private var rlscreen: RelativeLayout? = null
    private var adapter: DefaultAdapter<LunTanRemainZanBean>? = null
    /**
     * Set on every success and cleared only when page 1 fails; the override below exposes it to
     * the base class.
     */
    private var isHasLoad = false
    override fun isHasLoad(): Boolean {
        return isHasLoad
    }

    override var pageChineseName: String = "消息通知-论坛-点赞"

    override var pageAppId: String = "zhuebbs"

    override fun getMoreUrl(): String? {
        // Once isLasePage() is true, no further URL is offered. Otherwise the page number is
        // concatenated onto the base URL, so new_page 2 gives LUNTAN_REMAIN_ZAN followed by "2".
        return if (isLasePage()) {
            null
        } else {
            ConstantsUrl.LUNTAN_REMAIN_ZAN + new_page
        }
    }

    override fun movePage() {
        // Only steps new_page back by one, with no floor at 1.
        new_page--
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun on2Start(url: String) {}
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        isHasLoad = true
        // optInt yields 0 when total_page is absent.
        new_total = jsonObject.optInt("total_page")
        // Clearing before addAll makes each success replace the rows rather than append to them,
        // so the adapter shows only the latest response.
        list!!.clear()
        list!!.addAll(onLoadMore(jsonObject))
        adapter!!.reLoadAdapter(list)
    }

    override fun on2Failure(url: String) {
        // A failure on a later page leaves isHasLoad as it was.
        if (new_page == 1) {
            isHasLoad = false
        }
    }

    override fun initData() {}
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val llMain = inflater.inflate(R.layout.base_list_notitle, null, false)
        rlscreen = llMain.findViewById<View>(R.id.rl_screen) as RelativeLayout
        mPullToRefreshView = llMain.findViewById<View>(R.id.zxing_camera) as PullToRefreshView
        tvempty = llMain.findViewById<View>(R.id.tv_empty) as TextView
        lvlist = llMain.findViewById<View>(R.id.default_lv_list) as ListView
        // The footer is turned off, so only the header pull is wired to this fragment.
        mPullToRefreshView!!.setHasFoot(false)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        // The adapter is given the same list instance this fragment clears and refills, and it
        // calls back into this fragment for row holders.
        adapter = DefaultAdapter(lvlist, list, this)
        lvlist!!.setAdapter(adapter)
        return llMain
    }

    override fun loadData() {
        loadNetData_get(ConstantsUrl.LUNTAN_REMAIN_ZAN + new_page, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun getInstance(): LunTanRemainZanFragment = LunTanRemainZanFragment()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {}
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {}
    override fun getHolder(position: Int): BaseHolder<LunTanRemainZanBean> {
        return LunTanRemainZanHolder(activity)
    }

    /**
     * It is declared below initView, but Kotlin runs property initializers during construction, so
     * it exists before any lifecycle callback uses it.
     */
    private val list: MutableList<LunTanRemainZanBean> = ArrayList<LunTanRemainZanBean>()
    override fun onLoadMore(jsonObject: JSONObject): List<LunTanRemainZanBean> {
        // This local list shadows the field; a fresh list is returned and on2Success copies it
        // into the field.
        val list: MutableList<LunTanRemainZanBean> = ArrayList()
        val array = jsonObject.optJSONArray("data")
        val len = array.length()
        for (i in 0 until len) {
            // Each element is turned back into a string and parsed into a LunTanRemainZanBean; an
            // empty array yields an empty list.
            val item = BaseParse.parse(array.optJSONObject(i).toString(),LunTanRemainZanBean::class.java)
            list.add(item)
        }
        return list
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // Rows are cleared before the request goes out, and loadData reuses the current new_page.
        list!!.clear()
        loadData()
    }
}
