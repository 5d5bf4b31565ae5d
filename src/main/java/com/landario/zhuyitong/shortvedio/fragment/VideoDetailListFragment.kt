/*
 * Runs a vertically paged short-video feed in which a RecyclerView with a snapping pager shows one
 * VideoDetailBean per page, and only the page in view plays, through a ShortPlayerView fed by a
 * lazily created PlayerManager. The list comes from a JSON cache looked up by currentSy, or, when
 * that yields nothing, from a single-video detail request, and later pages arrive through
 * parseData. Adapter data and mUrlList are built from the same filtered list, so index i in one
 * matches index i in the other, and currentIndex, currentId and currentitemViewBinding together
 * name the page in view. Likes, collects, follows, comments, goods lookups and interaction lookups
 * go out as tagged HTTP requests. Their replies come back to on2Success, which for most tags
 * ignores replies for a video that is no longer current and redraws the counts through initHdInfo.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.FragmentVideoDetailBinding
import com.renromex.lib.databinding.ItemVideoDetailBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.looplist.RPagerSnapHelper
import com.renromex.lib.view.shortplay.ShortPlayerView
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
import com.landario.zhuyitong.base.dao.ClickTextListener
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.CareVideoUserSuccess
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.db.bean.TimeClick
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.shortvedio.VideoDetailActivity
import com.landario.zhuyitong.shortvedio.VideoSearchActivity
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.shortvedio.bean.VideoHdInfo
import com.landario.zhuyitong.shortvedio.holder.VideoPlListPopHolder
import com.landario.zhuyitong.shortvedio.utils.ShortVideoLayoutUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyAnimationUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.HasVideoIdInterface
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer

import io.rong.eventbus.EventBus

import java.util.ArrayList

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.setNumTextP

/**
 * Acts both as the list fragment that binds every page and as the player callback (fullscreen,
 * quit, share) for each ShortPlayerView it binds in setData.
 */
