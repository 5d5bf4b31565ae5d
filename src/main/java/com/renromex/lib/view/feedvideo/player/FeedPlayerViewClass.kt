package com.renromex.lib.view.feedvideo.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.renromex.lib.R
import com.renromex.lib.view.feedvideo.FeedPlayerManager
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.SuperPlayerModel
import com.tencent.liteav.demo.superplayer.SuperPlayerVideoId
import com.tencent.liteav.demo.superplayer.SuperPlayerView
import com.tencent.liteav.demo.vodcommon.entity.VideoModel

/**
 * 信息流列表里的视频播放器：包一个 SuperPlayerView，由 [FeedPlayerManager] 保证同时只有一个在播放。
 * 所在条目的根 View 用 R.id.view_video_tag 指向本 View（见 setTagParentView），列表滚动监听据此找到播放器。
 */
open class FeedPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 全屏切换回调
     */
    interface FeedPlayerCallBack {
        fun onStartFullScreenPlay()
        fun onStopFullScreenPlay()
        fun onClickSmallReturnBtn()
    }

    var superPlayerView: SuperPlayerView? = null
        protected set

    /** 所在条目在列表中的位置 */
    var position: Int = -1
        private set

    /** 在条目内的位置（如轮播图的页），没有时为 -1 */
    var positionChild: Int = -1
        private set

    /** 是否已播放完 */
    var isEnd: Boolean = false
        private set

    val isPlaying: Boolean
        get() = superPlayerView?.playerState == SuperPlayerDef.PlayerState.PLAYING

    private var videoModel: VideoModel? = null
    private var feedPlayerManager: FeedPlayerManager? = null
    private var feedPlayerCallBack: FeedPlayerCallBack? = null
    private var playIcons: List<View> = emptyList()
    private var tagParentView: View? = null

    private val superPlayerViewCallback = object : SuperPlayerView.OnSuperPlayerViewCallback {
        override fun onStartFullScreenPlay(superPlayerView: SuperPlayerView) {
            feedPlayerCallBack?.onStartFullScreenPlay()
        }

        override fun onStopFullScreenPlay(superPlayerView: SuperPlayerView) {
            feedPlayerCallBack?.onStopFullScreenPlay()
        }

        override fun onClickFloatCloseBtn() {}

        override fun onClickSmallReturnBtn() {
            feedPlayerCallBack?.onClickSmallReturnBtn()
        }

        override fun onStartFloatWindowPlay() {}

        override fun onPlaying() {
            isEnd = false
            showPlayIcons(false)
        }

        override fun onPlayEnd() {
            isEnd = true
            showPlayIcons(true)
        }

        override fun onError(code: Int) {
            showPlayIcons(true)
        }

        override fun onShareCallback(superPlayerView: SuperPlayerView, view: View) {}

        override fun onShowCacheListClick() {}
    }

    init {
        initViews()
    }

    /**
     * 创建子 View（播放器）
     */
    open fun initViews() {
        superPlayerView = SuperPlayerView(context).also {
            it.setPlayerViewCallback(superPlayerViewCallback)
            addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * 让条目根 View 通过 R.id.view_video_tag 指向本播放器；传 null 时清除之前设置的指向
     */
    fun setTagParentView(view: View?) {
        if (view == null) {
            if (tagParentView?.getTag(R.id.view_video_tag) === this) {
                tagParentView?.setTag(R.id.view_video_tag, null)
            }
        } else {
            view.setTag(R.id.view_video_tag, this)
        }
        tagParentView = view
    }

    /**
     * 封面上的播放图标：播放时隐藏，停止时显示
     */
    fun setPlayIcons(icons: List<View>) {
        playIcons = icons
    }

    fun setFeedPlayerManager(manager: FeedPlayerManager?) {
        feedPlayerManager = manager
    }

    fun setFeedPlayerCallBack(callBack: FeedPlayerCallBack?) {
        feedPlayerCallBack = callBack
    }

    /**
     * 绑定条目：位置、视频、条目内位置
     */
    fun preparePlayVideo(position: Int, model: VideoModel?, positionChild: Int) {
        if (videoModel !== model) {
            isEnd = false
        }
        this.position = position
        this.positionChild = positionChild
        videoModel = model
    }

    /**
     * 滚动停止时调用。SuperPlayerView 没有预加载，播放在 resumeWithTag 时开始，这里不做事。
     */
    fun preLoad() {
    }

    /**
     * 开始或继续播放；条目根 View 的 R.id.view_video_pause_tag 为 true（用户暂停）时不播放
     */
    fun resumeWithTag() {
        if (tagParentView?.getTag(R.id.view_video_pause_tag) == true) return
        val player = superPlayerView ?: return
        val model = videoModel ?: return
        if (player.playerState == SuperPlayerDef.PlayerState.PAUSE) {
            player.onResume()
        } else if (player.playerState != SuperPlayerDef.PlayerState.PLAYING) {
            isEnd = false
            player.playWithModelNeedLicence(SuperPlayerModel().apply {
                appId = model.appid
                url = model.videoURL ?: ""
                videoId = SuperPlayerVideoId().apply { fileId = model.fileid }
            })
        }
        showPlayIcons(false)
    }

    /**
     * 暂停播放
     */
    fun pause() {
        superPlayerView?.onPause()
        showPlayIcons(true)
    }

    /**
     * 停止播放（条目移出屏幕时）
     */
    fun stop() {
        superPlayerView?.resetPlayer()
        showPlayIcons(true)
    }

    /**
     * 停止播放并清除绑定的条目（条目被回收时）
     */
    fun reset() {
        stop()
        isEnd = false
        videoModel = null
        position = -1
        positionChild = -1
    }

    private fun showPlayIcons(show: Boolean) {
        playIcons.forEach { it.visibility = if (show) View.VISIBLE else View.GONE }
    }
}
