/*
 * Shows a pull-to-refresh list of live broadcasts loaded from a URL made of a base constant plus
 * the current new_page. new_initView registers with EventBus, inflates the layout and wires the
 * list to an adapter. new_init then reads an optional "aid" and requests the first page. A header
 * refresh or any AboutLive event resets to page 1, clears the shared list and reloads. Responses
 * are parsed, filtered to status "1" and appended to that list.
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
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.luntan.holder.LiveListItemHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import io.rong.eventbus.EventBus
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class LiveListActivity : BaseActivity(),PullToRefreshView.OnHeaderRefreshListener,DefaultAdapterInterface<AboutLive>,AsyncHttpInterface,PullToRefreshInterface{

    private var aid: String? = null
    /**
     * Shared with the adapter: cleared on refresh and appended to in on2Success.
     */
    private var list: MutableList<AboutLive> =ArrayList()
    private lateinit var adapter: DefaultAdapter<AboutLive>
    private var emptyText: TextView? = null
    override fun new_initView() {
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_live_list)
        assignViews()
    }

    private lateinit var listview: ListView

    private fun assignViews() {
        mPullToRefreshView = findViewById(R.id.ptr_mPullToRefreshView) as PullToRefreshView
        listview = findViewById(R.id.default_listview) as ListView
        // With the footer disabled, pulling the header is the only gesture that triggers loading.
        mPullToRefreshView!!.setHasFoot(false)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        adapter = DefaultAdapter<AboutLive>(listview, list, this,true)
        listview.setAdapter(adapter)
        emptyText=MyUtils.getEmptyText(this,listview,"暂无直播")
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * EventBus calls this for any posted AboutLive, whatever its content. It requires assignViews
     * to have run, because mPullToRefreshView is dereferenced with !!.
     */
    fun onEvent(aboutLive: AboutLive?) {
        onHeaderRefresh(mPullToRefreshView!!)
    }

    override fun new_init(baseBundle: Bundle?) {

        if (baseBundle != null) {
            aid = baseBundle.getString("aid")
        }
        loadData()
    }

    private fun loadData() {
        getHttp(zBUrl,null,this)
    }

    /**
     * For example, when new_page is 3 this yields ZB_LIST followed by "3".
     */
    private val zBUrl: String
        get() = ConstantsUrl.ZB_LIST+new_page

    override  fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView,this)
    }

    override fun getHolder(position: Int): BaseHolder<AboutLive> {
        return LiveListItemHolder(this)
    }

    @Throws(JSONException::class)
    override fun onLoadMore(jsonObject: JSONObject): List<AboutLive> {
        // This local list shadows the field, so only the newly parsed items are returned.
        val list: MutableList<AboutLive> =ArrayList()
        new_total = jsonObject.optInt("total")
        // new_total is already updated even when "data" is missing and an empty list is returned.
        val array = jsonObject.optJSONArray("data") ?: return list

        val size = array.length()
        for (i in 0 until size) {
            val json = array.optJSONObject(i)
            val live = BaseParse.parse(json.toString(), AboutLive::class.java)
            // Entries whose status is not "1" are dropped, so a page may show fewer items than the
            // server sent.
            if (live.status=="1"){
                list.add(live)
            }
        }
        return  list
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun getMoreUrl(): String? {
        // Returns null once the last page is reached.
        return  if (isLasePage) null else zBUrl
    }



    override fun movePage() {
        new_page--
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // The page must be reset before loadData so that zBUrl asks for page 1. Clearing the list
        // keeps the appended results from duplicating old rows.
        new_page = 1
        list.clear()
        loadData()
    }

    override fun onItemClick(parent:AdapterView<*>?,view: View?,position:Int,id:Long,list:List<*>?) {
        if (MyZYT.isLogin()){
        // Reads the list passed in by the adapter, not the field.
        val live = list!!.get(position) as AboutLive
        getHttp(ConstantsUrl.ZB_PLAY_TJ+live.id,null,"zbtj",null)
        // Only entries with is_weizb equal to 1 open the web player. Other entries just send the
        // play report.
        if (live.is_weizb==1){
            MyZYT.goToZBWeb(this,live.live_url,live.id,false)
        }
        }
    }

    override fun on2Start(url: String) {

    }

    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        if (url=="findVedio"){
            UIUtils.showToastSafe("获取视频信息失败")
        }else {
            UIUtils.showErr()
        }
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // Every response except "findVedio" is treated as a page of list data.
        if (url!="findVedio"){
            list.addAll(onLoadMore(jsonObject))
            adapter.reLoadAdapter(list)
            // The empty view is attached only after a response arrives. Its text therefore stays
            // hidden until the first load completes.
            listview.setEmptyView(emptyText)
        }
    }
    fun onFatie(view:View?){

    }
}
