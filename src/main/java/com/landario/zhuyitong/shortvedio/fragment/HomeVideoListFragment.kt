/*
 * Extends the base video list for the home square page by placing up to two live-stream cards
 * ahead of the ordinary videos. loadHeader resets shared state and fires two requests. on2Success
 * converts each reply and, once both have answered, inserts the collected cards into the adapter.
 * parseData covers the case where the list had no data yet. The three boolean flags and headList
 * are that shared state, so loadHeader must run before the replies arrive. A search header is also
 * added, and its hint follows SearchAllHotBean events received between initflTop and
 * onDestroyView.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.databinding.HeadHomeVideoBinding
import com.renromex.lib.databinding.ItemBaseVideoListBinding
import com.renromex.lib.databinding.ItemVideoListZbBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.home.bean.SearchAllHotBean
import com.landario.zhuyitong.home.holder.HomeZysczb
import com.landario.zhuyitong.shortvedio.VideoSearchActivity
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class HomeVideoListFragment : BaseVideoListFragment() {

    private var searchBean: SearchAllHotBean? = null

    //微赞直播
    var wzSuccess = false

    //商城直播
    var scSuccess = false

    /**
     * Set once by whichever reply completes the pair, so the header cards are inserted only once
     * per loadHeader.
     */
    var allSuccess = false

    /**
     * Holds at most one card per feed: the wz_zb card at index 0 and the zysc_zb card after it.
     */
    val headList = ArrayList<VideoDetailBean>()

    private var searchBinding: HeadHomeVideoBinding? = null

    override var pageChineseName = "视频广场列表页"
    override var pageAppId = "zhuevedio"
    override val needSaveCache: Boolean = true
    /**
     * Clears the cards and flags before requesting, so a refresh rebuilds the header from scratch
     * instead of adding to the previous one.
     */
    override fun loadHeader() {
        super.loadHeader()
        headList.clear()
        wzSuccess = false
        scSuccess = false
        allSuccess = false
        loadhttp_get("视频广场首页微赞直播", ConstantsUrl.APP_HOME_WZZB, null, "wz_zb", true)
        loadhttp_get("视频广场首页商城直播", URLDataNew.APP_HOME_SCZB, null, "zysc_zb", true)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // Branches on the same tags given as the fourth argument to loadhttp_get in loadHeader.
        when (url) {
            "zysc_zb" -> {
                val list: List<VideoDetailBean>? =
                    GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), HomeZysczb::class.java)?.map {
                        VideoDetailBean().also { bean ->
                            bean.types = "-1"
                            bean.video_img = it.vertical_live_pic
                            bean.live_id = it.live_id
                            bean.is_living = it.status.toString()
                            bean.user_name = it.suppliers_name
                            bean.create_user_avatar = it.uid_img
                            bean.views = it.clicks?.toString()?:"0"
                            bean.live_start_time = it.live_start
                            bean.video_title = it.live_name
                        }
                    }
                // Only the first entry is used, and the flag guard stops a repeated reply from
                // adding a second card; it is appended so it lands after any wz_zb card.
                if (!scSuccess&&list?.isNotEmpty() == true) {
                    headList.add(list[0])
                }
                scSuccess = true
                // If wz_zb already answered, this reply completes the pair; the adapter is touched
                // only when it already shows data.
                if (wzSuccess && !allSuccess) {
                    allSuccess = true
                    if (adapter!= null&&adapter!!.data.isNotEmpty()) {
                        adapter!!.addData(0,headList)
                        // The scroll is posted so it runs on a later message-loop turn, after the
                        // insertion has been handed to the RecyclerView.
                        recyclerView?.post {
                            recyclerView?.scrollToPosition(0)
                        }
                    }
                }
            }
            "wz_zb" -> {
                val list: List<VideoDetailBean>? =
                    GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), HomeZysczb::class.java)?.map {
                        VideoDetailBean().also { bean ->
                            bean.types = "-1"
                            bean.video_img = it.vertical_live_pic
                            bean.video_url = it.live_url
                            bean.is_weizb = it.is_weizb
                            bean.live_id = it.live_id
                            bean.is_living = it.status.toString()
                            bean.user_name = it.user_name
                            bean.create_user_avatar = it.uid_img
                            bean.views = it.clicks?.toString() ?: "0"
                            bean.live_start_time = it.live_start
                            bean.video_title = it.live_name
                        }
                    }
                if (!wzSuccess&&list?.isNotEmpty() == true) {
                    // Inserted at index 0 so the order is the same whichever reply comes first:
                    // zysc_zb first gives [sc], then wz_zb gives [wz, sc].
                    headList.add(0, list[0])
                }
                wzSuccess = true
                if (scSuccess && !allSuccess) {
                    allSuccess = true
                    if (adapter != null && adapter!!.data.isNotEmpty()) {
                        adapter!!.addData(0, headList)
                        recyclerView?.post {
                            recyclerView?.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }

    override fun parseData(
            jsonObject: JSONObject?,
            isFirst: Boolean,
            url: String,
            list: ArrayList<VideoDetailBean>
    ) {
        super.parseData(jsonObject, isFirst, url, list)
        // Only once both live feeds are in: otherwise on2Success adds them when the second arrives.
        if (isFirst) {
            // headList is empty when both feeds returned no entries, in which case nothing is
            // prepended.
            if (allSuccess && headList.isNotEmpty())
            list.addAll(0, headList)
        }
    }

    /**
     * The trailing "%s" argument writes a literal %s back into the URL, leaving a placeholder for
     * a later format call; the not-ids value is included because needSaveCache is true.
     */
    override fun getBaseUrl(): String
        = String.format(
            URLDataNew.SPGC_VEDIO_LIST_HOME, video_topic, if (needSaveCache) getNotIds() else "",
            create_user_id, keyWord,
            "", "%s"
        )

    override fun getUrlName() = "视频广场列表"

    override fun initflTop(fl: FrameLayout) {
        // Registers for events so onEvent can update the hint; this is paired with the unregister
        // in onDestroyView.
        UIUtils.register(this)

        // Calls the binding's static inflate(LayoutInflater) by reflection with no parent view;
        // the root is attached to fl below.
        searchBinding = HeadHomeVideoBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, activity.layoutInflater) as HeadHomeVideoBinding
        fl.visibility = View.VISIBLE
        searchBinding!!.apply {
            llSearch.setOnClickListener { view ->
                SlDataAutoTrackHelper.trackViewOnClick(view)
                VideoSearchActivity.goHere()
            }
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(llSearch, "顶部搜索", "搜索", 1)
        }
        fl.addView(searchBinding!!.root)
    }

    fun onEvent(bean: SearchAllHotBean) {
        searchBean = bean
        // Falls back to the fixed hint when the keyword is null or empty; before initflTop or
        // after onDestroyView the binding is null and only searchBean is kept.
        searchBinding?.tvSearchHint?.text = if (bean.zixun_keyword.isNullOrEmpty()) "搜：发现更多精彩视频" else bean.zixun_keyword
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
        // Dropping the binding after the view is destroyed keeps the fragment from holding its old
        // views.
        searchBinding = null
    }

    companion object {
        fun getInstance(): HomeVideoListFragment {
            return HomeVideoListFragment()
        }
    }

    override fun setItemKw(itemViewBinding: ItemBaseVideoListBinding, item: VideoDetailBean, layoutPosition: Int) {
        // Tags each ordinary video item's root for click statistics with its title; setItemZbKw
        // does the same for live items.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(itemViewBinding.root, "视频广场", "点击播放视频", 1, item.video_title)
    }

    override fun setItemZbKw(itemViewBinding: ItemVideoListZbBinding, item: VideoDetailBean, layoutPosition: Int) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(itemViewBinding.root, "视频广场", "点击播放直播", 1, item.video_title)
    }
}
