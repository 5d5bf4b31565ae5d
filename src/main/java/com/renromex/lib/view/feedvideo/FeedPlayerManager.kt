package com.renromex.lib.view.feedvideo

import com.renromex.lib.view.feedvideo.player.FeedPlayerView

/**
 * 信息流视频的播放管理：同时只有一个 [FeedPlayerView] 在播放。
 */
class FeedPlayerManager {
    /** 正在播放的条目位置，没有时为 -1 */
    var lastPosition: Int = -1
        private set
    private var playingView: FeedPlayerView? = null
    private var pausedByLifecycle = false

    /**
     * 记录将要播放的播放器，之前播放的另一个播放器停止
     */
    fun setPlayingFeedPlayerView(view: FeedPlayerView, position: Int, positionChild: Int) {
        if (playingView != null && playingView !== view) {
            playingView?.stop()
        }
        playingView = view
        lastPosition = position
        pausedByLifecycle = false
    }

    fun isPlaying(): Boolean = playingView?.isPlaying == true

    /**
     * 暂停正在播放的视频
     * @param isLifecycle 页面不可见引起的暂停，页面回来时 onResume(true) 继续播放
     */
    fun onPause(isLifecycle: Boolean = false) {
        val view = playingView ?: return
        if (isLifecycle && view.isPlaying) pausedByLifecycle = true
        view.pause()
    }

    /**
     * @param isLifecycle 页面回到前台：只继续因页面不可见而暂停的视频
     */
    fun onResume(isLifecycle: Boolean = false) {
        val view = playingView ?: return
        if (!isLifecycle || pausedByLifecycle) {
            pausedByLifecycle = false
            view.resumeWithTag()
        }
    }

    /**
     * 停止播放并清空记录
     */
    fun destroy() {
        playingView?.reset()
        playingView = null
        lastPosition = -1
        pausedByLifecycle = false
    }
}
