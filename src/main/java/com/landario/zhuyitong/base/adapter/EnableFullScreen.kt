/*
 * Callbacks for a FeedPlayerView entering and leaving full-screen playback.
 */
package com.landario.zhuyitong.base.adapter

import com.renromex.lib.view.feedvideo.player.FeedPlayerView

interface EnableFullScreen {

    /**
     * 展示全屏
     */
    fun onStartFullScreenPlay(playerView: FeedPlayerView)


    /**
     * 返回非全屏
     */
    fun onStopFullScreenPlay(playerView: FeedPlayerView)

}
