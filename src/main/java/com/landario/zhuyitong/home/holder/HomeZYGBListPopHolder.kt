/*
 * Shows a bottom popup listing one category's items, fetched over HTTP and sortable, and marks the
 * item whose aid matches the held aid as playing. Items whose attachment file name is in the
 * downloaded-title list get load_state 2. refreshView reads the category id from data and builds
 * the list URL from catid, order and new_page. on2Success replaces list with onLoadMore's parsed
 * beans, reloads the adapter and shows the popup; on2Failure shows a toast and dismisses it.
 * Clicking an item passes its aid to the owning activity and closes the popup.
 */
package com.landario.zhuyitong.home.holder

import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.view.ViewGroup
import android.widget.TextView
import android.view.View

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.home.HomeZYGBDetailActivity
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean
import com.landario.zhuyitong.util.MyDownLoadUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.view.PullToRefreshView

import org.json.JSONObject

class HomeZYGBListPopHolder(activity: HomeZYGBDetailActivity?, private val rl: ViewGroup, private var aid: String, private val myDownLoadUtil: MyDownLoadUtil) : BaseHolder<String>(activity), DefaultAdapterInterface<HomeZYGBItemBean>, AsyncHttpInterface, View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {
    private var tvclose: TextView? = null
    private var llpx: LinearLayout? = null
    private var ivpx: ImageView? = null
    private var lvlist: ListView? = null
    private var adapter: DefaultAdapter<HomeZYGBItemBean>? = null
    val list = ArrayList<HomeZYGBItemBean>()
    private var poPBotm: MyPopupWindow? = null
    private var catid: String? = null
    /**
     * The empty string means the default order; the sort click toggles it with "asc".
     */
    private var order = ""//按照什么排序

    /**
     * Downloaded file names; if null, no item is marked as downloaded.
     */
    private var list_mp3_title: List<String>? = null
    /**
     * Backdrop view added to rl and handed to showPoPBotm together with the popup.
     */
    private val v_bg: View
    private var tvempty: TextView? = null

    init {
        v_bg = UIUtils.inflate(R.layout.bg, activity)
        // Removing it first keeps the same view from being added to rl twice.
        if (rl.indexOfChild(v_bg) >= 0)
            rl.removeView(v_bg)
        rl.addView(v_bg)
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.pop_home_zygb_detail_list, activity)

        tvclose = view.findViewById<View>(R.id.tv_close) as TextView
        llpx = view.findViewById<View>(R.id.ll_px) as LinearLayout
        ivpx = view.findViewById<View>(R.id.iv_px) as ImageView
        mPullToRefreshView = view.findViewById<View>(R.id.pull_zhuti_refresh_view) as PullToRefreshView
        // Only pull-down refresh is enabled, matching the empty loadNextPage.
        mPullToRefreshView.setHasFoot(false)
        mPullToRefreshView.setOnHeaderRefreshListener(this)

        tvempty = view.findViewById<View>(R.id.tv_empty) as TextView
        lvlist = view.findViewById<View>(R.id.lv) as ListView

        llpx!!.setOnClickListener(this)
        tvclose!!.setOnClickListener(this)


        // Passing this makes the adapter call back into getHolder, onItemClick and onLoadMore
        // here.
        adapter = DefaultAdapter(lvlist, null, this)
        lvlist!!.adapter = adapter

        return view
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    fun setLocateList(list_mp3_title: List<String>?) {
        this.list_mp3_title = list_mp3_title
    }

    override fun refreshView() {
        catid = data
        // The format arguments fill the URL in the order catid, order, page.
        val url = String.format(ConstantsUrl.HOME_ZYZB_DETAIL_PATH_LIST, catid, order, new_page)
        getHttp(url, null, this)
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }

    fun show() {
        // The returned window is stored so that later calls reuse it and dismiss can close it.
        poPBotm = MyZYT.showPoPBotm(activity, this, poPBotm, rl, v_bg, true)
    }

    fun dismiss() {
        if (poPBotm != null)
            poPBotm!!.dismiss()
    }

    override fun getHolder(position: Int): BaseHolder<HomeZYGBItemBean> {
        return HomeZYGBListPopItemHolder(activity, myDownLoadUtil, this)
    }

    fun setAid(aid: String) {
        this.aid = aid
    }

