/*
 * Shows a vertical, page-snapping list of short videos, where each row hosts a
 * LunTanShortPlayerView with a small controller and a large (full-screen) controller. The first
 * data set comes from a JSON cache keyed by the currentSy argument; when there is none, a single
 * "detail" request seeds the list and paging adds more rows through parseData. Each page change
 * updates currentIndex, currentId and currentitemViewBinding, gives the visible row a preloaded
 * TXVodPlayer from PlayerManager, and fetches interaction and goods info. Network replies arrive
 * in on2Success keyed by tag. Like, follow and collect replies are re-posted on EventBus and
 * handled by the onEvent methods, which patch adapter data and redraw the current row. The code
 * relies on mUrlList positions matching adapter positions.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.ixlefen.view.SetGifText
import cn.sharesdk.framework.Platform

import com.renromex.lib.databinding.FragmentVideoDetailLuntanBinding
import com.renromex.lib.databinding.ItemVideoDetailLuntanBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.looplist.RPagerSnapHelper
import com.renromex.lib.view.shortplay.LunTanShortPlayerView
import com.renromex.lib.view.shortplay.core.PlayerManager
import com.renromex.lib.view.shortplay.core.VideoModel
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseAdapterViewBindingHolder
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.UserInfoHelp
import com.landario.zhuyitong.base.cons.replaceTextColorIndex
import com.landario.zhuyitong.base.cons.showMsg
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.CareSuccess
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh
import com.landario.zhuyitong.base.eventbean.LunTanCollectSuccess
import com.landario.zhuyitong.base.eventbean.LunTanZanSuccess
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.db.bean.TimeClick
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.shortvedio.VideoDetailActivity
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVideoListItem
import com.landario.zhuyitong.shortvedio.bean.LunTanVideoHdInfo
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.shortvedio.bean.convertToVideoDetailBean
import com.landario.zhuyitong.shortvedio.holder.VideoContentPopLunTanHolder
import com.landario.zhuyitong.shortvedio.holder.VideoPlListPopLunTanHolder
import com.landario.zhuyitong.shortvedio.holder.VideoPlPopLunTanHolder
import com.landario.zhuyitong.shortvedio.utils.ShortVideoLayoutUtils
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyAnimationUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.zysc.HasVideoIdInterface
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer

import io.rong.eventbus.EventBus

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.setNumTextP

/**
 * Implements PlayerViewCallback so that each row's player view reports full-screen changes, quit
 * presses and share presses back to this fragment; setData registers the fragment on every bound
 * row through setPlayerViewCallback.
 */
