/*
 * Attaches inline feed video players to RecyclerView rows and drives them all through one shared
 * FeedPlayerManager. The constructor registers a list-wide scroll listener and a fragment
 * lifecycle observer that forwards resume, pause and destroy to the manager. When a row is
 * attached, getFeedPlayerView finds or creates that row's FeedPlayerView and sizes it and its
 * cover image. The adapter then wires a per-row preload listener and full-screen callbacks and
 * prepares playback. Detach stops the player and recycle resets it, and both remove the per-row
 * listener kept in the holder's tagObj.
 */
package com.landario.zhuyitong.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.renromex.lib.databinding.ItemNewsTieBinding
import com.renromex.lib.databinding.ItemNewsZzxBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.extensions.loadImageWithListener
import com.renromex.lib.view.feedvideo.FeedPlayerManager
import com.renromex.lib.view.feedvideo.listener.FeedListScrollListener
import com.renromex.lib.view.feedvideo.player.FeedPlayerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.NewsZzx
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.tencent.liteav.demo.vodcommon.entity.VideoModel
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.removeFromParent

/**
 * The fragment only supplies the lifecycle. mRecyclerView may be null at construction and is
 * overwritten in onAttachedToRecyclerView.
 */
class FeedMultiAdapter<T : AllTieBeanInface, VBI : ViewBinding>(
    var fragment: BaseRecycleListVBFragment<*, *>,
    var mRecyclerView: RecyclerView?,
    data: List<T>?,
    inter: BaseAdapterVBInterface<T, VBI>
) : DefaultRecyclerVBMultiAdapter<T, VBI>(data, inter) {


    companion object {
        const val ADD_VIEW = 1
    }

    /**
     * A single manager shared by every row, and each attached player is registered with it through
     * setFeedPlayerManager.
     */
    private val feedPlayerManager = FeedPlayerManager()

    /**
     * The same instance is removed from the list while a player is full screen and added back when
     * full screen ends.
     */
    val feedListScrollListener = FeedListScrollListener(feedPlayerManager)


    init {
        // Added only to the RecyclerView passed to the constructor; a view assigned later in
        // onAttachedToRecyclerView does not get this listener from this code.
        mRecyclerView?.addOnScrollListener(feedListScrollListener)
        // Events other than resume, pause and destroy are ignored by this observer.
        fragment.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onResume()
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                onPause()
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                onDestroy()
            }
        })
    }


    fun onScrollIdle() {
        // Uses the current mRecyclerView, which may still be null.
        feedListScrollListener.onScrollIdle(mRecyclerView)
    }

    fun onResume() {
        LogUtils.d("feed", "onResume: onResume")
        feedPlayerManager.onResume(true)
    }

    fun onPause() {
        LogUtils.d("feed", "onPause: FeedMultiAdapter")
        feedPlayerManager.onPause(true)
    }

    fun onDestroy() {
        LogUtils.d("feed", "onDestroy: FeedMultiAdapter")
        feedPlayerManager.destroy()
        // Clearing the adapter makes the RecyclerView drop its rows, so their detach and recycle
        // callbacks run and the per-row listeners are removed.
        mRecyclerView?.adapter = null
    }


    override fun setList(list: Collection<T>?) {
        // The manager is destroyed before the data is swapped, so playback tied to old positions
        // ends before rows rebind.
        feedPlayerManager.destroy()
        super.setList(list)
        // The 500 ms delay gives the RecyclerView time to lay out the new rows before
        // firstPlayItem inspects them from position 0. Exceptions are printed rather than thrown.
        UIUtils.postDelayed({
            try {
                if (mRecyclerView != null) {
                    feedListScrollListener.firstPlayItem(mRecyclerView!!, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 500)
    }

    override fun setNewInstance(list: MutableList<T>?) {
        // Same destroy, replace and delayed first-play sequence as setList.
        feedPlayerManager.destroy()
        super.setNewInstance(list)
        UIUtils.postDelayed({
            try {
                if (mRecyclerView != null) {
                    feedListScrollListener.firstPlayItem(mRecyclerView!!, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 500)
    }


    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is BaseAdapterViewBindingHolder) {
            // needCreate is true here, so a missing player is created and inserted into the row.
            val playerView = getFeedPlayerView(holder, true)
            if (playerView != null) {
                LogUtils.d("feed", "onViewAttachedToWindow:")
                //添加到feedPlayerManager管理
                playerView.setFeedPlayerManager(feedPlayerManager)
                // Preloads this row's player whenever scrolling settles. It is kept in
                // holder.tagObj so detach and recycle can remove it; otherwise a new listener
                // would pile up on every reattach.
                val scrollListener: RecyclerView.OnScrollListener =
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int
                        ) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                playerView.preLoad()
                            }
                        }
                    }
                // Captured before any full-screen move, so the player can be restored to its row
                // with its original size.
                val playerLayoutParams = playerView.layoutParams
                mRecyclerView?.addOnScrollListener(scrollListener)
                holder.tagObj = scrollListener
                // Each attach resets the row's pause tag to false.
                holder.vb.root.setTag(R.id.view_video_pause_tag, false)
                playerView.setFeedPlayerCallBack(object : FeedPlayerView.FeedPlayerCallBack {
                    private var rowParent: ViewGroup? = null

                    // Stops the shared scroll listener from reacting while full screen and scrolls
                    // the list to the player's row. It then remembers the row parent, detaches the
                    // player and hands it to the activity when that activity implements
                    // EnableFullScreen.
                    override fun onStartFullScreenPlay() {
                        mRecyclerView?.removeOnScrollListener(feedListScrollListener)
                        mRecyclerView?.scrollToPosition(playerView.position)
                        rowParent = playerView.parent as ViewGroup?
                        playerView.removeFromParent()
                        val activity = UIUtils.getActivity()
                        if (activity is EnableFullScreen) {
                            (activity as EnableFullScreen).onStartFullScreenPlay(playerView)
                        }

                        //全屏后开始播放
                        if (!playerView.isPlaying && !playerView.isEnd) {
                            // Only a player that is neither playing nor finished is made the
                            // manager's playing view and resumed.
                            feedPlayerManager.setPlayingFeedPlayerView(
                                playerView,
                                playerView.position, playerView.positionChild
                            )
                            playerView.resumeWithTag()
                        }
                    }

                    // Reverses onStartFullScreenPlay: the shared listener is re-added,
                    // translationY is cleared and the player goes back into the remembered parent
                    // with the captured layout params. If rowParent is null, the player is not
                    // re-added.
                    override fun onStopFullScreenPlay() {
                        // 滚动回来的时候判断可播放
                        mRecyclerView?.addOnScrollListener(feedListScrollListener)
                        playerView.removeFromParent()
                        playerView.translationY = 0f
                        rowParent?.addView(playerView, playerLayoutParams)
                        val activity = UIUtils.getActivity()
                        if (activity is EnableFullScreen) {
                            (activity as EnableFullScreen).onStopFullScreenPlay(playerView)
                        }
                    }

                    // Left empty on purpose, so the small return button does nothing here.
                    override fun onClickSmallReturnBtn() {}
                })
                // Stays -1 for non-banner rows; banner rows pass the NewsZzx currentIndex.
                var currentIndex = -1
                if (holder.vb is ItemNewsZzxBinding) {
                    currentIndex = (getFeedPlayerDate(holder) as NewsZzx).currentIndex
                }
                // Receives the raw layoutPosition, header rows included, unlike the
                // header-adjusted index used for data lookups.
                playerView.preparePlayVideo(
                    holder.layoutPosition,
                    getFeedPlayerViewDate(holder), currentIndex
                )
            }

        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseAdapterViewBindingHolder) {
            // needCreate defaults to false, so detaching never creates or inserts a player.
            val view = getFeedPlayerView(holder)
            if (view != null) {
                LogUtils.d("feed", "onViewDetachedFromWindow: ")
                view.stop()
            }
            val tagObj = holder.tagObj as RecyclerView.OnScrollListener?
            if (tagObj != null) {
                mRecyclerView?.removeOnScrollListener(tagObj)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        LogUtils.d("feed", "onAttachedToRecyclerView")
        // Replaces whatever RecyclerView was given to the constructor.
        mRecyclerView = recyclerView
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BaseAdapterViewBindingHolder) {
            val view = getFeedPlayerView(holder)
            if (view != null) {
                LogUtils.d("feed", "onViewRecycled: $holder,")
                // Reset runs even if detach already stopped the player. Removing the listener
                // again is harmless because RecyclerView ignores listeners it does not hold.
                view.reset()
            }
            val tagObj = holder.tagObj as RecyclerView.OnScrollListener?
            if (tagObj != null) {
                mRecyclerView?.removeOnScrollListener(tagObj)
            }
        }
    }

    /**
     * Maps the holder to its data item by subtracting headerLayoutCount; with one header,
     * layoutPosition 0 gives -1 and returns null. There are two layouts. ItemNewsTieBinding rows
     * with a videoURL or nonzero fileid keep the player at child index 1 of rlTu. Banner rows keep
     * it at child index 1 of the current ViewPager page.
     */
    fun getFeedPlayerView(holder: BaseViewHolder, needCreate: Boolean = false): FeedPlayerView? {
        var playerView: FeedPlayerView? = null
        if (holder is BaseAdapterViewBindingHolder) {
            val vb = holder.vb
            val position = holder.layoutPosition - headerLayoutCount
            if (position == -1 || data.size <= position || data[position] !is HasVideoData) {
                playerView?.setTagParentView(null)
                return null
            }
            val item = data[position] as HasVideoData
            val videoDate = item.videoDate
            playerView?.setTagParentView(vb.root)
            if (vb is ItemNewsTieBinding && (videoDate?.videoURL != null || !videoDate?.fileid.isEmptyOr0())) {
                // Child index 1 of rlTu is the player slot, so any other view there means the
                // player is not yet inserted.
                val hasFv = vb.rlTu.getChildAt(1) is FeedPlayerView
                LogUtils.d("feed", "getFeedPlayerView:$hasFv")
                if (hasFv) {
                    playerView = vb.rlTu.getChildAt(1) as FeedPlayerView
                    LogUtils.d(
                        "feed",
                        "getFeedPlayerView:hasFv1,superPlayerView=${playerView.superPlayerView != null}"
                    )
                    playerView.setTagParentView(vb.root)

                    // An existing player is returned as is when no creation is wanted, or when
                    // both it and rlTu already match the item's stored size. Otherwise the code
                    // falls through to resize.
                    if (!needCreate || (playerView.layoutParams.width == item.videoWidth && playerView.layoutParams.height == item.videoHeight && vb.rlTu.layoutParams.width == item.videoWidth && vb.rlTu.layoutParams.height == item.videoHeight)) {
                        LogUtils.d("feed", "getFeedPlayerView:hasFv:$needCreate")

                        return playerView
                    }
                } else {
                    //因为有复用问题
                    //否则添加
                    playerView = vb.root.getTag(R.id.view_video_tag) as FeedPlayerView?
                    if (!needCreate) {
                        // Without creation, the player stored under the root's view_video_tag is
                        // returned, or null, without being inserted.
                        LogUtils.d("feed", "getFeedPlayerView:hasFvno2")
                        playerView?.setTagParentView(null)
                        return playerView
                    }
                    // A new FeedPlayerView is built from the current activity when there is no
                    // tagged player or its superPlayerView is null.
                    if (playerView?.superPlayerView == null) {
                        playerView = FeedPlayerView(UIUtils.getActivity())
                        LogUtils.d("feed", "getFeedPlayerView:hasFvno1:$videoDate")
                        playerView.setTagParentView(vb.root)
                    }
                    LogUtils.d("feed", "getFeedPlayerView:hasFvno:$videoDate")
                }

                playerView!!.setPlayIcons(arrayListOf(vb.ivPlayLuntanList))

                // If getDp(32) gives 96 and getDp(26) gives 78 on a 1080-px screen, widthMax =
                // (1080-96)/2 = 492 and widthH = 1080-78 = 1002.
                val widthMax = (UIUtils.getScreenWidthV() - getDp(32)) / 2
                val widthH = UIUtils.getScreenWidthV() - getDp(26)

                vb.ivTuVideo.visibility = View.VISIBLE
                // When the item already carries a size, the player, cover and rlTu all take it
                // directly.
                if (item.videoWidth != 0 && item.videoHeight != 0) {
                    if (!hasFv) {
                        playerView!!.removeFromParent()
                        vb.rlTu.addView(
                            playerView,
                            1,
                            ViewGroup.LayoutParams(item.videoWidth, item.videoHeight)
                        )
                    } else {
                        //修改宽高
                        playerView!!.layoutParams.also {
                            it.width = item.videoWidth
                            it.height = item.videoHeight
                        }
                    }

                    vb.ivTuVideo.layoutParams.also {
                        it.width = item.videoWidth
                        it.height = item.videoHeight
                    }
                    vb.rlTu.layoutParams.also {
                        it.width = item.videoWidth
                        it.height = item.videoHeight
                    }
                    // When isEmptyReturnNull yields null for placeholderImage, item.videoUrl is
                    // loaded as the cover instead.
                    UIUtils.getActivity().loadImage(
                        videoDate?.placeholderImage.isEmptyReturnNull() ?: item.videoUrl,
                        vb.ivTuVideo,
                        CenterCrop()
                    )
                } else {
                    // When the size is unknown, it is derived from the loaded cover bitmap and
                    // written back into the item, so the next bind takes the known-size branch.
                    UIUtils.getActivity().loadImageWithListener(
                        videoDate?.placeholderImage.isEmptyReturnNull() ?: item.videoUrl,
                        vb.ivTuVideo,
                        CenterCrop()
                    ) { bitmap ->
                        if (bitmap == null) {
                            return@loadImageWithListener false
                        }
                        UIUtils.post {
                            try {
                                // Landscape uses width -1 (MATCH_PARENT) and height widthH*9/16,
                                // for example 1002*9/16 = 563. Portrait uses width widthMax and
                                // height widthMax*245/160, for example 492*245/160 = 753.
                                val isLandscape = bitmap.width > bitmap.height
                                item.videoWidth = if (isLandscape) -1 else widthMax
                                item.videoHeight =
                                    if (isLandscape) widthH * 9 / 16 else widthMax * 245 / 160
                                // hasFv was captured at bind time, before the image finished
                                // loading.
                                if (!hasFv) {
                                    playerView?.removeFromParent()
                                    vb.rlTu.addView(
                                        playerView,
                                        1,
                                        ViewGroup.LayoutParams(item.videoWidth, item.videoHeight)
                                    )
                                } else {
                                    //修改宽高
                                    playerView?.layoutParams?.also {
                                        it.width = item.videoWidth
                                        it.height = item.videoHeight
                                    }
                                }

                                vb.ivTuVideo.layoutParams.also {
                                    it.width = item.videoWidth
                                    it.height = item.videoHeight
                                }
                                vb.rlTu.layoutParams.also {
                                    it.width = item.videoWidth
                                    it.height = item.videoHeight
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        false
                    }
                }
            } else if (vb is ItemNewsZzxBinding && item is NewsZzx) {
                // The page is looked up among the ViewPager's children by item.currentVIndex; when
                // no such child exists, null is returned.
                val banner = vb.banner.viewPager
                //因为有复用问题
                //否则添加
                val childAt = banner.getChildAt(item.currentVIndex) as ViewGroup?
                val viewChild = childAt?.getChildAt(1)
                LogUtils.d(
                    "feed",
                    "banner,CurrentItem: ${item.currentIndex},${item.currentVIndex}, ${vb.banner.viewPager.currentItem}, ${viewChild != null}"
                )
                if (childAt == null) {
                    return null
                }
                // A player already in the page's slot at index 1 is reused and re-tagged to this
                // row.
                if (viewChild is FeedPlayerView) {
                    LogUtils.d("feed", "banner,getFeedPlayerView: $viewChild")
                    playerView = viewChild
                    playerView.setTagParentView(vb.root)
                } else {

                    playerView = vb.root.getTag(R.id.view_video_tag) as FeedPlayerView?
                    if (!needCreate) {
                        LogUtils.d("feed", "banner,getFeedPlayerView:hasFvno2")
                        playerView?.setTagParentView(null)
                        return playerView
                    }
                    if (playerView?.superPlayerView == null) {
                        playerView = FeedPlayerView(UIUtils.getActivity())
                        LogUtils.d("feed", "banner,getFeedPlayerView:hasFvno1:$videoDate")
                        playerView.setTagParentView(vb.root)
                    }
                    // The play icon is taken from the view that currently occupies the page's slot
                    // at index 1, before the player is inserted there.
                    viewChild?.findViewById<View>(R.id.iv_play_luntan_list)?.let {
                        playerView.setPlayIcons(arrayListOf(it))
                    }
                    playerView.setTagParentView(vb.root)
                    playerView.removeFromParent()
                    // The player is inserted at index 1 so the next lookup finds it as viewChild,
                    // and it fills the page.
                    childAt.addView(
                        playerView,
                        1,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                    LogUtils.d("feed", "banner,add,${playerView.parent != null}")
                }
            }
        }
        return playerView
    }

    /**
     * Uses the same header-adjusted index and bounds check as getFeedPlayerView, and returns null
     * for headers, out-of-range positions or items without HasVideoData.
     */
    fun getFeedPlayerDate(holder: BaseViewHolder): HasVideoData? {
        val position = holder.layoutPosition - headerLayoutCount
        if (position == -1 || data.size <= position || data[position] !is HasVideoData) {
            return null
        }
        return data[position] as HasVideoData
    }

    /**
     * Returns null also when the item's videoDate is null, so callers get either a model or
     * nothing.
     */
    fun getFeedPlayerViewDate(holder: BaseViewHolder): VideoModel? {
        val position = holder.layoutPosition - headerLayoutCount
        if (position == -1 || data.size <= position || data[position] !is HasVideoData || (data[position] as HasVideoData).videoDate == null) {
            return null
        }
        return (data[position] as HasVideoData).videoDate
    }
}