    /**
     * When the category matches the loaded one, the list is updated locally without a request. Any
     * other category, including the first call while catid is null, goes through setData.
     */
    fun changeAid(catid: String?, aid: String) {
        //当前列表和当前点击的播放列表是否同一列表
        if (this.catid != null && this.catid == catid) {
            // Same item as before: only reopen the popup.
            if (this.aid == aid) {
                show()
            } else {
                this.aid = aid
                // With nothing loaded yet, nothing changes and the popup is not shown.
                if (list.size != 0) {
                    list.clear()

                    var position = 0

                    val tempList = adapter!!.list

                    val len = tempList.size
                    for (i in 0 until len) {

                        val bean = tempList[i]
                        // Only the matching bean plays; every other bean's flag is cleared.
                        // position stays 0 if none match.
                        if (bean.aid == aid) {
                            position = i
                            bean.isPlay = true
                        } else {
                            bean.isPlay = false
                        }
                        list.add(bean)

                        //判断是否是已下载的文件
                        val attachment = bean.attachment ?: ""
                        // Example: "files/song.mp3" gives index 5 and mp3Name "song.mp3". With no
                        // slash, index is -1 and the whole string is kept.
                        val index = attachment.lastIndexOf("/")
                        val mp3Name = attachment.substring(index + 1)

                        if (list_mp3_title != null) {
                            val isContain = list_mp3_title!!.contains(mp3Name)

                            if (isContain) {
                                // This only ever sets state 2; a bean that is not found keeps its
                                // earlier state.
                                bean.load_state = 2
                            }
                        }

                    }

                    adapter!!.reLoadAdapter(list)

                    //跳转到当前播放的
                    lvlist!!.setSelection(position)
                    show()
                }
            }
        } else {//外面的列表
            //切换列表则直接切换对应的catid aid的值
            this.aid = aid
            // Stores the new category, which refreshView reads back from data.
            setData(catid)
        }
    }

    override fun onLoadMore(jsonObject: JSONObject): List<HomeZYGBItemBean> {

        val dataArray = jsonObject.optJSONArray("data")

        val res = ArrayList<HomeZYGBItemBean>()
        // A response without a "data" array yields an empty page.
        if (dataArray == null) {
            return res
        }
        val len = dataArray.length()
        for (i in 0 until len) {
            val childObject = dataArray.optJSONObject(i)
            val bean = BaseParse.parse(childObject.toString(), HomeZYGBItemBean::class.java)

            // The playing flag is recomputed from the aid held when the response is parsed.
            bean.isPlay = bean.aid == aid

            //判断是否是已下载的文件
            val attachment = bean.attachment ?: ""
            val index = attachment.lastIndexOf("/")
            val mp3Name = attachment.substring(index + 1)
            if (list_mp3_title != null) {
                val isContain = list_mp3_title!!.contains(mp3Name)
                if (isContain) {
                    bean.load_state = 2
                }
            }
            res.add(bean)
        }

        return res
    }

    override fun getMoreUrl(): String? {
        // Returns null on the last page, so no further request URL is given.
        return if (isLasePage()) null else String.format(ConstantsUrl.HOME_ZYZB_DETAIL_PATH_LIST, catid, order, new_page)
    }

    override fun movePage() {
        // Steps new_page back by one.
        new_page--
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // Cleared up front; on2Success refills it from the response anyway.
        list.clear()
        val url = String.format(ConstantsUrl.HOME_ZYZB_DETAIL_PATH_LIST, catid, order, new_page)
        getHttp(url, null, this)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long, list: List<*>) {
        // list is the list handed in by the adapter, which holds HomeZYGBItemBean entries.
        val bean = list[position] as HomeZYGBItemBean
        (activity as HomeZYGBDetailActivity).onReload(bean.aid!!, true)
        dismiss()
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
        // Set only after a request finishes, so the empty text does not show while the first load
        // is still in flight.
        lvlist!!.emptyView = tvempty
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_array: Array<Any?>?) {
        // Total page count from the response, 0 if absent.
        new_total = jsonObject.optInt("pages")
        list.clear()
        // A full replace: each success shows only the latest response, not appended pages.
        list.addAll(onLoadMore(jsonObject))
        adapter!!.reLoadAdapter(list)
        show()
    }

    override fun on2Failure(url: String) {
        UIUtils.showToastSafe("加载列表失败,请检查网络")
        dismiss()
    }


    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_close -> dismiss()
            R.id.ll_px -> {
                //排序方式
                ivpx!!.setImageResource(if (order.length == 0) R.drawable.px_up else R.drawable.px_down)
                order = if (order.length == 0) "asc" else ""

                // Re-requests with the current catid and new_page but the new order.
                val url = String.format(ConstantsUrl.HOME_ZYZB_DETAIL_PATH_LIST, catid, order, new_page)
                getHttp(url, null, this)
            }
        }
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Forwards to the two-argument overload, with this as the refresh handler.
        onHeaderRefresh(view,this)
    }

    /**
     * Marks the first bean whose aid equals the current aid as downloaded (state 2), then redraws
     * the list.
     */
    fun setProgressOnComplete() {
        list.clear()
        // Copies from the adapter so the marking applies to what is currently displayed.
        list.addAll(adapter!!.list)
        for (i in list.indices) {
            val bean: HomeZYGBItemBean? = list[i]
            if (bean?.aid == aid) {
                bean?.load_state = 2
                break
            }
        }
        adapter!!.reLoadAdapter(list)
    }
}