class VideoDetailListLunTanFragment :
    BaseRecycleListVBFragment<VideoDetailBean, ItemVideoDetailLuntanBinding>(),
    LunTanShortPlayerView.PlayerViewCallback {
    /**
     * Message text from the "share_jl" reward reply. showShareStr shows it once when onResume
     * detects a return from sharing, then clears it.
     */
    var needShareStr: String? = null
    /**
     * Adapter position of the item last passed to onShareCallback. While it is -1, shareSuccess
     * sends no reward request.
     */
    private var share_layoutposition = -1
    /**
     * Position whose player onPageSelectedMethod last attached. When the position is the same
     * again, the player is not fetched again. loadData resets it to -1 unless the source is
     * PLAYURL_URL, so a reload attaches a player even at an unchanged position.
     */
    private var mLastPositionInIDLE = -1//上次播放的位置
    /**
     * 当前控制器UI
     * */
    var currentitemViewBinding: ItemVideoDetailLuntanBinding? = null
    /**
     * GIF
     */
    var setGifText: SetGifText? = null

    /**
     * Root binding, set in getContentView and set to null in onDestroyView. Most callbacks reach
     * it through ?. for that reason.
     */
    var bindingA: FragmentVideoDetailLuntanBinding? = null

    override fun getUrlName(): String {
        return "视频列表"
    }

    /**
     * Says which list source requestUrl points at. It starts at 0 (PLAYURL_URL) and stays there on
     * the cache path. The no-cache path sets PLAYURL_TJ. parseData moves TJ to PLAYURL_NEW when a
     * page comes back empty, and loadData moves NEW back to TJ.
     */
    var currentUrlType = 0
    override fun initData() {

    }


    override fun initAdapter() {
        super.initAdapter()
        // Asks the load-more module to start fetching the next page while two items are still left
        // before the end.
        adapter?.loadMoreModule?.preLoadNumber = 2
    }

    /**
     * The same author can appear in several rows, so is_follow is updated on every item whose
     * user_id matches the followed or unfollowed uid. The content pop's care flag is synced as
     * well.
     */
    fun onEvent(careSuccess: CareSuccess) {
        adapter?.data?.forEach {
            if (it.user_id == careSuccess.beCareUid) {
                it.currentHdInfo?.is_follow = careSuccess.isfollow
                currentitemViewBinding?.let { _ ->
                    it.currentHdInfo?.is_follow = careSuccess.isfollow

                    contentPopHolder?.isCare = careSuccess.isfollow == 1
                }
            }
        }
        adapter?.let {
            // getOrNull keeps this from throwing when currentIndex is outside the data, for
            // example after deletions or before any data is set. The follow animation plays only
            // if the visible video belongs to that author.
            val currentBean = it.data.getOrNull(currentIndex)
            if (currentBean != null && currentBean.user_id == careSuccess.beCareUid) {
                showCareAni(careSuccess.isfollow == 1)
            }
        }
    }

    /**
     * Following fades the "followed" icon from alpha 0 to 1 over 400 ms, and the icons swap
     * visibility as soon as the animation starts. Unfollowing restores the yellow add icon and the
     * care area at once, with no animation.
     */
    private fun showCareAni(isCare: Boolean) {
        val smallBinding = currentitemViewBinding?.spv?.binding?.controllerSmall?.binding
        val rlCare = smallBinding?.rlCare
        val ivAddCareOk = smallBinding?.ivShortviewAddCareOk
        val ivAddCare = smallBinding?.ivShortviewAddCare
        if (isCare) {
            MyAnimationUtils.defaultAnimationNew(ivAddCareOk, { evaluate, v, _, _ ->
                v.alpha = evaluate
            }, 400L, 0f, 1f, object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    ivAddCare?.visibility = View.INVISIBLE
                    ivAddCareOk?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        } else {
            ivAddCare?.setImageResource(R.drawable.care_add_yellow)
            ivAddCare?.visibility = View.VISIBLE
            ivAddCareOk?.visibility = View.GONE
            rlCare?.visibility = View.VISIBLE
        }

    }

    /**
     * Applies a like or unlike locally instead of fetching it again. is_add "1" sets is_fabulous
     * to 1 and adds one to the count; any other value sets 0 and subtracts one, with a null count
     * read as 0. Example: a count of 5 becomes 6 on "1" and 4 on "0". Only the visible video's row
     * is redrawn.
     */
    fun onEvent(zanSuccess: LunTanZanSuccess) {
        adapter?.data?.forEach {
            if (it.video_id == zanSuccess.tid) {
                it.currentHdInfo?.also { hdInfo ->
                    hdInfo.is_fabulous = if (zanSuccess.is_add == "1") 1 else 0
                    hdInfo.video_fabulous_count =
                        if (hdInfo.is_fabulous == 1) (hdInfo.video_fabulous_count ?: 0) + 1 else (hdInfo.video_fabulous_count ?: 0) - 1
                    if (currentId == zanSuccess.tid) {
                        if (currentitemViewBinding != null) {
                            initHdInfo(currentitemViewBinding!!, it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Collect results do not patch counts here. The full interaction info is fetched again, and
     * only when the event is for the visible video.
     */
    fun onEvent(collectSuccess: LunTanCollectSuccess) {
        if (collectSuccess.tid == currentId) {
            getHdInfo(currentId)
        }
    }

    /**
     * Builds the fragment view and sets up the overlay like-animation view: its main image, four
     * like drawables, a 60dp picture size and isNeedDoubleShow turned off.
     */
    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        setGifText = SetGifText(activity)
        bindingA = FragmentVideoDetailLuntanBinding.inflate(inflater, container, false)
        bindingA!!.dzvShortVideo.setMainImgResouce(R.drawable.zan_ani_main)
        bindingA!!.dzvShortVideo.isNeedDoubleShow = false
        bindingA!!.dzvShortVideo.setMLikeDrawables(
            arrayListOf(
                R.drawable.zan_ani_1,
                R.drawable.zan_ani_2,
                R.drawable.zan_ani_3,
                R.drawable.zan_ani_4
            )
        )
        bindingA!!.dzvShortVideo.setPicWh(60.dp, 60.dp)
        // Acts only while the list is idle (scrollState 0) and returns true; while scrolling it
        // does nothing and returns false. A like is sent only when the current item is not yet
        // liked, so this path never unlikes. It reads adapter data at currentIndex, which must be
        // a valid position.
        bindingA!!.dzvShortVideo.setDoSuccess {
            if (bindingA?.rvMain?.scrollState == 0) {
                adapter?.data?.get(currentIndex)?.let {
                    if (it.currentHdInfo?.is_fabulous != 1) {
                        addZan(it.video_id, it.currentHdInfo?.is_fabulous == 1)
                    }
                }
                true
            } else false
        }
        bindingA!!.ivBack.setOnClickListener { activity.onBackPressed() }
        // When a pinch ends outside full screen, pinching in (scaleFactor below 1) shows the small
        // controller and pinching out (above 1) hides it. A factor of exactly 1 changes nothing.
        bindingA?.rvMain?.setScaleDetectorEndCall {
            if (!currentfullScreen) {
                currentitemViewBinding?.spv?.binding?.controllerSmall?.let { binding ->
                    if (it.scaleFactor < 1) {//缩小
                        if (!binding.isShowing()) {
                            binding.show()
                        }
                    } else if (it.scaleFactor > 1) {//放大
                        if (binding.isShowing()) {
                            binding.hide()
                        }
                    }
                }
            }
        }
        return bindingA?.root
    }

    /**
     * Pauses the visible row's player when the fragment stops. onResume resumes it.
     */
    override fun onStop() {
        super.onStop()
        currentitemViewBinding?.spv?.onPause()
    }

    override fun setKw(view: View?) {
        super.setKw(view)
        // Attaches tracking properties to the back button. It uses bindingA!!, so it must run
        // while the view exists.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(bindingA!!.ivBack, "顶部搜索", "返回", 2)
    }



    /**
     * Wires up the list. It registers for events, which onDestroyView undoes, and attaches the
     * page-snap helper. It then reads the arguments and fills the first data set either from the
     * cache or by requesting the single video.
     */
    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<VideoDetailBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        UIUtils.register(this)
        val helper = RPagerSnapHelper()
        helper.setOnPageListener(object : RPagerSnapHelper.OnPageListener {
            // A page change is handled only when the new position holds a different video id;
            // snapping back onto the same video does nothing. upTj(oldIndex) runs before
            // currentitemViewBinding is replaced, so the view statistics read the old row's player
            // progress.
            override fun onPageSelector(fromPosition: Int, toPosition: Int) {

                LogUtils.d("fromPosition=$fromPosition,currentIndex=$currentIndex")
                // A snap onto a position past the last data item is undone by scrolling back to
                // currentIndex.
                if (toPosition < this@VideoDetailListLunTanFragment.adapter!!.data.size) {
                    val item = this@VideoDetailListLunTanFragment.adapter!!.getItem(toPosition)
                    val tid = item.video_id
                    val oldIndex = currentIndex
                    currentIndex = toPosition
                    if (currentId != tid) {
                        upTj(oldIndex)
                        // The holder can be null if the row is not laid out yet, and then
                        // currentitemViewBinding becomes null. setData later adopts the row when
                        // it binds the item whose id equals currentId.
                        val holder =
                            rv.findViewHolderForLayoutPosition(toPosition) as BaseAdapterViewBindingHolder?
                        currentitemViewBinding =
                            holder?.vb as ItemVideoDetailLuntanBinding?
                        currentId = tid
                        // Keeps the host activity's video_id in step with the visible video.
                        if (activity is HasVideoIdInterface) {
                            (activity as HasVideoIdInterface).video_id = currentId
                        }
                        // Attaching the player comes before checkInfo and getInfo, so the new row
                        // starts playing while its text pop and network info are still being
                        // prepared.
                        onPageSelectedMethod(toPosition)
                        currentitemViewBinding?.let {
                            checkInfo(item, it)
                        }
                        getInfo(tid)
                        saveIdCache(tid)
                        ZYTTongJiHelper.getDefault().trackKwNew(
                            "互动模块",
                            "切换视频",
                            10
                        )
                    }
                } else {
                    rv.smoothScrollToPosition(currentIndex)
                }
            }

        })
        helper.attachToRecyclerView(rv)
        (adapter as DefaultRecyclerVBAdapter<VideoDetailBean, ItemVideoDetailLuntanBinding>).onViewDetachedFromWindowListener = {
        }
        // Without a requestUrl argument, the default list URL is built with "1", "" and a literal
        // "%s". The third value leaves a "%s" in the result, and getUrl later fills it with the
        // page number.
        requestUrl = arguments?.getString("requestUrl")
            ?: String.format(ConstantsUrl.LUNTAN_SHORT_VIDEO_LIST, "1", "", "%s")
        currentId = arguments?.getString("id")
        if (activity is HasVideoIdInterface) {
            (activity as HasVideoIdInterface).video_id = currentId
        }
        // new_page and new_total are paging fields of the base fragment. The page comes from the
        // arguments, or 1 when absent.
        new_page = arguments?.getInt("page") ?: 1
        new_total = -1
        // Reads the cached list stored under currentSy. If it parses, the first screen is built
        // from it with no network list request.
        val videoListItems =
            GsonUtils.fromJsonArray(VideoDetailActivity.getVideoList(currentSy), VideoDetailBean::class.java)
        if (videoListItems != null) {
            // saveList keeps every cached item, while the adapter and mUrlList get only items
            // whose types is neither "2" nor "-1". Positions in saveList therefore need not match
            // adapter positions.
            saveList.clear()
            saveList.addAll(videoListItems)
            mUrlList.clear()
            val currentItems = videoListItems.filter {
                it.types != "2" && it.types != "-1"
            }
            // currentIndex becomes the position of the launching id within the filtered list. If
            // that id is filtered out or missing, currentIndex keeps its previous value, which is
            // 0 initially.
            currentItems.forEachIndexed { index, bean ->
                if (currentId == bean.video_id) {
                    currentIndex = index
                }
            }
            adapter.setList(currentItems)
            // Each shown item gets its own VideoModel, stored both on the bean and in mUrlList in
            // the same order. That makes mUrlList[i] the model for adapter item i.
            val models = currentItems.map {
                val video = VideoModel()
                it.currentVideoModel = video
                video.appid = Integer.parseInt(YUN_VIDEO_APP_ID)
                video.title = it.video_title
                video.placeholderImage = it.video_img
                video.fileid = it.video_file_id
                video.coverPictureUrl = it.video_img
                video
            }
            mUrlList.addAll(models)
            getInfo(currentId)
            // Scrolls to the start position first and posts the player attach, so it runs after
            // the scroll has been laid out.
            recyclerView!!.scrollToPosition(currentIndex)
            rv.post {
                onPageSelectedMethod(currentIndex)
            }
        } else {
            // With no cache, paging is enabled, the source becomes PLAYURL_TJ, pull-to-refresh is
            // hooked to the layout, and the single video is requested. Its reply is handled under
            // "detail" in on2Success.
            otherLoadEnable = true
            currentUrlType = PLAYURL_TJ
            smartRefreshLayout = bindingA?.srl
            smartRefreshLayout?.setEnableRefresh(true)
            loadhttp_post(
                "视频播放详情",
                String.format(ConstantsUrl.LUNTAN_SHORT_VEDIO_DETAIL, currentId),
                null,
                "detail"
            )
        }
    }

    /**
     * For a description of 200 characters or more, list scrolling and pull-to-refresh are switched
     * off for 200 ms. If the item is the current video, the content pop opens during that window.
     */
    private fun checkInfo(item: VideoDetailBean, itemViewBinding: ItemVideoDetailLuntanBinding) {
        val currentContent = item.video_desc
        if ((currentContent?.length ?: 0) >= 200) {
            bindingA?.rvMain?.setEnableScroll(false)
            smartRefreshLayout?.setEnableRefresh(false)
            if (currentId == item.video_id) {
                openContentPop()
            }
            UIUtils.postDelayed({
                bindingA?.rvMain?.setEnableScroll(true)
                smartRefreshLayout?.setEnableRefresh(true)
            }, 200L)
        }
    }



    /**
     * Supplies the RecyclerView that the base list fragment drives.
     */
    override fun setRecyclerView(view: View?): RecyclerView? {
        return bindingA?.rvMain
    }

    /**
     * Runs before every base load. It forces the next page selection to attach a player again,
     * except on the cache source, and it turns a PLAYURL_NEW source back into the default
     * PLAYURL_TJ list URL.
     */
    override fun loadData() {
        if (currentUrlType != PLAYURL_URL) {
            mLastPositionInIDLE = -1
        }
        if (currentUrlType == PLAYURL_NEW) {
            currentUrlType = PLAYURL_TJ
            requestUrl =
                String.format(ConstantsUrl.LUNTAN_SHORT_VIDEO_LIST, "1", "", "%s")
        }
        super.loadData()
    }

    /**
     * Dispatches replies by the tag given at request time. objArr holds the obj_arr values passed
     * with that request, such as the video id, the uid or a callback.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any?>?) {
        super.on2Success(url, jsonObject, objArr)
        when (url) {
            "detail" -> {//视频播放详情接口
                // The single-video reply becomes the only entry of saveList, mUrlList and topList
                // and is inserted at adapter position 0. topList lets parseData keep this video on
                // top after a refresh and drop its duplicate from list pages.
                val item = GsonUtils.fromJson(
                    jsonObject.optJSONObject("data")?.toString(),
                    LunTanShortVideoListItem::class.java
                )
                if (item != null) {
                    item.convertToVideoDetailBean()?.let { bean ->
                        saveList.clear()
                        saveList.add(bean)
                        mUrlList.clear()
                        topList.clear()
                        val video = VideoModel()
                        bean.currentVideoModel = video
                        video.appid = Integer.parseInt(YUN_VIDEO_APP_ID)
                        video.title = bean.video_title
                        video.placeholderImage = bean.video_img
                        video.fileid = bean.video_file_id
                        video.coverPictureUrl = bean.video_img
                        mUrlList.add(video)
                        topList.add(bean)
                        adapter?.addData(0, bean)
                        getInfo(currentId)
                        recyclerView?.post {
                            onPageSelectedMethod(currentIndex)
                        }
                    }
                }
            }
            "list" -> {//视频播放列表接口
                // After a list page arrives, playback is started again at currentIndex on the next
                // frame, once the new rows can be laid out.
                LogUtils.d("on2Success,currentIndex: " + currentIndex)
                recyclerView?.post {
                    onPageSelectedMethod(currentIndex)
                }
            }

            "hd_info" -> {//视频互动信息接口
                // Drops replies for a video the user has already swiped away from, by comparing
                // the requested id with currentId. The parsed info is stored on the item at
                // currentIndex and drawn on the current row.
                if (objArr!![0] == currentId) {
                    val hdInfo = GsonUtils.fromJson(
                        jsonObject.optJSONObject("data"),
                        LunTanVideoHdInfo::class.java
                    )
                    if (hdInfo != null) {
                        val info = hdInfo.convertToVideoHdInfo()
                        adapter?.data?.get(currentIndex)?.let { item ->
                            item.currentHdInfo = info
                            if (currentitemViewBinding != null) {
                                initHdInfo(currentitemViewBinding!!, item)
                            }
                        }
                    }
                }
            }

            "care" -> {//关注
                (objArr?.get(0) as String?)?.let {
                    // Follow and unfollow replies do not touch the UI directly. They post
                    // CareSuccess, which onEvent(CareSuccess) applies to the list.
                    EventBus.getDefault().post(CareSuccess(1, it))
                }
            }
            "del_care" -> {//取消关注
                (objArr?.get(0) as String?)?.let {
                    EventBus.getDefault().post(CareSuccess(0, it))
                }
            }
            "collect" -> {//收藏
                (objArr?.get(0) as String?)?.let {
                    // Posts a collect result for onEvent(LunTanCollectSuccess), then shows the
                    // server's message.
                    EventBus.getDefault().post(LunTanCollectSuccess(1, it))
                }
                jsonObject.showMsg()
            }
            "cancel_collect" -> {//取消收藏
                (objArr?.get(0) as String?)?.let {
                    EventBus.getDefault().post(LunTanCollectSuccess(0, it))
                }
                jsonObject.showMsg()
            }

            "zan" -> {//点赞
                (objArr?.get(0) as String?)?.let {
                    // Likes post "1" and cancellations post "0". onEvent(LunTanZanSuccess) turns
                    // these into the local count change.
                    EventBus.getDefault().post(LunTanZanSuccess("1", it))
                }
            }
            "cancel_zan" -> {//取消点赞
                (objArr?.get(0) as String?)?.let {
                    EventBus.getDefault().post(LunTanZanSuccess("0", it))
                }
            }
            "msg" -> {//评论
                // objArr here is (vid, pid, isShare) from submitMsg. For the visible video, the
                // counts and the comment list are refreshed and the input is cleared. When the
                // third value is true, the share flow also starts.
                if (objArr!![0] == currentId) {
                    getHdInfo(currentId)
                    refreshPlList()
                    dismissPl()
                    UIUtils.showToastSafe(jsonObject.optString("message"))
                    if (objArr[2] as Boolean) {
                        onShareCallback(null, null)
                    }
                }
            }
            "pl_del" -> {//评论删除
                // objArr[0] is the video id passed by delPl, so only a deletion on the visible
                // video refreshes counts and comments.
                if (objArr!![0] == currentId) {
                    getHdInfo(currentId)
                    refreshPlList()
                    //提示评论删除成功
                    UIUtils.showToastSafe(jsonObject.optString("message"))
                }
            }
            "shop_goods" -> {
                // Only the first goods entry is used. It is stored on the item at currentIndex,
                // and the goods strip shows or hides according to its goods_id; an empty or
                // unparsable list leaves goodsBaseBean null.
                if (objArr!![0] == currentId) {
                    val goodsList = GsonUtils.fromJsonArray(
                        jsonObject.optJSONObject("data")?.optJSONArray("data"),
                        GoodsBaseBean::class.java
                    )
                    var goodsBaseBean: GoodsBaseBean? = null
                    if (!goodsList.isNullOrEmpty()) {
                        goodsBaseBean = goodsList[0].apply {
                            adapter?.data?.get(currentIndex)?.currentGoodsInfo = this
                        }
                    }
                    currentitemViewBinding?.let { b ->
                        b.spv.binding.controllerSmall.binding.llGoods.visibility =
                            if (goodsBaseBean?.goods_id.isEmptyOr0()) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    }
                }
            }

            "share_img" -> {//生成分享图片
                (objArr!![0] as Function2<String?, BaseShareBean?, Unit>).invoke(
                    jsonObject.optJSONObject("data")?.optString("img_url"),
                    GsonUtils.fromJson(
                        jsonObject.optJSONObject("data")?.optJSONObject("share"),
                        BaseShareBean::class.java
                    )
                )
            }
            "share_jl" -> {//分享激励
                // Keeps the share reward message until onResume shows it.
                needShareStr = jsonObject.optString("message")
            }
        }
    }

    /**
     * For "share_img", calls the share callback with (null, null). The callback does nothing
     * without a share bean, so no share sheet opens.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, objArr: Array<Any>?): Boolean {
        when (url) {
            "share_img" -> {//分享接口
                (objArr!![0] as Function2<String?, BaseShareBean?, Unit>).invoke(null, null)
            }
        }
        return super.is0tiao(jsonObject, url, objArr)
    }

    /**
     * Id of the video on the visible page. Stale-reply checks in on2Success compare against it.
     */
    var currentId: String? = null
    /**
     * Reloads the comment list only while its pop is on screen.
     */
    private fun refreshPlList() {
        if (plListPopHolder != null && plListPopHolder!!.isShow()) {
            plListPopHolder!!.setData(currentId)
        }
    }


    /**
     * Shrinks the video first, while no pop is showing, then creates the comment list holder on
     * first use and loads comments for currentId.
     */
    fun openPlList() {
        scrollPlayView(true)
        if (plListPopHolder == null) {
            plListPopHolder = VideoPlListPopLunTanHolder(this)
        }
        plListPopHolder?.setData(currentId)
    }

    fun openPlData(
        videoId: String?,
        parentId: String? = null,
        parentName: String? = null,
        onDismissListener: ((String?) -> Unit)? = null
    ) {
        // Delegates to the comment input holder. onDismissListener, when given, is passed through
        // unchanged.
        videoPlPopHolder.openPlData(videoId, parentId, parentName, onDismissListener)
    }

    /**
     * Always clears the pending comment in the list holder. With isClear true the input holder is
     * cleared; with false it is only dismissed.
     */
    fun dismissPl(isClear: Boolean = true) {
        plListPopHolder?.clearPl()
        if (isClear) {
            videoPlPopHolder.clear()
        } else {
            videoPlPopHolder.dismiss()
        }
    }

    /**
     * Created on first use and given submitMsg as its send callback, so text typed there comes
     * back through the "msg" reply.
     */
    val videoPlPopHolder: VideoPlPopLunTanHolder by lazy {
        VideoPlPopLunTanHolder(activity, this::submitMsg)
    }

    private var plListPopHolder: VideoPlListPopLunTanHolder? = null

    private var contentPopHolder: VideoContentPopLunTanHolder? = null

    /**
     * Shrinks the video, creates the content pop holder on first use and fills it with the item at
     * currentIndex.
     */
    private fun openContentPop() {
        scrollPlayView(true)
        if (contentPopHolder == null) {
            contentPopHolder = VideoContentPopLunTanHolder(this)
        }
        adapter?.data?.get(currentIndex)?.let {
            contentPopHolder?.setData(it)
        }
    }

    /**
     * Paging stays off on the cache path and is switched on only when the list starts from a
     * detail request.
     */
    override var otherLoadEnable = false

    /**
     * Fills the remaining "%s" in requestUrl with the page number. A null requestUrl yields null.
     */
    override fun getUrl(newPage: Int): String? {
        return requestUrl?.run {
            String.format(this, newPage)
        }
    }


    /**
     * Unregisters from events, stops the visible player and releases the shared PlayerManager.
     * bindingA is set to null, so later callbacks that use ?. do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        UIUtils.unregister(this)
        setGifText?.onDestroy()

        currentitemViewBinding?.spv?.stopPlay()
        playerManager?.releasePlayer()
        bindingA = null
        plListPopHolder?.onDestroy()
        contentPopHolder?.onDestroy()
    }

    /**
     * Animates the video container's height between its parent's full height and the compact
     * height from ShortVideoLayoutUtils, over 200 ms. isStart true shrinks it and false grows it
     * back. Nothing happens in full screen, without a current row, or while the content or comment
     * pop already shows.
     */
    fun scrollPlayView(isStart: Boolean) {
        if (!currentfullScreen && currentitemViewBinding != null && !noNeedScrollPlayView()) {
            val rlVideoView = currentitemViewBinding!!.spv.binding.rlVideoView
            // The parent is cast to RelativeLayout for its size, so the item layout must keep that
            // parent type.
            val playHeight = rlVideoView.parent.run {
                (this as RelativeLayout).height
            }
            val playWidth = rlVideoView.parent.run {
                (this as RelativeLayout).width
            }
            val ivWidth = ShortVideoLayoutUtils.getCompactVideoHeight(
                rlVideoView,
                bindingA?.root
            )
            // The same layoutParams object is changed on every animation frame and set back on the
            // view so the new height is applied.
            val layoutParams = rlVideoView.layoutParams as RelativeLayout.LayoutParams?
            val type = 10
            val playAniListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }
            if (isStart) {
                MyAnimationUtils.defaultAnimation(
                    rlVideoView, { evaluate, view, _, _ ->
                        layoutParams?.height = evaluate
                        view.layoutParams = layoutParams
                        LogUtils.d("notifyItem,scrollPlayView" + isStart)
                    }, 200L, playHeight, ivWidth, type, playAniListener
                )
            } else {
                MyAnimationUtils.defaultAnimation(
                    rlVideoView, { evaluate, view, _, _ ->
                        layoutParams?.height = evaluate
                        view.layoutParams = layoutParams
                        LogUtils.d("notifyItem,scrollPlayView" + isStart)
                    }, 200L, ivWidth, playHeight, type, playAniListener
                )
            }
        }
    }
    /**
     * pauseTime, isShare and isSharePaush track the onPause and onResume calls around an external
     * share, so the reward message is shown once on return.
     */
    private var pauseTime = 0
    private var isShare = false
    private var isSharePaush = false

    /**
     * Positions at or beyond mUrlList.size are ignored. On a new position, PlayerManager gets up
     * to three models around it from initUrlList, and the player for mUrlList[position] goes to
     * the current row. startPlay is called even when the position is unchanged.
     */
    private fun onPageSelectedMethod(position: Int) {
        if (position >= mUrlList.size) {
            return
        }
        if (mLastPositionInIDLE != position) {
            /**
             * 预加载最近的3个视频源
             * */
            val videoURLModels: List<VideoModel> =
                initUrlList(position)
            if (playerManager == null) {
                playerManager = PlayerManager.getInstance(context)
            }
            playerManager!!.updateManager(videoURLModels)
            currentBean = mUrlList[position]
            val player = playerManager!!.getPlayer(currentBean)
            currentitemViewBinding?.spv?.setTXVodPlayer(player)
            mLastPositionInIDLE = position
        }
        currentitemViewBinding?.spv?.startPlay()
    }

    /**
     * Counts one view of the video with MyZYT and fires a view-count request whose reply is not
     * handled here.
     */
    private fun tongjiSeeNum(tid: String?) {
        MyZYT.tongJi("dsp")
        loadhttp_get(
            "浏览量统计",
            ConstantsUrl.TONGJI_SHORT_VIDEO + tid, null, "tongji", true,
            asyncHttpInterface = null
        )
    }

    /**
     * Reports the view count and, when the row has a player, a "videoView" event with the title
     * and play progress. Any exception, such as from an invalid index, is printed and dropped.
     */
    fun upTj(oldId: Int = currentIndex) {
        try {
            val item = adapter?.getItem(oldId)
            if (item != null) {
                tongjiSeeNum(item.video_id)
                currentitemViewBinding?.spv?.getTXVodPlayer()?.also {
                    ZYTTongJiHelper.getDefault().trackNew("videoView", "视频播放") { json ->
                        json.put("video_name", item.video_title)
                        json.put("video_play_progress", it.currentPlayProgress())
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Entering full screen hides the list and top bar, takes the player view out of its row parent
     * (kept in oldPlayParent) and adds it to flFull at match_parent. Leaving shows the list and
     * puts the view back into oldPlayParent with its window-mode params, then resumes it.
     */
    override fun changeFull(
        superPlayerView: LunTanShortPlayerView?,
        isFull: Boolean
    ) {
        currentfullScreen = isFull
        if (bindingA?.llTop != null) {
            bindingA?.llTop?.visibility = if (!isFull) View.VISIBLE else View.GONE
        }

        if (bindingA?.flFull != null) {
            bindingA?.flFull?.visibility = if (isFull) View.VISIBLE else View.GONE
        }

        // Runs before the view is added back to oldPlayParent. Leaving full screen relies on this
        // to detach the player view from flFull first.
        bindingA?.flFull?.removeAllViews()
        if (superPlayerView != null) {
            if (isFull) {
                bindingA?.rvMain?.visibility = View.GONE
                oldPlayParent = superPlayerView.parent as ViewGroup?
                oldPlayParent?.removeView(superPlayerView)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                superPlayerView.layoutParams = params
                bindingA?.flFull?.addView(superPlayerView)
            } else {
                bindingA?.rvMain?.visibility = View.VISIBLE
                oldPlayParent?.addView(
                    superPlayerView, superPlayerView.getLayoutParamWindowMode()
                )
                superPlayerView.onResume()
            }
        }
    }

    override fun onQuit(superPlayerView: LunTanShortPlayerView?, playMode: Int) {
        // A quit from the player leaves the screen as if back were pressed.
        activity?.onBackPressed()
    }

    /**
     * Saves the id with an expiry of now plus forum_cache_time_video minutes. Example: 30 minutes
     * gives 30 × 60 × 1000 = 1,800,000 ms ahead. An idsNum of 0 or less saves nothing.
     */
    fun saveIdCache(ids: String?, idsNum: Int = 1) {
        if (idsNum > 0) {
            val timeClick = TimeClick(
                "video_id_cache", idsNum,
                System.currentTimeMillis() + MainActivity.forum_cache_time_video * 60 * 1000
            )
            timeClick.about = ids
            timeClick.save()
        }
    }

    /**
     * Opens the detail screen for the given id, which callers take from the item's live_id.
     */
    private fun toLearnAll(tid: String) {
        GKKTieDetailActivity.goHere(tid)

    }

    /**
     * Records the shared position and id and resets isShare. It then requests a share image,
     * passing shareCallback through obj_arr. The "share_img" reply calls it with the image URL and
     * share bean, and missing url, title or link values fall back to ones built from the video id
     * and title.
     */
    override fun onShareCallback(
        superPlayerView: LunTanShortPlayerView?,
        view: View?
    ) {
        adapter?.data?.get(currentIndex)?.also {
            share_layoutposition = currentIndex
            share_tid = it.video_id
            isShare = false
            val shareCallback: (String?, BaseShareBean?) -> Unit = { img: String?, shareStr: BaseShareBean? ->
                if (shareStr != null) {
                    MyZYT.showShareMini(
                        activity,
                        shareStr.url ?: (ConstantsUrl.BASE_BBS + "thread-" + it.video_id + "-1-1.html"),
                        shareStr.title ?: it.video_title,
                        shareStr.title ?: it.video_title,
                        img,
                        shareStr.link ?: "pages/detail/detail?tid=${it.video_id}",
                        shareStr.mini_ys_appid ?: "YOUR_MINI_PROGRAM_ID",
                        ConstantsUrl.CACHE_DIR + "logo.png"
                    )
                }
            }
            loadhttp_post(
                "生成分享图片", ConstantsUrl.LUNTAN_TIE_SHARE_IMG,
                RequestParams().apply {
                    put("tid", it.video_id)
                    put("distinct_id", MainActivity.um_uuid)
                },
                "share_img",
                obj_arr = arrayOf(shareCallback),
                asyncHttpInterface = this
            )
        }
    }

    /**
     * Resumes the visible player. The reward message is shown only when a share finished (isShare)
     * and onPause recorded the share pause (isSharePaush); both flags and pauseTime are then
     * reset.
     */
    override fun onResume() {
        super.onResume()
        currentitemViewBinding?.spv?.onResume()
        if (isShare) {
            if (isSharePaush) {
                isShare = false
                isSharePaush = false
                pauseTime = 0
                showShareStr()
            }
        }
        // Any resume without a finished share clears pauseTime, so the share-pause count starts
        // over.
        if (!isShare) {
            pauseTime = 0
        }
        LogUtils.d("onResume" + javaClass.simpleName + ":isShare=" + isShare + ",pauseTime=" + pauseTime + ",isSharePaush=" + isSharePaush + ",")
    }

    /**
     * Shows the reward message once and clears it.
     */
    private fun showShareStr() {
        UIUtils.showToastSafe(needShareStr)
        needShareStr = null
    }

    /**
     * Video id recorded by onShareCallback for the reward request.
     */
    private var share_tid: String? = null

    /**
     * Sends the share reward request only when a share was started from this screen and a user uid
     * is present. The reply is handled under "share_jl".
     */
    private fun shareSuccess() {
        val uid = MyZYT.getUserUid(activity)
        if (share_tid != null && share_layoutposition != -1) {
            if (uid.isNotEmpty()) {
                loadhttp_get(
                    "分享送猪易豆",
                    String.format(URLDataNew.LUNTAN_SHARE_JL, share_tid, "9"),
                    null,
                    "share_jl",
                    obj_arr = arrayOf(share_layoutposition),
                    asyncHttpInterface = this
                )
            }
        }
    }

    /**
     * Example: a pause while isShare is false moves pauseTime from 0 to 1. If the share event then
     * sets isShare and another pause comes before any resume, isSharePaush becomes true and
     * pauseTime returns to 0, so the next onResume shows the message. A second pause without a
     * share resets both.
     */
    override fun onPause() {
        super.onPause()
        currentitemViewBinding?.spv?.onPause()
        if (isShare) {
            if (pauseTime == 1) {
                pauseTime = 0
                isSharePaush = true
            } else {
                isSharePaush = false
                pauseTime = 0
            }
        } else {
            if (pauseTime == 0) {
                pauseTime++
            } else {
                pauseTime = 0
                isSharePaush = false
            }
        }
        LogUtils.d("onPause" + javaClass.simpleName + ":isShare=" + isShare + ",pauseTime=" + pauseTime + ",isSharePaush=" + isSharePaush + ",")
    }

    /**
     * A finished share marks isShare and asks for the share reward.
     */
    fun onEvent(okData: Platform) {
        isShare = true
        shareSuccess()
    }

    /**
     * After a login, the visible video's interaction info is fetched again.
     */
    fun onEvent(dao: LoginDao) {
        getHdInfo(currentId)
    }

    /**
     * Loops over a copy because items are removed from adapter.data inside the loop. For "del",
     * the item is removed from the adapter and saveList, and mUrlList loses the entry at the same
     * index. currentIndex moves down only when the removed index was before it: with currentIndex
     * 3, deleting index 1 gives 2, and deleting 3 keeps 3. The screen closes when no items remain.
     */
    fun onEvent(tietupdate: LunTanBottomPopRefresh) {
        adapter?.data?.toList()?.forEach {
            if (it.video_id == tietupdate.tid) {
                if (tietupdate.tag == "del") {
                    val index = adapter?.data?.indexOf(it) ?: -1
                    adapter?.remove(it)
                    saveList.remove(it)
                    if (index in 0 until mUrlList.size) {
                        mUrlList.removeAt(index)
                    }
                    if (index in 0 until currentIndex) {
                        currentIndex--
                    }
                    contentPopHolder?.dismiss()
                    if (adapter?.data?.size == 0) {

                        activity?.onBackPressed()
                    }
                } else {
                    // Any other tag only fetches interaction info again, and only for the visible
                    // video.
                    if (currentId == it.video_id) {
                        getHdInfo(it.video_id)
                    }
                }
            }
        }
    }

    /**
     * Fetches interaction info and the goods list for the video. Both requests carry tid so stale
     * replies can be told apart.
     */
    private fun getInfo(tid: String?) {
        getHdInfo(tid)
        loadhttp_get(
            "获取商品橱窗列表",
            URLDataNew.GET_TIE_GOODS + "?tid=" + tid,
            null, "shop_goods", true, arrayOf(tid),
            asyncHttpInterface = this
        )
    }

    /**
     * Passes tid in obj_arr so the "hd_info" reply can drop answers for videos no longer shown.
     */
    private fun getHdInfo(tid: String?) {
        loadhttp_get(
            "视频互动信息获取",
            String.format(ConstantsUrl.VIDEO_TIE_NUM_INFO, tid),
            null, "hd_info", true, arrayOf(tid)
        )
    }

    /**
     * Does nothing unless the login check passes. isZan true means the video is already liked and
     * sends a cancellation; false sends a like. The two use different endpoints and reply tags.
     */
    fun addZan(tid: String?, isZan: Boolean) {
        if (MyZYT.isLoginBack(null, null, null)) {
            if (isZan) {//取消
                loadhttp_get(
                    "取消赞",
                    ConstantsUrl.LUNTAN_SHORT_VIDEO_QXDZ + tid, null,
                    "cancel_zan", obj_arr = arrayOf(tid)
                )
            } else {
                loadhttp_get(
                    "点赞", ConstantsUrl.LUNTAN_FATIE_DETAIL,
                    RequestParams().apply {
                        put("mod", "misc")
                        put("action", "recommend")
                        put("tid", tid)
                        put("do", "add")
                    }, "zan", obj_arr = arrayOf(tid)
                )
            }
        }
    }

    /**
     * isCollect true removes the collection ("del_collect"). False adds it with favoritesubmit
     * set. Both carry the id back to on2Success.
     */
    fun addCollect(tid: String?, isCollect: Boolean) {
        if (MyZYT.isLoginBack(null, null, null)) {
            val requestParams = RequestParams()
            requestParams.put("id", tid)
            if (isCollect) {//取消
                requestParams.put("view", "del_collect")
                loadhttp_post(
                    "取消收藏帖子", ConstantsUrl.LUNTANTIE_COLLECT, requestParams,
                    "cancel_collect", obj_arr = arrayOf(tid)
                )
            } else {
                requestParams.put("view", "collect")
                requestParams.put("favoritesubmit", "1")
                loadhttp_post(
                    "收藏帖子", ConstantsUrl.LUNTANTIE_COLLECT, requestParams,
                    "collect", obj_arr = arrayOf(tid)
                )
            }
        }
    }

    /**
     * isCare is the current follow state, so true unfollows and false follows. The clicked view is
     * passed along with the request.
     */
    fun addCare(v: View?, uid: String?, isCare: Boolean) {
        if (MyZYT.isLoginBack(null, null, null)) {
            val params = RequestParams()
            params.put("fuid", uid)
            if (!isCare) {
                loadhttp_get(
                    "关注", ConstantsUrl.ADD_FRIEND, params,
                    "care", obj_arr = arrayOf(uid), view = v
                )
            } else {
                loadhttp_get(
                    "取消关注", ConstantsUrl.DELETE_FRIENT, params,
                    "del_care", obj_arr = arrayOf(uid), view = v
                )
            }
        }
    }

    /**
     * pid is sent only when it is not null or empty. The endpoint is LUNTAN_COMMENT_MSG when
     * isEmptyOr0(pid) holds and KDF_COMMENT otherwise. (vid, pid, isShare) come back as objArr in
     * the "msg" reply.
     */
    fun submitMsg(vid: String?, pid: String?, message: String?, isShare: Boolean) {
        val params = RequestParams()
        params.put("new", "new")
        params.put("tid", vid)
        params.put("message", message)
        if (!pid.isNullOrEmpty()) {
            params.put("pid", pid)
        }
        loadhttp_post(
            "发表评论",
            if (pid.isEmptyOr0()) ConstantsUrl.LUNTAN_COMMENT_MSG else ConstantsUrl.KDF_COMMENT,
            params,
            "msg",
            false,
            arrayOf<Any?>(vid, pid, isShare)
        )
    }

    /**
     * The comment id goes into the URL, while obj_arr carries the video id so the "pl_del" reply
     * can compare it with currentId.
     */
    fun delPl(vid: String?, pid: String?) {
        loadhttp_get(
            "视频评论删除", String.format(ConstantsUrl.LUNTAN_DEL_TIE_COMMENT_SELF, pid),
            null, "pl_del", true, arrayOf(vid)
        )
    }

    /**
     * True while the content pop or the comment list pop is showing. scrollPlayView and the goods
     * slide callback then leave the video height alone.
     */
    fun noNeedScrollPlayView(): Boolean {
        return (contentPopHolder?.isShow() ?: false) || (plListPopHolder?.isShow() ?: false)
    }

    /**
     * Bottom panel height computed from the current row's video container and the root view.
     */
    fun getShortVideoBottomPanelHeight(): Int {
        return ShortVideoLayoutUtils.getBottomPanelHeight(
            currentitemViewBinding?.spv?.binding?.rlVideoView,
            bindingA?.root
        )
    }

    /**
     * Stops the visible player and detaches this fragment as its callback.
     */
    private fun stopPlay() {
        currentitemViewBinding?.spv?.stopPlay()
        currentitemViewBinding?.spv?.setPlayerViewCallback(null)
    }

    /**
     * Created on the first page selection and released in onDestroyView.
     */
    var playerManager: PlayerManager? = null
    /**
     * Row container the player view is returned to when leaving full screen.
     */
    var oldPlayParent: ViewGroup? = null

    /**
     * One VideoModel per adapter item, in adapter order.
     */
    var mUrlList: ArrayList<VideoModel> = ArrayList()
    /**
     * Every parsed item, including those filtered out of the adapter.
     */
    var saveList: ArrayList<VideoDetailBean> = ArrayList()
    private var currentBean: VideoModel? = null
    var currentIndex: Int = 0

    /**
     * Picks a window of up to maxCount models, starting one before currentIndex. The window is
     * shifted back so it does not run past the end, then clamped at 0. With 10 models and 3 slots:
     * index 4 gives 3–5, index 0 gives 0–2 (start -1 becomes 0), and index 9 gives 7–9 (start 8 is
     * moved to 7). With 2 models, index 0 gives 0–1.
     */
    private fun initUrlList(currentIndex: Int, maxCount: Int = MAX_PLAYER_COUNT_ON_PASS): List<VideoModel> {
        var start = currentIndex - 1
        if (start + maxCount > mUrlList.size) {
            start = mUrlList.size - maxCount
        }
        if (start < 0) {
            start = 0
        }
        var realCount = 0
        val videoModels = ArrayList<VideoModel>()
        while (start < mUrlList.size && realCount < maxCount) {
            val videoModel = mUrlList[start]
            videoModels.add(videoModel)
            start++
            realCount++
        }
        return videoModels
    }

    /**
     * True while the player is moved into flFull.
     */
    var currentfullScreen = false

    override fun onItemClick(
        item: VideoDetailBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {

    }

    /**
     * Cache key for the initial list; an empty string when the argument is absent.
     */
    val currentSy by lazy {
        arguments?.getString("currentSy") ?: ""
    }

    var requestUrl: String? = null


    /**
     * Empty, so no divider lines are added between pages.
     */
    override fun setFGLine(rv: RecyclerView) {

    }


    /**
     * Draws interaction info on both controllers and does nothing until the info exists. If the
     * server's stamp_name differs from the bean's, the whole row is rebound, because the title
     * prefix depends on stamp_name. That rebind passes currentIndex as the position.
     */
    private fun initHdInfo(itemViewBinding: ItemVideoDetailLuntanBinding, bean: VideoDetailBean) {
        val info = bean.currentHdInfo ?: return
        if (info.stamp_name != null) {
            if (bean.stamp_name != info.stamp_name) {
                bean.stamp_name = info.stamp_name
                refreshUIBinding(itemViewBinding, bean, currentIndex)
            }
        }
        // The viewer's own videos never show the follow button.
        val isMain = UserInfoHelp.getUid() == bean.user_id
        val canDel = info.is_delete == "1"
        val isJing =
            info.is_allowrecommendthread == "1" || info.is_allowdigestthread == "1" || info.is_original == "1"
        // Any delete, recommend, digest or original permission makes the expand marker visible
        // below.
        val needChangeForum = canDel || isJing
        val currentItemViewBinding = itemViewBinding.spv.binding.controllerLarge.binding
        currentItemViewBinding.rlCareF.visibility = if (isMain || info.is_follow == 1) {
            //关注
            View.GONE
        } else {
            View.VISIBLE
        }
        currentItemViewBinding.tvLoveNumF.setNumTextP(info.video_fabulous_count ?: 0, replace0 = "点赞")//点赞数
        currentItemViewBinding.tvCollectNumF.setNumTextP(info.video_collection_count ?: 0, replace0 = "收藏")//收藏数
        currentItemViewBinding.tvShareNumF.setNumTextP(info.video_share_count ?: 0, replace0 = "分享")//分享数
        currentItemViewBinding.ivLoveF.setImageResource(if ((info.is_fabulous ?: 0) == 0) R.drawable.vedio_zan else R.drawable.vedio_zan_y)
        currentItemViewBinding.ivCollectF.setImageResource(if ((info.is_collection ?: 0) == 0) R.drawable.vedio_collect else R.drawable.vedio_collect_y)

        //小控制器
        val currentItemViewBindingSmall = itemViewBinding.spv.binding.controllerSmall.binding
        currentItemViewBindingSmall.rlCare.visibility = if (isMain || info.is_follow == 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Views count shown as plain text.
        currentItemViewBindingSmall.tvSee.text = info.views.toString()
        currentItemViewBindingSmall.ivShortviewAddCare.visibility =
            if (info.is_follow == 1) View.INVISIBLE else View.VISIBLE
        currentItemViewBindingSmall.ivShortviewAddCareOk.visibility = View.GONE
        currentItemViewBindingSmall.tvLoveNum.setNumTextP(info.video_fabulous_count ?: 0, replace0 = "点赞")//点赞数
        currentItemViewBindingSmall.tvCollectNum.setNumTextP(info.video_collection_count ?: 0, replace0 = "收藏")//收藏数
        currentItemViewBindingSmall.tvShareNum.setNumTextP(info.video_share_count ?: 0, replace0 = "分享")//分享数
        currentItemViewBindingSmall.tvMsgNum.setNumTextP(info.video_comment_count ?: 0, replace0 = "抢首评")//评论数
        currentItemViewBindingSmall.ivLove.setImageResource(if ((info.is_fabulous ?: 0) != 0) R.drawable.vedio_zan_y else R.drawable.vedio_zan)
        currentItemViewBindingSmall.ivCollect.setImageResource(if ((info.is_collection ?: 0) != 0) R.drawable.vedio_collect_y else R.drawable.vedio_collect)

        // This can only turn tvZk on. Which way it ends up also depends on refreshUIBinding's line
        // measurement, and tapping the content area opens the pop only when tvZk is visible.
        if (needChangeForum) {
            currentItemViewBindingSmall.tvZk.visibility = View.VISIBLE
        }
        if (currentItemViewBindingSmall.tvZk.visibility == View.VISIBLE) {
            currentItemViewBindingSmall.rlContent.setOnClickListener {
                openContentPop()
            }
        } else {
            currentItemViewBindingSmall.rlContent.setOnClickListener(null)
            currentItemViewBindingSmall.rlContent.isClickable = false
        }
        // Keeps an open content pop in step with the freshly loaded follow state and counts.
        contentPopHolder?.isCare = info.is_follow == 1
        contentPopHolder?.setBottomData(info)
    }

    /**
     * Binds each row: tracking tags, cover, progress listener, double tap, player callback, texts
     * and any interaction info already loaded.
     */
    override fun setData(
        itemViewBinding: ItemVideoDetailLuntanBinding,
        item: VideoDetailBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        setItemKw(itemViewBinding, item, layoutPosition)

        //封面图
        itemViewBinding.spv.binding.ivThumb.run {
            visibility = View.VISIBLE
        }
        // The cover falls back to video_url when video_img is empty.
        loadImage(
            item.video_img.isEmptyReturnNull() ?: item.video_url,
            itemViewBinding.spv.binding.ivThumb,
            FitCenter(),
            false
        )

        //监听播放
        itemViewBinding.spv.setVodPlayerPlayEventListener(object : ITXVodPlayListener {
            override fun onPlayEvent(
                player: TXVodPlayer?,
                event: Int,
                param: Bundle?
            ) {
                // On each progress event, duration, position and playable time in milliseconds are
                // read from the bundle, with missing values as 0. The small seek bar gets
                // duration, position and buffered position. The large one gets duration and
                // position plus "mm:ss / mm:ss" text.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    val total = param?.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS) ?: 0
                    val current = param?.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS) ?: 0
                    //监听播放进度
                    itemViewBinding.spv.binding.controllerSmall.binding.seekbarProgress.max =
                        total
                    itemViewBinding.spv.binding.controllerSmall.binding.seekbarProgress.progress =
                        current
                    itemViewBinding.spv.binding.controllerSmall.binding.seekbarProgress.secondaryProgress =
                        param?.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS) ?: 0
                    val itemViewBindingLarge = itemViewBinding.spv.binding.controllerLarge
                    itemViewBindingLarge.binding.seekbarProgressF.max = total
                    itemViewBindingLarge.binding.seekbarProgressF.progress = current
                    itemViewBindingLarge.binding.tvStartTimeF.text =
                        "${
                            DateFormat.format("mm:ss", current.toLong())
                        } / ${
                            DateFormat.format("mm:ss", total.toLong())
                        }"
                }
            }

            override fun onNetStatus(
                player: TXVodPlayer?,
                bundle: Bundle?
            ) {
            }
        })

        // Each row uses the same double-tap lambda, which always acts on the item at currentIndex.
        itemViewBinding.spv.setOnDoubleTapListener(OnDoubleTapListener)
        itemViewBinding.spv.setPlayerViewCallback(this)

        refreshUIBinding(itemViewBinding, item, layoutPosition)
        initHdInfo(itemViewBinding, item)
        // Adopts the row as current when it belongs to the selected video and is not already
        // current. This covers selections made before the row's holder existed.
        if (currentId == item.video_id && currentitemViewBinding != itemViewBinding) {
            currentitemViewBinding = itemViewBinding
            checkInfo(item, itemViewBinding)
        }
    }

    /**
     * Sets texts and click handlers on the large and small controllers for one item. Title and
     * description lines are measured offscreen to choose the folded layout.
     */
    private fun refreshUIBinding(
        itemViewBinding: ItemVideoDetailLuntanBinding,
        item: VideoDetailBean,
        layoutPosition: Int
    ) {
        val currentContent = item.video_desc
        // When stamp_name is set, spaces are put before the title; the same condition shows
        // tvTagTitle further down.
        var currentTitle = (if (item.stamp_name.isNullOrEmpty()) "" else "　　   ") + item.video_title
        val titleText: CharSequence = currentTitle


        //大控制器
        val currentItemViewBinding = itemViewBinding.spv.binding.controllerLarge
        // The course overlay always starts hidden here.
        currentItemViewBinding.binding.llKcOver.visibility = View.GONE
        loadImage(item.video_img, currentItemViewBinding.binding.ivOverKcfm, CenterCrop())
        currentItemViewBinding.binding.llKcOver.setOnClickListener {
            item.live_id?.let { tid ->
                toLearnAll(tid)
            }
        }
        currentItemViewBinding.binding.ivBackF.setOnClickListener {
            currentItemViewBinding.onBack()
        }
        currentItemViewBinding.binding.tvContentF.text = titleText
        // This button only follows, so tapping it while already following does nothing. After a
        // follow it restarts the controller's hide timer.
        currentItemViewBinding.binding.rlCareF.setOnClickListener {
            val isCare = item.currentHdInfo?.is_follow == 1
            if (!isCare) {
                addCare(it, item.user_id, false)
                currentItemViewBinding.startHideViewRunnable()
            }
        }
        // The like animation plays only when the item is not yet liked. addZan then likes or
        // unlikes according to the stored flag.
        currentItemViewBinding.binding.llLoveF.setOnClickListener {
            if (item.currentHdInfo?.is_fabulous != 1) {
                bindingA?.dzvShortVideo?.doAni(null)
            }
            addZan(item.video_id, item.currentHdInfo?.is_fabulous == 1)
            currentItemViewBinding.startHideViewRunnable()
        }
        currentItemViewBinding.binding.llCollectF.setOnClickListener {
            addCollect(item.video_id, item.currentHdInfo?.is_collection == 1)
            currentItemViewBinding.startHideViewRunnable()
        }
        currentItemViewBinding.binding.llShareF.setOnClickListener {
            onShareCallback(itemViewBinding.spv, it)
            currentItemViewBinding.startHideViewRunnable()
        }
        loadImage(item.create_user_avatar, currentItemViewBinding.binding.ivPhotoF, CenterCrop())
        currentItemViewBinding.binding.tvShortviewUserNameF.text = item.user_name
        currentItemViewBinding.binding.ivPhotoF.setOnClickListener {
            MyLunTanCenterActivity.goHere(
                uid = item.user_id,
                position = 3,
                tid = item.video_id
            )
            currentItemViewBinding.startHideViewRunnable()
        }
        currentItemViewBinding.binding.seekbarProgressF.progress = 0

        //小控制器
        val currentItemViewBindingSmall = itemViewBinding.spv.binding.controllerSmall
        currentItemViewBindingSmall.binding.ivPhoto.setOnClickListener {
            MyLunTanCenterActivity.goHere(
                uid = item.user_id,
                position = 3,
                tid = item.video_id
            )
        }
        loadImage(item.create_user_avatar, currentItemViewBindingSmall.binding.ivPhoto, CenterCrop())
        currentItemViewBindingSmall.binding.tvToPl.setOnClickListener {
            openPlData(item.video_id)
        }
        currentItemViewBindingSmall.binding.rlCare.setOnClickListener {
            val isCare = item.currentHdInfo?.is_follow == 1
            if (!isCare) {
                addCare(it, item.user_id, false)
                currentItemViewBindingSmall.startHideViewRunnable()
            }
        }
        // The location row, the text's parent, is hidden when dingwei is blank.
        currentItemViewBindingSmall.binding.tvWz.let { tv ->
            (tv.parent as View?)?.visibility =
                if (item.dingwei.isNullOrBlank()) View.GONE else View.VISIBLE
            tv.text = item.dingwei
        }
        // The goods strip uses goods info fetched earlier, if any. The "shop_goods" reply sets it
        // again for the visible row.
        currentItemViewBindingSmall.binding.llGoods.visibility =
            if (item.currentGoodsInfo?.goods_id.isEmptyOr0()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        currentItemViewBindingSmall.binding.llGoods.setOnClickListener {
            openGoodsPop(item)
        }
        currentItemViewBindingSmall.binding.llLove.setOnClickListener {
            if (item.currentHdInfo?.is_fabulous != 1) {
                bindingA?.dzvShortVideo?.doAni(null)
            }
            addZan(item.video_id, item.currentHdInfo?.is_fabulous == 1)
        }
        currentItemViewBindingSmall.binding.llCollect.setOnClickListener {
            addCollect(item.video_id, item.currentHdInfo?.is_collection == 1)
        }
        currentItemViewBindingSmall.binding.llShare.setOnClickListener {
            onShareCallback(itemViewBinding.spv, it)
        }
        currentItemViewBindingSmall.binding.llMsg.setOnClickListener {
            openPlList()
        }
        // Gives the four count labels a 1dp shadow in the same color.
        val shadowColor = UIUtils.getColor(R.color.yy_trans_gray)
        currentItemViewBindingSmall.binding.tvLoveNum.setShadowLayer(1.dp.toFloat(), 0f, 1.dp.toFloat(), shadowColor)
        currentItemViewBindingSmall.binding.tvMsgNum.setShadowLayer(1.dp.toFloat(), 0f, 1.dp.toFloat(), shadowColor)
        currentItemViewBindingSmall.binding.tvCollectNum.setShadowLayer(1.dp.toFloat(), 0f, 1.dp.toFloat(), shadowColor)
        currentItemViewBindingSmall.binding.tvShareNum.setShadowLayer(1.dp.toFloat(), 0f, 1.dp.toFloat(), shadowColor)
        currentItemViewBindingSmall.binding.tvTitle.text =
            if (!item.author.isNullOrEmpty()) "@" + item.author else ""

        //测量标题和内容的行数
        val titleMeasureView = TextView(activity)
        val contentMeasureView = TextView(activity)
        titleMeasureView.replaceTextColorIndex(
            item.topic_list?.map { "#" + it.topic_name + " " },
            titleText,
            R.color.white,
            true
        ) { _, _, _ -> }
        setGifText?.showBQHtml(contentMeasureView, currentContent, layoutPosition, R.color.bg_2)
        val titleLayout = StaticLayout(
            titleMeasureView.text, currentItemViewBindingSmall.binding.tvTitle1.paint,
            UIUtils.getScreenWidth() - 113.dp, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true
        )
        val contentLayout = StaticLayout(
            contentMeasureView.text, currentItemViewBindingSmall.binding.tvContent.paint,
            UIUtils.getScreenWidth() - 113.dp, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true
        )
        val titleLines = titleLayout.lineCount
        val contentLines = contentLayout.lineCount
        // The title wraps to 2+ lines, so the description is hidden, the expand marker shows and
        // "..." is added to the title. Otherwise, if title plus description lines exceed 2 (for
        // example 1 + 3 = 4), the description is cut to one line with "...". If neither holds,
        // both show up to two lines without the marker.
        if (titleLines > 1) {
            currentItemViewBindingSmall.binding.tvZk.visibility = View.VISIBLE
            currentItemViewBindingSmall.binding.tvContent.visibility = View.GONE
            currentItemViewBindingSmall.binding.tvTitle1.maxLines = 2
            currentItemViewBindingSmall.binding.tvTitle1.ellipsize = TextUtils.TruncateAt.END
            currentTitle = currentTitle + "..."
        } else if (titleLines + contentLines > 2) {
            currentItemViewBindingSmall.binding.tvZk.visibility = View.VISIBLE
            currentItemViewBindingSmall.binding.tvTitle1.maxLines = 2
            currentItemViewBindingSmall.binding.tvTitle1.ellipsize = TextUtils.TruncateAt.END
            currentItemViewBindingSmall.binding.tvContent.visibility = View.VISIBLE
            currentItemViewBindingSmall.binding.tvContent.maxLines = 1
            currentItemViewBindingSmall.binding.tvContent.ellipsize = TextUtils.TruncateAt.END
            setGifText?.showBQHtml(
                currentItemViewBindingSmall.binding.tvContent, currentContent + "...",
                layoutPosition, R.color.bg_2
            )
        } else {
            currentItemViewBindingSmall.binding.tvZk.visibility = View.GONE
            currentItemViewBindingSmall.binding.tvContent.visibility = View.VISIBLE
            currentItemViewBindingSmall.binding.tvTitle1.maxLines = 2
            currentItemViewBindingSmall.binding.tvTitle1.ellipsize = TextUtils.TruncateAt.END
            currentItemViewBindingSmall.binding.tvContent.maxLines = 2
            currentItemViewBindingSmall.binding.tvContent.ellipsize = TextUtils.TruncateAt.END
            setGifText?.showBQHtml(
                currentItemViewBindingSmall.binding.tvContent, currentContent,
                layoutPosition, R.color.bg_2
            )
        }
        // The stamp label shows only when stamp_name is not blank.
        currentItemViewBindingSmall.binding.tvTagTitle.let { tv ->
            tv.visibility = if (item.stamp_name.isNullOrBlank()) View.GONE else View.VISIBLE
            tv.text = item.stamp_name
        }
        currentItemViewBindingSmall.binding.tvTitle1.replaceTextColorIndex(
            item.topic_list?.map { "#" + it.topic_name + " " },
            currentTitle,
            R.color.white,
            true
        ) { _, _, _ -> }
        // is_living "1", "3" and "4" count as live-related. The full-screen button shows only for
        // display_type "2" when none of these apply.
        val isLiving = item.is_living == "1" || item.is_living == "3" || item.is_living == "4"
        currentItemViewBindingSmall.binding.llToFull.visibility =
            if (item.display_type == "2" && !isLiving) View.VISIBLE else View.GONE
        currentItemViewBindingSmall.binding.llToZb.visibility =
            if (isLiving) View.VISIBLE else View.GONE
        currentItemViewBindingSmall.binding.llZbz.visibility =
            if (item.is_living == "1") View.VISIBLE else View.GONE
        currentItemViewBindingSmall.binding.llZbhf.visibility =
            if (item.is_living == "3") View.VISIBLE else View.GONE
        // "3" and "4" get their own prompts; every other value uses the live room prompt.
        currentItemViewBindingSmall.binding.tvToZb.text = when (item.is_living) {
            "3" -> "点击查看直播回放"
            "4" -> "点击查看预告详情"
            else -> "点击进入直播间"
        }
        // A non-empty jump_video_url opens the web page; otherwise the live room opens by live_id,
        // and nothing happens if that is null.
        currentItemViewBindingSmall.binding.llToZb.setOnClickListener {
            if (item.jump_video_url.isNullOrEmpty()) {
                item.live_id?.let { ZYZBLiveRoomActivity.goHere(it) }
            } else {
                MyZYT.goToZBWeb(activity, item.jump_video_url, item.live_id, false)
            }
        }
        currentItemViewBindingSmall.binding.llZbhf.setOnClickListener {
            if (item.jump_video_url.isNullOrEmpty()) {
                item.live_id?.let { ZYZBLiveRoomActivity.goHere(it) }
            } else {
                MyZYT.goToZBWeb(activity, item.jump_video_url, item.live_id, false)
            }
        }
        // The animated playing badge is loaded only for "1"; otherwise the image is cleared so a
        // reused row does not keep it.
        if (item.is_living == "1") {
            loadImage(R.drawable.zyzb_playing, currentItemViewBindingSmall.binding.ivZbz, CenterCrop())
        } else {
            currentItemViewBindingSmall.binding.ivZbz.setImageDrawable(null)
        }
        // The course entry shows only for video_type "2", and its click handler is set only in
        // that case.
        currentItemViewBindingSmall.binding.llXxkc.visibility =
            if (item.video_type == "2") View.VISIBLE else View.GONE
        if (item.video_type == "2") {
            loadImage(item.video_img, currentItemViewBindingSmall.binding.ivKc, CenterCrop())
            currentItemViewBindingSmall.binding.llXxkc.setOnClickListener {
                item.live_id?.let { tid ->
                    toLearnAll(tid)
                }
            }
        }
        currentItemViewBindingSmall.binding.seekbarProgress.progress = 0
    }

    /**
     * tagAdd blocks repeat calls until a message posted to the handler resets it, so a double tap
     * cannot show the dialog twice. The goods dialog fragment is created once with a listener and
     * later reused with new arguments. It is shown only if it is not already added.
     */
    fun openGoodsPop(item: VideoDetailBean) {
        if (tagAdd) {
            return
        }
        item.currentGoodsInfo?.let {
            tagAdd = true
            ZYTTongJiHelper.getDefault().trackGoodsWindowClick(
                it.goods_id,
                it.goods_name,
                item.video_id,
                item.user_id
            )
            scrollPlayView(true)
            if (videoGoodsFragment == null) {
                videoGoodsFragment =
                    VideoGoodsFragment.getInstance(
                        goods_id = it.goods_id,
                        drp_uid = it.drp_uid,
                        tid = currentId
                    )
                videoGoodsFragment!!.dialogGoodsListener = object : DialogGoodsListener {
                    override fun goodsDialogChange(state: Int) {
                        // Goods dialog states 0 and 3 resume the player if it is not playing;
                        // states 1 and 2 pause it if it is playing.
                        when (state) {
                            0, 3 -> {
                                currentitemViewBinding?.let { itemViewBinding ->
                                    itemViewBinding.spv.apply {
                                        if (mVodController?.isPlaying() != true) {
                                            onResume()
                                        }
                                    }
                                }
                            }
                            1, 2 -> {
                                currentitemViewBinding?.let { itemViewBinding ->
                                    itemViewBinding.spv.apply {
                                        if (mVodController?.isPlaying() == true) {
                                            onPause()
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // While the dialog is dragged, the video container's height follows the value
                    // passed in, unless another pop is showing.
                    override fun goodsDialogShowOnSlide(topChangeHeight: Int) {
                        if (noNeedScrollPlayView()) {
                            return
                        }
                        currentitemViewBinding?.spv?.binding?.rlVideoView?.apply {
                            val params = layoutParams as RelativeLayout.LayoutParams?
                            params?.height = topChangeHeight
                            layoutParams = params
                        }
                    }
                }
            } else {
                videoGoodsFragment?.arguments =
                    Bundle().apply {
                        putString("goods_id", it.goods_id)
                        putString("drp_uid", it.drp_uid)
                        putString("tid", currentId)
                    }
            }
            if (videoGoodsFragment?.isAdded != true) {
                videoGoodsFragment?.show(childFragmentManager, "videoGoods")
            }
            Handler().post {
                tagAdd = false
            }
        }
    }

    /**
     * Tags each control on both controllers with tracking labels and indices, and clears the
     * player's own tracking hook.
     */
    private fun setItemKw(
        itemViewBinding: ItemVideoDetailLuntanBinding,
        item: VideoDetailBean,
        layoutPosition: Int
    ) {
        val helper = ZYTTongJiHelper.getDefault()
        helper.run {
            itemViewBinding.spv.binding.controllerSmall.binding.apply {
                setClickViewPropertiesKwNew(ivPhoto, "互动模块", "点击头像", 1)
                setClickViewPropertiesKwNew(rlCare, "互动模块", "点击关注", 2)
                setClickViewPropertiesKwNew(llLove, "互动模块", "点赞", 3)
                setClickViewPropertiesKwNew(llMsg, "互动模块", "评论", 4)
                setClickViewPropertiesKwNew(llShare, "互动模块", "分享", 6)
                setClickViewPropertiesKwNew(llToFull, "互动模块", "全屏观看", 7)
                setClickViewPropertiesKwNew(llXxkc, "互动模块", "学习完整课程", 8)
                setClickViewPropertiesKwNew(llToZb, "互动模块", "精彩回放", 9)
                setClickViewPropertiesKwNew(llZbhf, "互动模块", "切换视频", 10)
            }
            itemViewBinding.spv.binding.controllerLarge.binding.apply {
                setClickViewPropertiesKwNew(ivPhotoF, "互动模块", "点击头像", 1)
                setClickViewPropertiesKwNew(rlCareF, "互动模块", "点击关注", 2)
                setClickViewPropertiesKwNew(llLoveF, "互动模块", "点赞", 3)
                setClickViewPropertiesKwNew(llShareF, "互动模块", "分享", 6)
                setClickViewPropertiesKwNew(llKcOver, "互动模块", "学习完整课程", 8)
            }
            itemViewBinding.spv.onTjListener = {
            }
        }
    }


    /**
     * Inflates one row without attaching it; the adapter attaches it.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemVideoDetailLuntanBinding {
        return ItemVideoDetailLuntanBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    /**
     * Re-entry guard for openGoodsPop.
     */
    private var tagAdd = false
    /**
     * Goods dialog, created on first use and reused afterwards.
     */
    var videoGoodsFragment: VideoGoodsFragment? = null

    /**
     * Acts only while the list is idle. It likes the current item if it is not yet liked, never
     * unlikes, and plays the like animation at the touch point.
     */
    val OnDoubleTapListener: (MotionEvent?) -> Unit = { event ->
        if (bindingA?.rvMain?.scrollState == 0) {
            adapter?.data?.get(currentIndex)?.let {
                if (it.currentHdInfo?.is_fabulous != 1) {
                    addZan(it.video_id, it.currentHdInfo?.is_fabulous == 1)
                }
            }
            bindingA?.dzvShortVideo?.doAni(event)
        }
    }

    /**
     * On the first page, mUrlList and saveList are reset and seeded again from topList, so the
     * detail video keeps position 0. Each page's items all go into saveList. Only items with types
     * other than "2" that are not the topList video are added to list and mUrlList, in the same
     * order.
     */
    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<VideoDetailBean>
    ) {
        if (isFirst) {
            mUrlList.clear()
            saveList.clear()
            if (topList.isNotEmpty()) {
                saveList.addAll(topList)
                topList.map {
                    val video = VideoModel()
                    it.currentVideoModel = video
                    video.appid = Integer.parseInt(YUN_VIDEO_APP_ID)
                    video.title = it.video_title
                    video.placeholderImage = it.video_img
                    video.fileid = it.video_file_id
                    video.coverPictureUrl = it.video_img
                    mUrlList.add(video)
                }
            }
        }

        new_total = -1

        GsonUtils.fromJsonArray(jsonObject?.optJSONArray("data"), LunTanShortVideoListItem::class.java)
            ?.also { videoListItems ->
                val listTep = videoListItems.map {
                    it.convertToVideoDetailBean()
                }
                saveList.addAll(listTep)
                listTep.filter {
                    it.types != "2" && (topList.isEmpty() || (it.video_id != topList[0].video_id))
                }.also { currentItems ->
                    list.addAll(currentItems)
                    mUrlList.addAll(currentItems.map {
                        val video = VideoModel()
                        it.currentVideoModel = video
                        video.appid = Integer.parseInt(YUN_VIDEO_APP_ID)
                        video.title = it.video_title
                        video.placeholderImage = it.video_img
                        video.fileid = it.video_file_id
                        video.coverPictureUrl = it.video_img
                        video
                    })

                }
            }
        // When the PLAYURL_TJ source returns an empty page, it switches to the PLAYURL_NEW list
        // (first argument "2"), restarts at page 1 and loads at once.
        if (list.isEmpty() && currentUrlType == PLAYURL_TJ) {
            currentUrlType = PLAYURL_NEW
            requestUrl =
                String.format(ConstantsUrl.LUNTAN_SHORT_VIDEO_LIST, "2", "", "%s")
            new_page = 1
            loadNextData()
        }
    }

    companion object {
        /**
         * Window size used by initUrlList for players kept ready.
         */
        private const val MAX_PLAYER_COUNT_ON_PASS = 3
        /**
         * Source codes for currentUrlType: NEW and TJ are the two list URLs, and URL is the cache
         * path.
         */
        private const val PLAYURL_NEW = 2
        private const val PLAYURL_TJ = 1
        private const val PLAYURL_URL = 0

        // 腾讯云点播 appid
        private const val YUN_VIDEO_APP_ID = "0"

        /**
         * Wraps the given bundle as arguments. Keys read later are requestUrl, id, page and
         * currentSy; a null bundle leaves all of them at their defaults.
         */
        fun getInstance(bundle: Bundle?): VideoDetailListLunTanFragment {
            return VideoDetailListLunTanFragment().apply {
                arguments = bundle
            }
        }
    }
}