class VideoDetailListFragment : BaseRecycleListVBFragment<VideoDetailBean, ItemVideoDetailBinding>(),
    ShortPlayerView.PlayerViewCallback {

    companion object {

        /**
         * Size of the window of neighbouring videos handed to PlayerManager by initUrlList, which
         * is the current video plus at most two others.
         */
        private const val MAX_PLAYER_COUNT_ON_PASS = 3

        /**
         * Only copies the given bundle into arguments. setMoreTypeView later reads the keys
         * "requestUrl", "id", "page" and "currentSy" from it, and a null bundle leaves each of
         * those at its default.
         */
        fun getInstance(arguments: Bundle?): VideoDetailListFragment {
            val fragment = VideoDetailListFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Set in getContentView and cleared in onDestroyView. Most readers use ?. so that late
     * callbacks do nothing once the view is gone, but setKw uses !! and so needs it to be set.
     */
    var bindingA: FragmentVideoDetailBinding? = null

    /**
     * After a follow succeeds, on2Success posts CareVideoUserSuccess 500 ms later. This refetches
     * interaction info only when the page in view belongs to the followed user id, so other pages
     * keep their old data until they become current.
     */
    fun onEvent(bean: CareVideoUserSuccess) {
        adapter?.data?.getOrNull(currentIndex)?.let {
            if (it.user_id == bean.beCareUid) {
                getHdInfo(currentId)
            }
        }
    }

    /**
     * Receives the event posted by the "zan" branch of on2Success. Every loaded item with the same
     * video_id gets its like flag and count changed, even when the same video appears more than
     * once, but only the page in view is redrawn at once. Other pages show the new values when
     * setData binds them again.
     */
    fun onEvent(bean: SpgcZanSuccess) {
        adapter?.data?.forEach { item ->
            if (item.video_id == bean.videoId) {
                item.currentHdInfo?.apply {
                    is_fabulous = bean.isZan
                    // Moves the count by one in the direction of the new state, with null treated
                    // as 0. For example, 12 likes and isZan 1 gives 13, and isZan 0 gives 11.
                    video_fabulous_count = if (bean.isZan == 1) {
                        (video_fabulous_count ?: 0) + 1
                    } else {
                        (video_fabulous_count ?: 0) - 1
                    }
                    // Only the current binding is redrawn, because other pages may have no view
                    // holder or may hold a recycled one.
                    if (currentId == bean.videoId) {
                        currentitemViewBinding?.let {
                            initHdInfo(it, this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates the binding by calling its static inflate(LayoutInflater, ViewGroup, boolean)
     * through reflection, with attachToParent false, and keeps it in bindingA before wiring the
     * views.
     */
    override fun getContentView(inflater: LayoutInflater, parent: ViewGroup?): View? {
        val viewBinding = FragmentVideoDetailBinding::class.java.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, parent, false) as FragmentVideoDetailBinding
        bindingA = viewBinding
        // Sets up the overlay like animation: the main and burst drawables, a 60 dp picture and no
        // double display.
        viewBinding.dzvShortVideo.apply {
            mainImgResouce = R.drawable.zan_ani_main
            isNeedDoubleShow = false
            mLikeDrawables = arrayListOf(
                R.drawable.zan_ani_1, R.drawable.zan_ani_2, R.drawable.zan_ani_3, R.drawable.zan_ani_4
            )
            setPicWh(60.getDp(), 60.getDp())
            // The lambda's Boolean result reports whether the gesture is accepted. It is false
            // while the list is still scrolling, so a tap during a fling neither animates nor
            // likes. Otherwise it sends a like only when the current video is not already liked,
            // because a tap here never un-likes.
            setDoSuccess {
                // Any state other than idle, whether dragging or settling, rejects the gesture.
                if (bindingA?.rvMain?.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    false
                } else {
                    val bean = adapter?.data?.get(currentIndex)
                    if (bean?.currentHdInfo?.is_fabulous != 1) {
                        bean?.apply {
                            addZan(video_id, 1)
                        }
                    }
                    true
                }
            }
        }
        viewBinding.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }
        viewBinding.ivSearch.setOnClickListener {
            goSearch()
        }
        // At the end of a pinch, a scale factor below 1 (pinching in) shows the small controller
        // and one above 1 hides it. A factor of exactly 1 changes nothing, and fullscreen ignores
        // pinches because the small controller belongs to the list layout.
        viewBinding.rvMain.setScaleDetectorEndCall {
            if (!currentfullScreen) {
                currentitemViewBinding?.spv?.binding?.controllerSmall?.apply {
                    if (it.scaleFactor < 1) {
                        if (!isShowing()) {
                            show()
                        }
                    } else if (it.scaleFactor > 1) {
                        if (isShowing()) {
                            hide()
                        }
                    }
                }
            }
        }
        return viewBinding.root
    }

    /**
     * The fragment lifecycle is forwarded only to the player of the page in view, because that is
     * the only one ever started by onPageSelectedMethod.
     */
    override fun onResume() {
        super.onResume()
        currentitemViewBinding?.spv?.onResume()
    }

    override fun onPause() {
        super.onPause()
        currentitemViewBinding?.spv?.onPause()
    }

    /**
     * Pauses again on stop, so playback is also held when the fragment stops without a matching
     * onPause reaching the view.
     */
    override fun onStop() {
        super.onStop()
        currentitemViewBinding?.spv?.onPause()
    }

    /**
     * Attaches tracking properties to the two top buttons. It dereferences bindingA with !!, so it
     * must run after getContentView.
     */
    override fun setKw(rootView: View?) {
        super.setKw(rootView)
        bindingA!!.apply {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(ivSearch, "顶部搜索", "搜索", 1)
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(ivBack, "顶部搜索", "返回", 2)
        }
    }

    private fun goSearch() {
        VideoSearchActivity.goHere()
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<VideoDetailBean, BaseViewHolder>,
        recyclerView: RecyclerView,
        emptyView: View
    ) {
        super.setMoreTypeView(adapter, recyclerView, emptyView)
        UIUtils.register(this)
        // The snap helper turns scrolling into page changes. Each settled page drives stats for
        // the old video, the switch of the current binding and player, the interaction and goods
        // lookups, and the id cache, in that order.
        val helper = RPagerSnapHelper()
        helper.setOnPageListener(object : RPagerSnapHelper.OnPageListener {
            override fun onPageSelector(fromPosition: Int, toPosition: Int) {
                LogUtils.d("fromPosition=${fromPosition},currentIndex=$currentIndex")
                // A target at or past the end of the adapter data means there is nothing to snap
                // to. The list is scrolled back to the current page and a "no more videos" toast
                // is shown, leaving currentIndex and currentId untouched.
                if (toPosition < this@VideoDetailListFragment.adapter!!.data.size) {
                    val videoId = this@VideoDetailListFragment.adapter!!.getItem(toPosition).video_id
                    val oldIndex = currentIndex
                    currentIndex = toPosition
                    // Settling on the same video, for example after a small drag that snaps back,
                    // changes only currentIndex and does not restart any of the work below.
                    if (currentId != videoId) {
                        // Reports stats for the page being left. It runs before
                        // currentitemViewBinding is replaced, so the old page's player is the one
                        // read.
                        upTj(oldIndex)
                        // The holder can be null if the target page has not been laid out yet.
                        // currentitemViewBinding is then null until setData binds that item and
                        // finds it is the current one.
                        currentitemViewBinding =
                            recyclerView.findViewHolderForLayoutPosition(toPosition)
                                ?.let { (it as BaseAdapterViewBindingHolder).vb } as ItemVideoDetailBinding?
                        currentId = videoId
                        if (activity is HasVideoIdInterface) {
                            (activity as HasVideoIdInterface).video_id = currentId
                        }
                        // This must run after currentitemViewBinding and currentId are updated,
                        // because it hands the player to, and starts, whatever binding is current.
                        onPageSelectedMethod(toPosition)
                        getInfo(videoId)
                        saveIdCache(videoId)
                        ZYTTongJiHelper.getDefault().trackKwNew("互动模块", "切换视频", 10)
                    }
                } else {
                    //没有其他视频
                    recyclerView.smoothScrollToPosition(currentIndex)
                    UIUtils.showToastSafe("没有更多视频")
                }
            }
        })
        helper.attachToRecyclerView(recyclerView)
        (adapter as DefaultRecyclerVBAdapter<VideoDetailBean, ItemVideoDetailBinding>).onViewDetachedFromWindowListener = { }
        // requestUrl is a format pattern that getUrl fills with the page number. new_page starts
        // from the "page" argument, default 1.
        requestUrl = arguments?.getString("requestUrl")
        currentId = arguments?.getString("id")
        if (activity is HasVideoIdInterface) {
            (activity as HasVideoIdInterface).video_id = currentId
        }
        new_page = arguments?.getInt("page") ?: 1
        new_total = -1
        // The cached list is read through VideoDetailActivity by the currentSy key. When GsonUtils
        // yields null, the ?: branch below fetches the single video by id instead.
        val currentVideoList =
            VideoDetailActivity.getVideoList(currentSy)
        GsonUtils.fromJsonArray<VideoDetailBean>(
            currentVideoList,
            VideoDetailBean::class.java
        )?.apply {
            // saveList keeps every parsed item, including those filtered out. The adapter and
            // mUrlList get only items whose types is neither "2" nor "-1".
            saveList.clear()
            saveList.addAll(this)
            mUrlList.clear()
            // currentIndex is the position of the requested id within the filtered list, not the
            // raw one. If the id is absent, it keeps its previous value, 0 on first use. With
            // duplicates, the last match wins.
            filter { it.types != "2" && it.types != "-1" }.apply {
                forEachIndexed { index, bean ->
                    if (currentId == bean.video_id) {
                        currentIndex = index
                    }
                }
                // Each VideoModel is linked back to its bean through currentVideoModel and
                // appended to mUrlList in the same order as the adapter, which keeps index i in
                // both lists pointing at the same video.
                adapter.setList(this)
            }.map {
                VideoModel().apply {
                    it.currentVideoModel = this
                    appid = "0000000000".toInt()
                    title = it.video_title
                    placeholderImage = it.video_img
                    fileid = it.video_file_id
                    coverPictureUrl = it.video_img
                }
            }.apply {
                mUrlList.addAll(this)
            }
            // Lookups start for the first video at once. Starting playback is posted so that it
            // runs after scrollToPosition has laid out the target page and setData has set
            // currentitemViewBinding.
            getInfo(currentId)
            this@VideoDetailListFragment.recyclerView!!.scrollToPosition(currentIndex)
            recyclerView.post {
                onPageSelectedMethod(currentIndex)
            }
        } ?: let {
            // Without a cached list only one video is shown. The "detail" branch of on2Success
            // builds the adapter and mUrlList from the reply.
            loadhttp_post(
                "视频播放详情",
                String.format(URLDataNew.SPGC_VEDIO_DETAIL, currentId),
                null,
                "detail"
            )
        }
    }

    /**
     * The tag "zan" sends the reply to on2Success, which reads obj_arr as [videoId, is_fabulous].
     * is_fabulous 1 likes and 0 un-likes, as the click handlers choose.
     */
    private fun addZan(videoId: String?, is_fabulous: Int) {
        val params = RequestParams()
        params.put("video_id", videoId)
        params.put("is_fabulous", is_fabulous)
        loadhttp_post(
            "视频点赞", URLDataNew.SPGC_VEDIO_ZAN, params,
            "zan", true,
            arrayOf(videoId, is_fabulous)
        )
    }

    /**
     * Reply tag "collect", with obj_arr [videoId, is_collection]. The success branch refetches
     * interaction info only if videoId is still the current one.
     */
    private fun addCollect(videoId: String?, is_collection: Int) {
        val params = RequestParams()
        params.put("video_id", videoId)
        params.put("is_collection", is_collection)
        loadhttp_post(
            "视频收藏", URLDataNew.SPGC_VEDIO_COLLECT,
            params, "collect", false,
            arrayOf(videoId, is_collection)
        )
    }

    /**
     * Reply tag "care", with obj_arr [user_id, is_follow]. The success branch updates the current
     * item only when its user_id matches.
     */
    private fun addCare(
        user_id: String?, is_follow: Int
    ) {
        val params = RequestParams()
        params.put("user_id", user_id)
        params.put("is_follow", is_follow)
        loadhttp_post(
            "创作者关注", URLDataNew.SPGC_VEDIO_CARE, params,
            "care", false, arrayOf(user_id, is_follow)
        )
    }

    /**
     * Reply tag "msg", with obj_arr [videoId, parent_id, isNeedShare]. On success for the current
     * video the comment list is refreshed and closed, and if isNeedShare is true the share sheet
     * opens.
     */
    fun submitMsg(videoId: String?, parent_id: String?, comment_desc: String?, isNeedShare: Boolean) {
        val params = RequestParams()
        //顶级评论传 0 子级评论传所属评论id
        params.put("parent_id", parent_id)
        params.put("video_id", videoId)
        params.put("comment_desc", comment_desc)
        loadhttp_post(
            "发表评论", URLDataNew.SPGC_VEDIO_PL_SUBMIT, params,
            "msg", false, arrayOf(videoId, parent_id, isNeedShare)
        )
    }

    /**
     * Sends the single id as comment_ids. Reply tag "pl_del", with obj_arr [videoId], so a reply
     * for a video that is no longer current is ignored.
     */
    fun delPl(videoId: String?, comment_id: String?) {
        val params = RequestParams()
        params.put("comment_ids", comment_id)
        loadhttp_post(
            "视频评论删除", URLDataNew.SPGC_VEDIO_PL_DEL, params,
            "pl_del", true, arrayOf(videoId)
        )
    }

    override fun setRecyclerView(view: View?): RecyclerView? {
        return bindingA?.rvMain
    }

    /**
     * 绑定的商品信息
     */
    private fun getInfo(id: String?) {
        // Interaction info and goods info are fetched in parallel, each tagged with the id so that
        // on2Success can drop a late reply after the user has moved on.
        getHdInfo(id)
        loadhttp_get(
            "获取视频绑定的商品", String.format(URLDataNew.SPGC_VEDIO_GOODS_INFO, id),
            null, "goods_info", true, arrayOf(id)
        )
    }

    private fun getHdInfo(id: String?) {
        loadhttp_get(
            "视频互动信息获取", String.format(URLDataNew.SPGC_VEDIO_HD_INFO, id),
            null, "hd_info", true, arrayOf(id)
        )
    }

    /**
     * Stops the current page's player and detaches this fragment as its callback, so the view no
     * longer reports fullscreen, quit or share events here.
     */
    private fun stopPlay() {
        currentitemViewBinding?.spv?.stopPlay()
        currentitemViewBinding?.spv?.setPlayerViewCallback(null)
    }

    /**
     * Binds one page. Views are recycled, so every visibility, image and progress is set in both
     * directions rather than only when it applies, and the listeners capture this item.
     */
    override fun setData(
        itemViewBinding: ItemVideoDetailBinding,
        item: VideoDetailBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        setItemKw(itemViewBinding, item, layoutPosition)
        // The cover thumbnail is shown again on each bind and stays until the player receives its
        // first I-frame, so a recycled view never shows a stale frame from another video.
        itemViewBinding.spv.binding.ivThumb.visibility = View.VISIBLE
        loadImage(
            item.video_img,
            itemViewBinding.spv.binding.ivThumb, FitCenter(), false
        )
        itemViewBinding.spv.setVodPlayerPlayEventListener(object : ITXVodPlayListener {
            override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    itemViewBinding.spv.binding.ivThumb.visibility = View.GONE
                }
            }

            override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {
            }
        })
        // The double-tap handler is a shared property, so every page likes whichever video
        // currentIndex points at, not the item captured here.
        itemViewBinding.spv.setOnDoubleTapListener(OnDoubleTapListener)
        itemViewBinding.spv.setPlayerViewCallback(this)
        // Builds the caption from video_title plus each non-empty comma-separated topic, forced to
        // start with "#". For example, "a,#b," gives topics ["#a", "#b"] and appended text "  #a
        // #b", the extra leading space being added only when any topic exists. Each topic becomes
        // a link to VideoSearchActivity.
        val topics = mutableListOf<String>()
        var videoTopic = ""
        item.video_topic?.split(",")?.apply {
            forEach {
                if (it.isNotEmpty()) {
                    if (it.startsWith("#")) {
                        videoTopic += " $it"
                        topics.add(it)
                    } else {
                        videoTopic += " #$it"
                        topics.add("#$it")
                    }
                }
            }
        }
        if (videoTopic.isNotEmpty()) {
            videoTopic = " $videoTopic"
        }
        var content = item.video_title + videoTopic
        itemViewBinding.spv.binding.controllerLarge.apply {
            binding.llKcOver.visibility = View.GONE
            this@VideoDetailListFragment.loadImage(
                item.video_img,
                binding.ivOverKcfm, CenterCrop()
            )
            binding.llKcOver.setOnClickListener {
                item.live_id?.run {
                    toLearnAll(this)
                }
            }
            binding.ivBackF.setOnClickListener {
                onBack()
            }
            binding.tvContentF.text = UIUtils.replaceTextClick(
                topics, content, R.color.white, true,
                object : ClickTextListener {
                    override fun onClick(v: View?, text: String?) {
                        VideoSearchActivity.goHere(text)
                    }
                }
            )
            binding.tvContentF.movementMethod = LinkMovementMethod.getInstance()
            binding.ivSearchF.setOnClickListener {
                goSearch()
            }
            // Buttons in the large (fullscreen) controller also call startHideViewRunnable, which
            // restarts that controller's hide timer after each tap.
            binding.rlCareF.setOnClickListener {
                addCare(item.user_id, 1)
                startHideViewRunnable()
            }
            // Toggles the like from the cached flag, and plays the burst animation only when
            // liking. The view updates after the server replies, through the SpgcZanSuccess event.
            binding.llLoveF.setOnClickListener {
                val isZan = item.currentHdInfo?.is_fabulous == 1
                if (!isZan) {
                    bindingA?.dzvShortVideo?.doAni(null)
                }
                addZan(item.video_id, if (isZan) 0 else 1)
                startHideViewRunnable()
            }
            // Toggles collection from the cached flag, where null counts as not collected.
            binding.llCollectF.setOnClickListener {
                addCollect(
                    item.video_id,
                    if (item.currentHdInfo?.is_collection == 1) 0 else 1
                )
                startHideViewRunnable()
            }
            binding.llShareF.setOnClickListener {
                onShareCallback(itemViewBinding.spv, it)
                startHideViewRunnable()
            }
            this@VideoDetailListFragment.loadImage(
                item.create_user_avatar,
                binding.ivPhotoF, CenterCrop()
            )
            binding.tvShortviewUserNameF.text = item.user_name
            binding.ivPhotoF.setOnClickListener {
                MyLunTanCenterActivity.goHere(item.user_id, 4, fromVideoId = item.video_id)
                startHideViewRunnable()
            }
            binding.seekbarProgressF.progress = 0
        }
        itemViewBinding.spv.binding.controllerSmall.apply {

            binding.ivPhoto.setOnClickListener {
                MyLunTanCenterActivity.goHere(item.user_id, 4, fromVideoId = item.video_id)
            }
            this@VideoDetailListFragment.loadImage(
                item.create_user_avatar,
                binding.ivPhoto, CenterCrop()
            )
            binding.rlCare.setOnClickListener {
                addCare(item.user_id, 1)
            }
            // The goods button shows only once a goods_info reply has stored a goods_id on this
            // item. Before that reply arrives, the button is hidden.
            binding.llGoods.visibility = if (item.currentGoodsInfo?.goods_id != null) View.VISIBLE else View.GONE
            // tagAdd blocks a second tap in the same frame from showing the goods sheet twice. It
            // is cleared on the next main-thread message posted below.
            binding.llGoods.setOnClickListener {
                if (tagAdd) {
                    return@setOnClickListener
                }
                item.currentGoodsInfo?.apply {
                    // The video area is shrunk first, and then the goods dialog is shown below it.
                    tagAdd = true
                    ZYTTongJiHelper.getDefault().trackGoodsWindowClick(
                        goods_id,
                        goods_name,
                        item.video_id, item.user_id
                    )
                    scrollPlayView(true)
                    // The dialog fragment is created once and kept. Later taps replace its
                    // arguments with the new goods_id, drp_uid and current video id, and show it
                    // only if it is not already added.
                    if (videoGoodsFragment == null) {
                        videoGoodsFragment = VideoGoodsFragment.getInstance(
                            goods_id,
                            currentId, drp_uid = drp_uid
                        )
                        videoGoodsFragment?.apply {
                            dialogGoodsListener = GoodsDialogListener(this@VideoDetailListFragment)
                        }
                    } else {
                        val bundle = Bundle()
                        bundle.putString("goods_id", goods_id)
                        bundle.putString("drp_uid", drp_uid)
                        bundle.putString("video_id", currentId)
                        videoGoodsFragment?.arguments = bundle
                    }
                    videoGoodsFragment?.apply {
                        if (!isAdded) {
                            show(this@VideoDetailListFragment.childFragmentManager, "videoGoods")
                        }
                    }
                    Handler().post {
                        tagAdd = false
                    }
                }
            }

            binding.llLove.setOnClickListener {
                val isZan = item.currentHdInfo?.is_fabulous == 1
                if (!isZan) {
                    bindingA?.dzvShortVideo?.doAni(null)
                }
                addZan(item.video_id, if (isZan) 0 else 1)
            }
            binding.llCollect.setOnClickListener {
                val isCollect = item.currentHdInfo?.is_collection == 1
                addCollect(item.video_id, if (isCollect) 0 else 1)
            }
            binding.llShare.setOnClickListener {
                onShareCallback(itemViewBinding.spv, it)
            }
            binding.llMsg.setOnClickListener {
                openPlList()
            }
            // A 1 dp shadow, offset 1 dp down, keeps the white counters readable over light video
            // frames.
            binding.tvLoveNum.setShadowLayer(
                1.getDp()
                    .toFloat(), 0f, 1.getDp().toFloat(), UIUtils.getColor(R.color.yy_trans_gray)
            )
            binding.tvMsgNum.setShadowLayer(
                1.getDp()
                    .toFloat(), 0f, 1.getDp().toFloat(), UIUtils.getColor(R.color.yy_trans_gray)
            )
            binding.tvCollectNum.setShadowLayer(
                1.getDp()
                    .toFloat(), 0f, 1.getDp().toFloat(), UIUtils.getColor(R.color.yy_trans_gray)
            )
            binding.tvShareNum.setShadowLayer(
                1.getDp()
                    .toFloat(), 0f, 1.getDp().toFloat(), UIUtils.getColor(R.color.yy_trans_gray)
            )

            // The author is shown as "@name", and as an empty string when it is null or empty.
            binding.tvTitle.text = item.author.run {
                if (isNullOrEmpty()) "" else "@$this"
            }
            binding.tvContent.text = UIUtils.replaceTextClick(
                topics, content, R.color.white, true,
                object : ClickTextListener {
                    override fun onClick(v: View?, text: String?) {
                        VideoSearchActivity.goHere(text)
                    }
                }
            )
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()

            //是流媒体直播
            binding.llToFull.visibility =
                if (item.display_type == "2" && item.is_living != "1" && item.is_living != "3" && item.is_living != "4") View.VISIBLE else View.GONE
            //有直播房间
            binding.llToZb.visibility =
                if (item.is_living != "1" && item.is_living != "3" && item.is_living != "4") View.GONE else View.VISIBLE
            //正在播出
            binding.llZbz.visibility = if (item.is_living == "1") View.VISIBLE else View.GONE
            //直播回放
            binding.llZbhf.visibility = if (item.is_living == "3") View.VISIBLE else View.GONE
            // The button text follows is_living: "3" and "4" get their own labels, and every other
            // value, including "1", gets the default enter-room label. The button itself shows
            // only for "1", "3" and "4", as set above.
            binding.tvToZb.text = when (item.is_living) {
                "3" -> {
                    "点击查看直播回放"
                }
                "4" -> {
                    "点击查看预告详情"
                }
                else -> {
                    "点击进入直播间"
                }
            }
            binding.llToZb.setOnClickListener {
                jumpLive(item)
            }
            binding.llZbhf.setOnClickListener {
                jumpLive(item)
            }
            // The playing badge image is loaded only for is_living "1". It is cleared otherwise so
            // that a recycled view does not keep it.
            if (item.is_living == "1") {
                this@VideoDetailListFragment.loadImage(
                    R.drawable.zyzb_playing,
                    binding.ivZbz, CenterCrop()
                )
            } else {
                binding.ivZbz.setImageDrawable(null)
            }
            // The course entry is shown and wired only for video_type "2". Otherwise its old click
            // listener stays but the view is gone.
            binding.llXxkc.visibility = if (item.video_type == "2") View.VISIBLE else View.GONE
            if (item.video_type == "2") {
                this@VideoDetailListFragment.loadImage(
                    item.video_img,
                    binding.ivKc, CenterCrop()
                )
                binding.llXxkc.setOnClickListener {
                    item.live_id?.run { toLearnAll(this) }
                }
            }
            binding.seekbarProgress.progress = 0
        }
        // Cached interaction info is drawn straight away on rebind. When it is missing, the counts
        // wait for the hd_info reply.
        item.currentHdInfo?.apply {
            initHdInfo(itemViewBinding, this)
        }
        // Covers the first bind, before any page-change callback, so that onPageSelectedMethod
        // finds the binding of the current video.
        if (currentId == item.video_id) {
            currentitemViewBinding = itemViewBinding
        }
    }

    /**
     * A non-empty jump_video_url opens the web page, and otherwise the native live room is opened
     * by live_id. When both are missing, nothing happens.
     */
    private fun jumpLive(item: VideoDetailBean) {
        if (item.jump_video_url.isNullOrEmpty()) {
            item.live_id?.let {
                ZYZBLiveRoomActivity.goHere(it)
            }
        } else {
            MyZYT.goToZBWeb(activity, item.jump_video_url, item.live_id, false)
        }
    }

    /**
     * Labels each button of both controllers for click tracking. Large and small controls that do
     * the same thing share an index so that they report as one action.
     */
    private fun setItemKw(itemViewBinding: ItemVideoDetailBinding, item: VideoDetailBean, layoutPosition: Int) {
        ZYTTongJiHelper.getDefault().apply {
            itemViewBinding.spv.binding.controllerSmall.binding.apply {
                setClickViewPropertiesKwNew(ivPhoto, "互动模块", "点击头像", 1)
                setClickViewPropertiesKwNew(rlCare, "互动模块", "点击关注", 2)
                setClickViewPropertiesKwNew(llLove, "互动模块", "点赞", 3)
                setClickViewPropertiesKwNew(llMsg, "互动模块", "评论", 4)
                setClickViewPropertiesKwNew(llCollect, "互动模块", "收藏", 5)
                setClickViewPropertiesKwNew(llShare, "互动模块", "分享", 6)
                setClickViewPropertiesKwNew(llToFull, "互动模块", "全屏观看", 7)
                setClickViewPropertiesKwNew(llXxkc, "互动模块", "学习完整课程", 8)
                setClickViewPropertiesKwNew(llToZb, "互动模块", "精彩回放", 9)
                setClickViewPropertiesKwNew(llZbhf, "互动模块", "切换视频", 10)
            }
            itemViewBinding.spv.binding.controllerLarge.apply {
                setClickViewPropertiesKwNew(binding.ivPhotoF, "互动模块", "点击头像", 1)
                setClickViewPropertiesKwNew(binding.rlCareF, "互动模块", "点击关注", 2)
                setClickViewPropertiesKwNew(binding.llLoveF, "互动模块", "点赞", 3)
                setClickViewPropertiesKwNew(binding.llCollectF, "互动模块", "收藏", 5)
                setClickViewPropertiesKwNew(binding.llShareF, "互动模块", "分享", 6)
                setClickViewPropertiesKwNew(binding.llKcOver, "互动模块", "学习完整课程", 8)
            }
            // Replaces the view's tracking callback with an empty one, so the player reports
            // nothing through it here.
            itemViewBinding.spv.onTjListener = { }
        }
    }

    /**
     * Stores one TimeClick row under "video_id_cache" holding the ids in about. It expires
     * forum_cache_time_video minutes from now, so a value of 30 gives now + 1,800,000 ms. An
     * idsNum of 0 or less saves nothing.
     */
    fun saveIdCache(ids: String?, idsNum: Int = 1) {
        if (idsNum > 0) {
            val click = TimeClick(
                "video_id_cache", idsNum,
                System.currentTimeMillis() + MainActivity.forum_cache_time_video * 60 * 1000
            )
            click.about = ids
            click.save()
        }
    }

    private fun toLearnAll(tid: String) {
        GKKTieDetailActivity.goHere(tid)
    }

    /**
     * Draws one VideoHdInfo into both controllers, so switching fullscreen shows the same counts.
     * Null counts show as 0, and each count passes a label as replace0. A null or 0 flag shows the
     * plain icon, and any other value shows the filled one.
     */
    private fun initHdInfo(itemViewBinding: ItemVideoDetailBinding, info: VideoHdInfo) {
        itemViewBinding.spv.binding.controllerLarge.binding.apply {
            // Once the user is followed, the follow button is GONE in the large controller but
            // INVISIBLE in the small one, where it keeps its space in the layout.
            rlCareF.visibility =
                if (info.is_follow == 1) View.GONE else View.VISIBLE
            tvLoveNumF.setNumTextP(
                info.video_fabulous_count ?: 0,
                replace0 = "点赞"
            )
            tvCollectNumF.setNumTextP(
                info.video_collection_count ?: 0,
                replace0 = "收藏"
            )
            tvShareNumF.setNumTextP(
                info.video_share_count
                    ?: 0, replace0 = "分享"
            )
            ivLoveF.setImageResource(
                if ((info.is_fabulous ?: 0) == 0) {
                    R.drawable.vedio_zan
                } else {
                    R.drawable.vedio_zan_y
                }
            )
            ivCollectF.setImageResource(
                if ((info.is_collection ?: 0) == 0) {
                    R.drawable.vedio_collect
                } else {
                    R.drawable.vedio_collect_y
                }
            )
        }
        itemViewBinding.spv.binding.controllerSmall.binding.apply {
            rlCare.visibility =
                if (info.is_follow == 1) View.INVISIBLE else View.VISIBLE
            tvLoveNum.setNumTextP(
                info.video_fabulous_count ?: 0,
                replace0 = "点赞"
            )
            tvCollectNum.setNumTextP(
                info.video_collection_count ?: 0,
                replace0 = "收藏"
            )
            tvShareNum.setNumTextP(
                info.video_share_count
                    ?: 0, replace0 = "分享"
            )
            tvMsgNum.setNumTextP(
                info.video_comment_count
                    ?: 0, replace0 = "抢首评"
            )
            ivLove.setImageResource(
                if ((info.is_fabulous ?: 0) == 0) {
                    R.drawable.vedio_zan
                } else {
                    R.drawable.vedio_zan_y
                }
            )
            ivCollect.setImageResource(
                if ((info.is_collection ?: 0) == 0) {
                    R.drawable.vedio_collect
                } else {
                    R.drawable.vedio_collect_y
                }
            )
        }
    }

    /**
     * Inflates each page through the binding's static inflate method by reflection, not attached
     * to the parent, as the RecyclerView requires.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemVideoDetailBinding {
        return ItemVideoDetailBinding::class.java.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemVideoDetailBinding
    }

    override fun initData() {
    }

    /**
     * Appends one page of results. A first page clears mUrlList and saveList first. dataList and
     * mUrlList receive the same filtered items in the same order, which keeps their indexes
     * aligned.
     */
    override fun parseData(
        data: JSONObject?, is_first: Boolean,
        url: String, dataList: ArrayList<VideoDetailBean>
    ) {
        if (is_first) {
            mUrlList.clear()
            saveList.clear()
        }
        new_total = -1
        // The items sit at data.data in the reply. A missing array yields null and adds nothing.
        data?.optJSONObject("data")?.optJSONArray("data")
            .run {
                GsonUtils.fromJsonArray<VideoDetailBean>(
                    this,
                    VideoDetailBean::class.java
                )
            }?.apply {
                saveList.addAll(this)
                // Only types "2" is dropped here, while the first-load path in setMoreTypeView
                // also drops "-1".
                filter { it.types != "2" }.apply {
                    dataList.addAll(this)
                }.map {
                    VideoModel().apply {
                        it.currentVideoModel = this
                        appid = "0000000000".toInt()
                        title = it.video_title
                        placeholderImage = it.video_img
                        fileid = it.video_file_id
                        coverPictureUrl = it.video_img
                    }
                }.apply {
                    mUrlList.addAll(this)
                }
            }
    }

    override fun onItemClick(
        item: VideoDetailBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?, position: Int
    ) {
    }

    /**
     * Format pattern for paged list requests, used by getUrl. It is null when not supplied, in
     * which case getUrl returns null.
     */
    var requestUrl: String? = null

    // 视频id 作为本地缓存存贮key
    var currentId: String? = null
    /**
     * Turned off for this screen through the base class's switch.
     */
    override var otherLoadEnable = false

    override fun setFGLine(rv: RecyclerView) {

    }


    /**
     * Routes each reply by the tag given to loadhttp_get or loadhttp_post. obj_arr is the array
     * passed with that request, and its layout depends on the tag.
     */
    override fun on2Success(url: String, data: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, data, obj_arr)
        when (url) {
            "detail" -> {
                // Single-video fallback: all lists are reset to just this bean with its
                // VideoModel, and then lookups and playback start, with playback posted so that it
                // runs after the adapter binds the page.
                GsonUtils.fromJson<VideoDetailBean>(
                    data.optJSONObject("data")?.toString(),
                    VideoDetailBean::class.java
                )?.let { bean ->
                    saveList.clear()
                    saveList.add(bean)
                    mUrlList.clear()
                    VideoModel().apply {
                        bean.currentVideoModel = this
                        appid = "0000000000".toInt()
                        title = bean.video_title
                        placeholderImage = bean.video_img
                        fileid = bean.video_file_id
                        coverPictureUrl = bean.video_img
                    }.apply {
                        mUrlList.add(this)
                    }
                    adapter?.setList(arrayListOf(bean))
                    getInfo(currentId)
                    recyclerView?.post {
                        onPageSelectedMethod(currentIndex)
                    }
                }
            }
            "pl_del" -> {
                // Comparing obj_arr[0] with currentId drops replies for a video the user has
                // already paged away from.
                if (obj_arr!![0] == currentId) {
                    getHdInfo(currentId)
                    refreshPlList()
                    UIUtils.showToastSafe(data.optString("message"))
                }
            }
            "msg" -> {
                if (obj_arr!![0] == currentId) {
                    getHdInfo(currentId)
                    refreshPlList()
                    plListPopHolder?.dismissPl()
                    UIUtils.showToastSafe(data.optString("message"))
                    // The third request value is the isNeedShare flag from submitMsg.
                    if (obj_arr[2] as Boolean) {
                        onShareCallback(null, null)
                    }
                }
            }
            "zan" -> {
                // Fans the like out as an event instead of updating here, so that
                // onEvent(SpgcZanSuccess) updates every item with that video id.
                EventBus.getDefault().post(SpgcZanSuccess(obj_arr!![0] as String?, obj_arr[1] as Int))
            }
            "care" -> {
                // The reply is applied only when the page in view still belongs to the followed
                // user. The delayed event below is posted in either case.
                val bean = adapter?.data?.get(currentIndex)
                if (bean?.user_id == obj_arr!![0] && bean != null) {
                    bean.currentHdInfo?.apply {
                        // Sets the follow flag and moves video_follow_count by one in its
                        // direction, with null as 0. For example, 4 with is_follow 1 becomes 5.
                        is_follow = obj_arr[1] as Int?
                        video_follow_count = (video_follow_count
                            ?: 0).run { if (is_follow == 1) this + 1 else this - 1 }
                        currentitemViewBinding?.let { itemBinding ->
                            initHdInfo(itemBinding, this)
                            if (is_follow == 1) {
                                //关注成功动画
                                if (currentfullScreen) {
                                    // The success tick is shown in whichever controller is
                                    // visible, large in fullscreen and small otherwise.
                                    itemBinding.spv.binding.controllerLarge.binding.ivGzSuccessF
                                } else {
                                    itemBinding.spv.binding.controllerSmall.binding.ivGzSuccess
                                }.apply {
                                    visibility = View.VISIBLE
                                    // Animates the value from 0 to 100 over 200 ms, used as
                                    // scale/100. At 100 the tick is full size and is hidden 500 ms
                                    // later.
                                    MyAnimationUtils.defaultAnimation(
                                        this,
                                        { evaluatedValue, itemView, evaluator, pro ->
                                            itemView.visibility = View.VISIBLE
                                            itemView.scaleX = evaluatedValue!! / 100f
                                            itemView.scaleY = evaluatedValue / 100f
                                            if (evaluatedValue == 100) {
                                                UIUtils.postDelayed({
                                                    visibility = View.GONE
                                                }, 500)
                                            }
                                        },
                                        200L,
                                        0,
                                        100
                                    )
                                }
                            }
                        }
                    }
                }
                // Posted 500 ms later so that other listeners, including
                // onEvent(CareVideoUserSuccess), refetch after this update. The event carries the
                // follow flag and the user id.
                UIUtils.postDelayed({
                    EventBus.getDefault()
                        .post(CareVideoUserSuccess(obj_arr!![1] as Int, obj_arr[0] as String))
                }, 500)
            }
            "goods_info" -> {
                // The goods reply is stored on the current item even when it parses to null, so
                // the button hides when the video has no goods.
                if (obj_arr!![0] == currentId) {
                    GsonUtils.fromJson<GoodsBaseBean>(
                        data.optJSONObject("data")?.toString(),
                        GoodsBaseBean::class.java
                    ).let { goodsInfo ->
                        adapter?.data?.get(currentIndex)?.currentGoodsInfo = goodsInfo
                        currentitemViewBinding?.let {
                            it.spv.binding.controllerSmall.binding.llGoods.visibility =
                                if (goodsInfo?.goods_id != null) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
            "hd_info" -> {
                // A fresh VideoHdInfo replaces the cached one on the current item and is drawn at
                // once, which is how every other action's refetch reaches the screen.
                if (obj_arr!![0] == currentId) {
                    GsonUtils.fromJson<VideoHdInfo>(
                        data.optJSONObject("data")?.toString(),
                        VideoHdInfo::class.java
                    )?.let { info ->
                        adapter?.data?.get(currentIndex)?.currentHdInfo = info
                        currentitemViewBinding?.let {
                            initHdInfo(it, info)
                        }
                    }
                }
            }
            "collect" -> {
                // Collection does not patch counts locally, so the refetch of interaction info
                // updates the icon and the count.
                if (obj_arr!![0] == currentId) {
                    getHdInfo(currentId)
                    UIUtils.showToastSafe(data.optString("message"))
                }
            }
        }
    }

    /**
     * Created lazily by openPlList and destroyed in onDestroyView. It holds the comment panel for
     * whichever video is current.
     */
    private var plListPopHolder: VideoPlListPopHolder? = null

    /**
     * Reloads comments only when the panel is open. A closed panel loads fresh data the next time
     * openPlList runs.
     */
    private fun refreshPlList() {
        if (plListPopHolder?.isShow() == true) {
            plListPopHolder?.setData(currentId)
        }
    }

    /**
     * Shrinks the video before opening the comment panel, in the same way as the goods sheet.
     */
    private fun openPlList() {
        scrollPlayView(true)
        if (plListPopHolder == null) {
            plListPopHolder = VideoPlListPopHolder(this)
        }
        plListPopHolder?.setData(currentId)
    }

    /**
     * Fills the page number into requestUrl with String.format, so the pattern needs one matching
     * placeholder.
     */
    override fun getUrl(new_page: Int): String? {
        return requestUrl?.run {
            String.format(this, new_page)
        }
    }

    // 视频列表
    var saveList = ArrayList<VideoDetailBean>()
    /**
     * mUrlList has one VideoModel per adapter item at the same index, and onPageSelectedMethod
     * indexes it by page position, while saveList also keeps the items filtered out of the
     * adapter.
     */
    var mUrlList = ArrayList<VideoModel>()
    /**
     * The VideoModel last handed to PlayerManager.getPlayer in onPageSelectedMethod.
     */
    private var currentBean: VideoModel? = null
    /**
     * Created on first page selection and released in onDestroyView.
     */
    var playerManager: PlayerManager? = null
    override fun getUrlName(): String {
        return "视频列表"
    }

    /**
     * Stops the current player and releases the manager before bindingA is cleared, and closes the
     * comment panel.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        UIUtils.unregister(this)
        currentitemViewBinding?.spv?.stopPlay()
        playerManager?.releasePlayer()
        bindingA = null
        plListPopHolder?.onDestroy()
    }

    /**
     * Position of the page in view within adapter data and mUrlList. It is set by the snap
     * listener and by the initial id match.
     */
    var currentIndex = 0
    /**
     * Parent of the player view before it moved into flFull, kept so that exiting fullscreen can
     * put it back.
     */
    var oldPlayParent: ViewGroup? = null
    /**
     * True while the player sits in flFull. It blocks pinch handling and scrollPlayView, and picks
     * the large controller for the follow animation.
     */
    var currentfullScreen = false
    /**
     * Binding of the page in view. It can be null when that page is not laid out yet, and every
     * use checks for null.
     */
    var currentitemViewBinding: ItemVideoDetailBinding? = null

    // 获取底部面板高度
    val shortVideoBottomPanelHeight: Int
        get() {
            // Measured from the current page's video container. Without a current binding, a null
            // container is passed on.
            val videoPlayContainer = currentitemViewBinding?.spv
                ?.binding?.rlVideoView
            return ShortVideoLayoutUtils.getBottomPanelHeight(
                videoPlayContainer, bindingA?.root
            )
        }

    /**
     * Animates the video container's height over 200 ms: true goes from the parent's full height
     * to the compact height, and false goes back. Both heights are read when this is called, and
     * fullscreen skips it.
     */
    fun scrollPlayView(isStart: Boolean) {
        if (currentfullScreen) {
            //全屏不需要滚动
            return
        }
        currentitemViewBinding?.apply {
            val videoPlayContainer = spv.binding.rlVideoView
            // The container's parent must be a RelativeLayout, and its size gives the uncompressed
            // height.
            val playHeight = (videoPlayContainer.parent as RelativeLayout).height
            val playWidth = (videoPlayContainer.parent as RelativeLayout).width
            val compactVideoHeight = ShortVideoLayoutUtils.getCompactVideoHeight(
                videoPlayContainer, bindingA?.root
            )
            val params = videoPlayContainer.layoutParams as RelativeLayout.LayoutParams?
            val aniListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
            // Each animation frame writes the new height into the same LayoutParams and sets it
            // again, so that the layout is redone every frame.
            if (isStart) {
                MyAnimationUtils.defaultAnimation(
                    videoPlayContainer,
                    { evaluate, itemView, evaluator, pro ->
                        params?.height = evaluate
                        itemView.layoutParams = params
                        LogUtils.d("notifyItem,scrollPlayView$isStart")
                    },
                    200L,
                    playHeight, compactVideoHeight, 10, aniListener
                )
            } else {
                MyAnimationUtils.defaultAnimation(
                    videoPlayContainer,
                    { evaluate, itemView, evaluator, pro ->
                        params?.height = evaluate
                        itemView.layoutParams = params
                        LogUtils.d("notifyItem,scrollPlayView$isStart")
                    },
                    200L,
                    compactVideoHeight, playHeight, 10, aniListener
                )
            }
        }
    }

    /**
     * Page whose player was last set up. It starts at -1 so that the first selection always sets
     * one up.
     */
    private var mLastPositionInIDLE = -1

    /**
     * Gives the current page its player and starts it. Players are swapped only when the position
     * changes, so calling this again for the same page just restarts playback.
     */
    private fun onPageSelectedMethod(position: Int) {
        // Guards against a page with no matching VideoModel, for example before mUrlList is
        // filled.
        if (position >= mUrlList.size) {
            return
        }
        if (mLastPositionInIDLE != position) {
            val urlList = initUrlList(position)
            if (playerManager == null) {
                playerManager = PlayerManager.getInstance(context)
            }
            // Hands the manager a window of at most three neighbours around this page, built by
            // initUrlList, before asking it for this page's player.
            playerManager!!.updateManager(urlList)
            currentBean = mUrlList[position]
            val playerModel = playerManager!!.getPlayer(currentBean)
            currentitemViewBinding?.spv?.setTXVodPlayer(playerModel)
            mLastPositionInIDLE = position
        }
        // Runs even when the position is unchanged, which lets the initial posted call and
        // repeated selections resume the current player.
        currentitemViewBinding?.spv?.startPlay()
    }

    /**
     * 上报上一个视频的播放统计
     */
    fun upTj(oldId: Int = currentIndex) {
        // Reads the old item and the current binding's player, which is still the old page's
        // because the snap listener calls this before swapping bindings. Any exception from the
        // lookup or tracking is printed and swallowed.
        try {
            adapter?.getItem(oldId)?.apply {
                currentitemViewBinding?.spv?.getTXVodPlayer()?.apply {
                    ZYTTongJiHelper.getDefault().trackNew("videoView", "视频播放") { }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载前后的视频资源，主要为了做预加载使用
     * mUrlList 里面存了所有的播放源，PlayerManager 最多只加载相邻的 maxCount 条视频
     */
    private fun initUrlList(startIndex: Int, maxCount: Int = MAX_PLAYER_COUNT_ON_PASS): List<VideoModel> {
        // The window starts one before the page and is pulled back so that it ends at the list's
        // end. With 10 items, page 5 gives 4..6, page 9 gives 7..9 and page 0 gives 0..2. With 2
        // items, page 1 gives start -1, clamped to 0, and the result is 0..1.
        var start = startIndex - 1
        if (start + maxCount > mUrlList.size) {
            start = mUrlList.size - maxCount
        }
        if (start < 0) {
            start = 0
        }
        var count = 0
        val playerModelList: MutableList<VideoModel> = ArrayList()
        // Stops at the list end or after maxCount items, so short lists give fewer items and an
        // empty list gives none.
        while (start < mUrlList.size && count < maxCount) {
            playerModelList.add(mUrlList[start])
            start++
            count++
        }
        return playerModelList
    }

    /**
     * Fullscreen moves the player view itself out of its page and into flFull with match-parent
     * size, hiding the list and top bar. Leaving puts it back into oldPlayParent with window-mode
     * params and resumes it.
     */
    override fun changeFull(superPlayerView: ShortPlayerView?, isFull: Boolean) {
        currentfullScreen = isFull
        bindingA?.llTop?.visibility = if (isFull) View.GONE else View.VISIBLE
        bindingA?.flFull?.visibility = if (isFull) View.VISIBLE else View.GONE
        // flFull is emptied on both entering and leaving, so at most the one current player view
        // ever sits there.
        bindingA?.flFull?.removeAllViews()
        superPlayerView?.apply {
            if (isFull) {
                bindingA?.rvMain?.visibility = View.GONE
                // The parent is saved before removal, since the view cannot be added to flFull
                // while it still has a parent.
                oldPlayParent = parent as ViewGroup?
                oldPlayParent?.removeView(this)
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                bindingA?.flFull?.addView(this)
            } else {
                bindingA?.rvMain?.visibility = View.VISIBLE
                // If entering fullscreen never set oldPlayParent, the view is not re-added here.
                oldPlayParent?.addView(this, getLayoutParamWindowMode())
                onResume()
            }
        }
    }

    /**
     * Quitting from the player behaves like the back button.
     */
    override fun onQuit(superPlayerView: ShortPlayerView?, playMode: Int) {
        //退出
        activity?.onBackPressed()
    }

    /**
     * Shares the current item, not the one passed in. When share_list has no image, the cover is
     * copied into it first, and the host activity's shareOk is set before the share sheet opens.
     */
    override fun onShareCallback(superPlayerView: ShortPlayerView?, view: View?) {
        adapter?.data?.get(currentIndex)?.run {
            if (share_list?.img.isNullOrEmpty()) {
                share_list?.img = video_img
            }
            (activity as VideoDetailActivity?)?.shareOk = true
            MyZYT.showShareMiniAloneZYSC(activity, share_list)
        }
    }

    private var tagAdd = false
    /**
     * Key for the cached list read in setMoreTypeView. It is an empty string when the argument is
     * missing, and it is computed once.
     */
    val currentSy by lazy {
        arguments?.run {
            getString("currentSy")
        } ?: ""
    }

    /**
     * Kept across taps so that the same goods dialog is reused with new arguments.
     */
    var videoGoodsFragment: VideoGoodsFragment? = null

    /**
     * Double tap works only while the list is idle. It likes the current video if it is not liked
     * yet and never un-likes, but it always plays the burst animation at the touch point.
     */
    val OnDoubleTapListener: (MotionEvent) -> Unit = {
        if (bindingA?.rvMain?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            val bean = adapter?.data?.get(currentIndex)
            if (bean?.currentHdInfo?.is_fabulous != 1) {
                bean?.apply {
                    addZan(video_id, 1)
                }
            }
            bindingA?.dzvShortVideo?.doAni(it)
        }
    }
}
