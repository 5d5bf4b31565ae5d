/*
 * Shows a short-video list for the forum home tab, with a "推荐"/"最新" header that switches the
 * `types` filter and reloads. It puts up to two live-stream entries, fetched from two separate
 * endpoints, at the top of the first page. `loadHeader` resets `headList` and the flags and fires
 * both requests. `on2Success` turns each response into `VideoDetailBean` items and, once both have
 * answered, inserts `headList` into the adapter or leaves it for `parseData`, depending on whether
 * the page has been parsed yet. A countdown holder built from bundle arguments is placed in a
 * frame and follows the fragment's lifecycle and visibility.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.ItemLuntanShortVedioBinding
import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.BaseNameIdBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.LuntanHomePageRefresh
import com.landario.zhuyitong.base.eventbean.TabSelect
import com.landario.zhuyitong.home.holder.HomeZysczb
import com.landario.zhuyitong.luntan.fragment.LunTanHomeViewPagerFragment
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.shortvedio.holder.LunTanBaseHeadSelectHolder
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCDjsTaskHolder

import org.json.JSONObject

class HomeVideoListLunTanFragment : BaseVideoListLunTanFragment() {
    override var pageChineseName: String = "短视频"
    override var pageAppId: String = "zhuebbs"
    private var headHolder: LunTanBaseHeadSelectHolder? = null
    private var zyscDjsTaskHolder: ZYSCDjsTaskHolder? = null
    /**
     * Starts at "1", matching the header's initial `currentId`, so the first load uses the "推荐"
     * option.
     */
    override var types: String? = "1"
    /**
     * Holds at most one entry per live endpoint, so at most two, and is cleared on every
     * `loadHeader`.
     */
    val headList = ArrayList<VideoDetailBean>()

    companion object {
        fun getInstance(): HomeVideoListLunTanFragment {
            return HomeVideoListLunTanFragment()
        }
    }


    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<VideoDetailBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Selecting an option stores its id in `types`, or an empty string when the option is
        // null, and reloads the list.
        val headHolder = LunTanBaseHeadSelectHolder(activity) {
            types = it?.id ?: ""
            loadData()
        }
        headHolder.currentId = "1"
        headHolder.currentSelect = 0
        headHolder.setDataList(listOf(
            BaseNameIdBean("推荐", "1"),
            BaseNameIdBean("最新", "2"),
            ))
        this.headHolder = headHolder
        adapter.addHeaderView(headHolder.rootView)
        // A non-null arguments bundle may start the countdown inside `fl_djs`; with no bundle,
        // nothing is shown there.
        val arg = arguments
        if (arg != null) {
            initDjsTime(arg, view.findViewById(R.id.fl_djs))
        }
    }

    override fun setItemKw(
        itemViewBinding: ItemLuntanShortVedioBinding,
        item: VideoDetailBean,
        layoutPosition: Int
    ) {
        // Items with `types` "-1" are the live entries built in `on2Success`, so they get the "直播"
        // label and all others "视频".
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            itemViewBinding.root, "短视频列表",
            "点击播放${if (item.types == "-1") "直播" else "视频"}",
            1,
            item.video_title
        )
    }

    override fun getUrlName(): String {
        return "短视频列表"
    }

    /**
     * Tells `on2Success` whether the first page is already parsed; if not, the live entries are
     * left for `parseData` to insert.
     */
    var dataSuccess = false

    override fun loadFrist() {
        // Reset before the new load so a live response arriving before this page is parsed does
        // not write into the adapter.
        dataSuccess = false
        super.loadFrist()
    }

    /**
     * Per-endpoint flags for the tags `wz_zb` and `zysc_zb`, plus `allSuccess`, which flips once
     * per `loadHeader` after both have answered.
     */
    var wzSuccess = false
    var scSuccess = false
    var allSuccess = false

    /**
     * The two requests are independent and can finish in either order; `on2Success` handles both
     * orders.
     */
    override fun loadHeader() {
        super.loadHeader()
        headList.clear()
        wzSuccess = false
        scSuccess = false
        allSuccess = false
        loadhttp_get("短视频首页微赞直播", ConstantsUrl.APP_HOME_WZZB,
            tag = "wz_zb",
            isShowDialog = false,
        )
        loadhttp_get("短视频首页商城直播", URLDataNew.APP_HOME_SCZB,
            tag = "zysc_zb",
            isShowDialog = false,
        )
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<VideoDetailBean>
    ) {
        super.parseData(jsonObject, isFirst, url, list)
        if (isFirst) {
            // Only once both live feeds are in: otherwise on2Success adds them when the second arrives.
            if (allSuccess && headList.isNotEmpty()) {
                list.addAll(0, headList)
            }
        }
        // Set even when the live entries were not yet available, so their later arrival goes
        // through `adapter.addData`. Either this method or `on2Success` inserts the entries, never
        // both, because `allSuccess` flips only once.
        dataSuccess = true
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if (url == "zysc_zb") {
            // Stays empty when the array is missing or cannot be parsed; then nothing is added to
            // `headList`, but `scSuccess` is still set.
            var listWebZB = ArrayList<VideoDetailBean>()
            val list = GsonUtils.fromJsonArray(
                jsonObject.optJSONArray("data"),
                HomeZysczb::class.java
            )
            if (list != null) {
                val listNew = ArrayList<VideoDetailBean>()
                list.forEach {
                    val item = VideoDetailBean().apply {
                        types = "-1"
                        video_img = it.vertical_live_pic
                        live_id = it.live_id
                        is_living = it.status.toString()
                        user_name = it.suppliers_name
                        create_user_avatar = it.uid_img
                        // A null click count shows as "0".
                        views = it.clicks?.toString() ?: "0"
                        live_start_time = it.live_start
                        video_title = it.live_name
                    }
                    listNew.add(item)
                }
                listWebZB = listNew
            }
            // Only the first live item is used. The `!scSuccess` check stops a repeated `zysc_zb`
            // response in the same load from adding a second entry.
            if (!scSuccess && listWebZB.size > 0) {
                headList.add(listWebZB[0])
            }
            scSuccess = true
            // 两个直播接口都返回后, 列表已加载时再把直播插到列表头部
            if (wzSuccess && !allSuccess) {
                allSuccess = true
                if (dataSuccess) {
                    adapter?.addData(0, headList)
                    // Posted so the scroll runs after the adapter change has been laid out,
                    // bringing the newly inserted entries into view.
                    recyclerView?.post {
                        recyclerView?.scrollToPosition(0)
                    }
                }
            }
        } else if (url == "wz_zb") {
            var list = ArrayList<VideoDetailBean>()
            val listZB = GsonUtils.fromJsonArray(
                jsonObject.optJSONArray("data"),
                HomeZysczb::class.java
            )
            if (listZB != null) {
                val listNew = ArrayList<VideoDetailBean>()
                listZB.forEach {
                    val item = VideoDetailBean().apply {
                        types = "-1"
                        video_img = it.vertical_live_pic
                        video_url = it.live_url
                        is_weizb = it.is_weizb
                        live_id = it.live_id
                        is_living = it.status.toString()
                        user_name = it.user_name
                        create_user_avatar = it.uid_img
                        views = it.clicks?.toString() ?: "0"
                        live_start_time = it.live_start
                        video_title = it.live_name
                    }
                    listNew.add(item)
                }
                list = listNew
            }
            if (!wzSuccess && list.size > 0) {
                // Inserted at index 0 so this entry always comes before the shop entry. Example:
                // the shop response arrives first, giving [S]; then this one gives [W, S].
                headList.add(0, list[0])
            }
            wzSuccess = true
            // Mirrors the `zysc_zb` branch, so whichever response comes second performs the single
            // insertion.
            if (scSuccess && !allSuccess) {
                allSuccess = true
                if (dataSuccess) {
                    adapter?.addData(0, headList)
                    recyclerView?.post {
                        recyclerView?.scrollToPosition(0)
                    }
                }
            }
        }
    }

    /**
     * Every event clears `hasLoad`. A refresh runs right away only when `checkednum` equals the
     * video tab position.
     */
    fun onEvent(lb: LuntanHomePageRefresh) {
        // 带fid的刷新事件不处理
        if (!UIUtils.isEmpty(lb.fid))
            return
        if (lb.checkednum == LunTanHomeViewPagerFragment.VEDIO_POSITION) {
            hasLoad = false
            onHeaderRefresh(mPullToRefreshView)
        } else {
            hasLoad = false
        }
    }

    fun onEvent(bean: TabSelect) {
        // Only a selection of the forum tab with the video sub-tab, carrying a bundle, starts a
        // countdown here.
        if (bean.position == MainActivity.INDEX_LUNTAN && bean.tag == LunTanHomeViewPagerFragment.VEDIO_POSITION) {
            val arg = bean.bundle
            if (arg != null) {
                // Uses the second frame, `fl_djs_b`, and lifts it by `200.getDp()`. Its layout
                // params are cast to `RelativeLayout.LayoutParams`, so the parent must be a
                // `RelativeLayout`.
                val fl = view?.findViewById<FrameLayout>(R.id.fl_djs_b)
                if (fl != null) {
                    (fl.layoutParams as RelativeLayout.LayoutParams).bottomMargin = 200.getDp()
                }
                initDjsTime(arg, fl)
            }
        }
    }

    /**
     * Runs only when `MyZYT.isLoginDoNull()` is true, both `from_ad` and `times` pass
     * `UIUtils.isEmptyAnd0`, and the frame exists. The old views and holder are destroyed first,
     * so one countdown runs at a time. `ad_id` fills the fourth slot of `ZYSC_TIME_DJS`, and the
     * first three slots are empty strings.
     */
    private fun initDjsTime(arg: Bundle, fl: ViewGroup?) {
        val times = arg.getString("times")
        val ad_id = arg.getString("from_ad")
        if (MyZYT.isLoginDoNull()&&!UIUtils.isEmptyAnd0( ad_id) && !UIUtils.isEmptyAnd0( times) && fl!=null) {
            fl.removeAllViews()
            zyscDjsTaskHolder?.onDestroy()
            zyscDjsTaskHolder = ZYSCDjsTaskHolder(activity, times!!)
            fl.addView(zyscDjsTaskHolder?.rootView)
            zyscDjsTaskHolder?.data = String.format(URLData.ZYSC_TIME_DJS, "", "", "", ad_id)
        }
    }

    /**
     * Pause, stop, hiding and losing user visibility all stop the countdown; resume and becoming
     * visible restart it.
     */
    override fun onPause() {
        super.onPause()
        zyscDjsTaskHolder?.onStop()
    }

    override fun onStop() {
        super.onStop()
        zyscDjsTaskHolder?.onStop()
    }

    override fun onResume() {
        super.onResume()
        zyscDjsTaskHolder?.onResume()
    }

    /**
     * Destroys the holder with the view but keeps the reference; the next `initDjsTime` calls
     * `onDestroy` on it again before replacing it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        zyscDjsTaskHolder?.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            zyscDjsTaskHolder?.onStop()
        } else {
            zyscDjsTaskHolder?.onResume()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            zyscDjsTaskHolder?.onStop()
        } else {
            zyscDjsTaskHolder?.onResume()
        }
    }
}
