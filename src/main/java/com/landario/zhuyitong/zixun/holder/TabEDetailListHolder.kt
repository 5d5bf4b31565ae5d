/*
 * Drives a paged comment list in a ListView. The DefaultAdapter receives this holder as its
 * DefaultAdapterInterface, so item holders, load-more URLs, request params and parsing come from
 * here. getMoreParams advances page before each request, and movePage lets a caller step it back.
 * setAid should run before loading, because aid goes into both the request and every parsed item.
 * initView creates the shared gif helper and animation; until it runs, both are null when
 * getHolder and onLoadMore pass them on.
 */
package com.landario.zhuyitong.zixun.holder

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListView
import cn.ixlefen.view.SetGifText
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zixun.bean.PingLunUserInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TabEDetailListHolder(activity: Activity, listView: ListView) : BaseHolder<ArrayList<PingLunUserInfo>>(activity),

    DefaultAdapterInterface<PingLunUserInfo> {
    /**
     * Loaded once in initView and shared by every item holder built in getHolder.
     */
    private var animation: Animation? = null
    private var aid: String? = null
    /**
     * A single instance is attached to every parsed comment.
     */
    private var setGifText: SetGifText? = null
    private var mAdapter: DefaultAdapter<PingLunUserInfo>? = null
    private val listView: ListView
    /**
     * Starts at 1 and is incremented before each request, so the first load-more asks for page 2.
     */
    private var page = 1

    private var is_admin: Boolean = false

    init {
        this.listView = listView
        mAdapter = DefaultAdapter<PingLunUserInfo>(listView, null, this)
        listView.adapter = mAdapter
    }

    fun setAid(aid: String?) {
        this.aid = aid
    }

    /**
     * is_admin reaches item holders through getHolder; the notify asks the list to redraw its
     * rows.
     */
    fun setIs_admin(is_admin: Boolean) {
        this.is_admin = is_admin
        mAdapter?.notifyDataSetChanged()
    }

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        setGifText = SetGifText(UIUtils.getContext())
        animation = AnimationUtils.loadAnimation(activity, R.anim.applaud_animation)
        return listView
    }

    override fun loadRefresh(view: PullToRefreshView?) {

    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long, list: List<*>) {

    }

    /**
     * 刷新界面~
     */
    override fun refreshView() {
        mAdapter?.reLoadAdapter(getData())
    }

    /**
     * 改变是否已点赞的数据
     *
     * @param position
     * @param zan
     */
    fun onChangeData(position: Int, zan: Int) {
        // getData() is asserted non-null, so this throws if data is unset or position is out of
        // range. The item is edited in place and the adapter is not notified.
        val tempData = getData()!![position]
        tempData.setZan(zan)

        // is_comment is set to 1 whatever zan value was passed.
        tempData.setIs_comment(1)
    }

    override fun getHolder(position: Int): BaseHolder<PingLunUserInfo> {
        // Each new item holder gets this holder, the shared animation, the current is_admin and
        // this holder's dialog.
        val holder = TabEDetailListItemHolder(activity, this, animation, is_admin)
        holder.dialog = dialog
        return holder
    }

    @Throws(JSONException::class)
    override fun onLoadMore(jsonObject: JSONObject): List<PingLunUserInfo> {
        // Requires a data object with a list array; if either is missing, the JSONException
        // propagates to the caller.
        val list: JSONArray = jsonObject.getJSONObject("data").getJSONArray("list")

        val result = ArrayList<PingLunUserInfo>()

        val size = list.length()
        for (i in 0..size - 1) {
            val info = BaseParse.parse(list.getJSONObject(i).toString(),
                PingLunUserInfo::class.java)

            info.tid = aid

            // The index restarts at 0 on each page, so the second comment of any page gets
            // position 1.
            info.position = i

            info.setGifText = setGifText

            result.add(info)
        }
        return result
    }

    override fun getMoreParams(): RequestParams {
        // Incrementing before building the params means page always holds the page just requested;
        // movePage undoes this step.
        page++
        val params = RequestParams()
        params.put("mod", "comment")
        params.put("aid", aid)
        params.put("page", "" + page)
        return params
    }

    override fun getMoreUrl(): String? {
        // Returns null once isLasePage is true, which gives no further load-more URL.
        return if (isLasePage) null else ConstantsUrl.TABE_PINGLUN
    }

    override fun movePage() {
        page--
    }

    fun setOnScrollListener(l: On2ScrollListener) {
        mAdapter?.setL(l)
    }

}
