/*
 * Shows the users who liked a forum thread. goHere passes a thread id and a like-count string in a
 * Bundle. new_initView must run before new_init, because new_init writes to the header TextView
 * and ListView that new_initView looks up. new_init sends the first ZAN_LIST request, and each
 * on2Success replaces the shared list with the parsed "data" array and reloads the adapter.
 * Pull-down refresh asks for the same page again through loadRefresh, and tapping a row opens that
 * user's forum center.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.luntan.bean.LunTanZanListItemBean
import com.landario.zhuyitong.luntan.holder.LunTanZanListItemHolder
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import org.json.JSONException
import org.json.JSONObject

/**
 * 点赞人列表页
 */
class LunTanZanListActivity : BaseActivity(), PullToRefreshView.OnHeaderRefreshListener, AsyncHttpInterface, DefaultAdapterInterface<LunTanZanListItemBean>, PullToRefreshInterface {
    private var tid: String? = null
    /**
     * Display text only, put into the header as it is and never parsed as a number.
     */
    private var all: String? = null
    private lateinit var lv_near: ListView
    private lateinit var textView: TextView
    private lateinit var adapter: DefaultAdapter<LunTanZanListItemBean>
    override var pageChineseName = "点赞人列表"
    override var pageAppId = "zhuebbs"
    /**
     * The adapter holds this same list, which on2Success clears and refills.
     */
    private val list = ArrayList<LunTanZanListItemBean>()

    companion object {
        // The keys "tid" and "all" must match the ones new_init reads back.
        fun goHere(tid: String, all: String) {
            val bundle = Bundle()
            bundle.putString("tid", tid)
            bundle.putString("all", all)
            UIUtils.startActivity(LunTanZanListActivity::class.java, bundle)
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        // With no bundle, no request is sent and the adapter is never assigned.
        if (baseBundle != null) {
            tid = baseBundle.getString("tid")
            all = baseBundle.getString("all")
            // For example, all "12" gives the header "12人赞过该帖".
            textView.text = all.toString() + "人赞过该帖"
            val params = RequestParams()
            params.put("tid", tid)
            params.put("page", new_page)
            getHttp(ConstantsUrl.ZAN_LIST, params, this)
            adapter = DefaultAdapter(lv_near, list, this)
            lv_near.setAdapter(adapter)
        }
    }

    override fun new_initView() {
        setContentView(R.layout.activity_nearuser)
        lv_near = findViewById(R.id.lv_near)
        textView = findViewById(R.id.textView)
        mPullToRefreshView = findViewById(R.id.main_pull_refresh_view)
        // Footer loading is turned off, so only header refresh triggers requests, and loadNextPage
        // stays empty.
        mPullToRefreshView!!.setHasFoot(false)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
    }

    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        if (dialog != null) {
            dialog!!.show()
        }
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        // Stores the total page count, or 0 when "zywy_totalpage" is absent.
        new_total = jsonObject.optInt("zywy_totalpage")
        // The list is replaced rather than appended, so only the latest page's rows are shown.
        list.clear()
        list.addAll(onLoadMore(jsonObject))
        adapter.reLoadAdapter(list)
    }

    override fun getHolder(position: Int): BaseHolder<LunTanZanListItemBean> {
        // Each row gets a new holder that shares the activity's dialog with it.
        val holder = LunTanZanListItemHolder(this, userId_2)
        holder.dialog = dialog
        return holder
    }

    @Throws(JSONException::class)
    override fun onLoadMore(jsonObject: JSONObject): List<LunTanZanListItemBean> {
        val list = ArrayList<LunTanZanListItemBean>()
        val array = jsonObject.optJSONArray("data")
        val length = array.length()
        for (i in 0 until length) {
            val dataObject = array.optJSONObject(i)
            // Each element is turned back into a JSON string and mapped to a bean by BaseParse.
            val data = BaseParse.parse(dataObject.toString(), LunTanZanListItemBean::class.java)
            list.add(data)
        }
        return list
    }

    override fun getMoreUrl(): String? {
        // Returning null tells the caller there are no further pages to fetch.
        return if (isLasePage) null else ConstantsUrl.ZAN_LIST
    }

    override fun getMoreParams(): RequestParams {
        val params = RequestParams()
        params.put("tid", tid)
        params.put("page", new_page)
        return params
    }

    override fun movePage() {
        // Steps the page counter back one, e.g. from 3 to 2.
        new_page--
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        val params = RequestParams()
        params.put("tid", tid)
        params.put("page", new_page)
        getHttp(ConstantsUrl.ZAN_LIST, params, this)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        val bean = list!![position] as LunTanZanListItemBean
        // Opens the liker's center by recommenduid, with 0 as the second argument.
        MyLunTanCenterActivity.goHere(bean.recommenduid, 0)
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {
    }
}
