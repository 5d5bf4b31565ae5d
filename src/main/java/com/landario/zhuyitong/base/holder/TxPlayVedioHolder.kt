/*
 * Hosts a SuperPlayerView for one video described by a Bundle. refreshView reads "path" and "bg",
 * showing only the cover image when the path is empty and starting playback otherwise. A
 * play-event listener hides the cover once progress is reported, optionally seeks to a stored
 * position and tracks progress, and closes the screen through the host activity when playback
 * ends. playUrl sets isStart, which the listener consumes on the next progress event. Lifecycle
 * overrides forward resume, pause and destroy to the player.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.UserInfoHelp
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.SuperPlayerModel
import com.tencent.liteav.demo.superplayer.SuperPlayerVideoId
import com.tencent.liteav.demo.superplayer.SuperPlayerView
import com.tencent.liteav.demo.superplayer.model.ISuperPlayerListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer

class TxPlayVedioHolder(activity: Activity?) : BaseHolder<Bundle?>(activity), SuperPlayerView.OnSuperPlayerViewCallback {
    private var mBundle: Bundle? = null
    private var mSuperPlayerView: SuperPlayerView? = null
    private var mPlayUrl: String? = null
    private var video_id: String? = null
    /**
     * Gates the seek-on-start and the progress tracking in the listener, as well as the upload in
     * onDestroy.
     */
    private var needUpLoadJd = false
    /**
     * Position in seconds passed to player.seek on the first progress event after playUrl, when
     * needUpLoadJd is true.
     */
    private var bofang_time = 0f
    /**
     * Last observed position in whole seconds, truncated from the player's float value.
     */
    private var currentPlaybackTime = 0
    /**
     * Percent watched, from 0 to 100; onDestroy uploads only when it is nonzero.
     */
    private var currentJd = 0
    /**
     * Set by playUrl so that the next progress event seeks instead of recording progress.
     */
    private var isStart = false
    private var bg: String? = null

    override fun initView(frameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_tx_play_vedio, activity)
        mSuperPlayerView = view.findViewById(R.id.spv)
        //设置播放器view 的回调
        mSuperPlayerView?.apply { setPlayerViewCallback(this@TxPlayVedioHolder) }
        //监听播放事件
        mSuperPlayerView?.setSuperPlayerListener(object : ISuperPlayerListener {
            override fun onVodPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                if (player == null) {
                    return
                }
                LogUtils.e("event=" + event + ",currentPlaybackTime="
                        + player.currentPlaybackTime + ",duration=" + player.duration)
                when (event) {
                    TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                        // The cover stays up until the player reports its first progress.
                        if (rootView.findViewById<RelativeLayout>(R.id.rl_fm).visibility == View.VISIBLE) {
                            rootView.findViewById<RelativeLayout>(R.id.rl_fm).setVisibility(View.GONE)
                        }
                        if (needUpLoadJd) {
                            if (isStart) {
                                isStart = false
                                // This event seeks rather than records, so the position before the
                                // seek is never stored.
                                player.seek(bofang_time)
                            } else {
                                currentPlaybackTime = player.currentPlaybackTime.toInt()
                                // For example, at 30 s of a 120 s video, 30 * 100 / 120 gives 25.
                                currentJd = (player.currentPlaybackTime * 100 / player.duration).toInt()
                                // Truncation can keep the last event below 100; for example, 119.5
                                // of 120 gives 99. So less than one second remaining counts as
                                // complete.
                                if (player.duration - player.currentPlaybackTime < 1.0f) {
                                    currentJd = 100
                                }
                            }
                        }
                    }
                    TXLiveConstants.PLAY_EVT_PLAY_END -> {
                        // Requires the host to be a BaseNoScrollActivity; otherwise the cast
                        // throws, and the same holds for the back icon below.
                        val activity1 = activity
                        (activity1 as BaseNoScrollActivity).onBackPressed()
                    }
                }
            }

            override fun onLiveNetStatus(status: Bundle?) {}
            override fun onLivePlayEvent(event: Int, param: Bundle?) {}
            override fun onVodNetStatus(player: TXVodPlayer?, status: Bundle?) {}
        })
        view.findViewById<ImageView>(R.id.iv_back_1).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            val activity1 = activity
            (activity1 as BaseNoScrollActivity).onBack(it)
        }
        return view
    }

    override fun refreshView() {
        // A null Bundle leaves both the view and the player untouched.
        val data = data ?: return
        mBundle = data
        mPlayUrl = mBundle!!.getString("path")
        bg = mBundle!!.getString("bg")
        // With no path, only the cover image loaded from "bg" is shown and nothing plays.
        if (UIUtils.isEmpty(mPlayUrl)) {
            rootView!!.findViewById<RelativeLayout>(R.id.rl_fm).visibility = View.VISIBLE
            Glide.with(activity)
                    .load(bg)
                    .apply(MyGlideOption.OPTION)
                    .into(rootView!!.findViewById<ImageView>(R.id.iv_fm))
        } else {
            // Keeps the screen on only on the branch that starts playback.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            rootView!!.findViewById<RelativeLayout>(R.id.rl_fm).visibility = View.GONE
            playUrl()
        }
    }

    fun playUrl() {
        val playerModel = SuperPlayerModel()
        // 腾讯云点播 appId
        playerModel.appId = 0
        // A file id takes precedence over the URL; with neither, the model is passed on without a
        // source.
        if (video_id != null) {
            //点播视频ID初始化
            val videoId = SuperPlayerVideoId()
            videoId.fileId = video_id
            // The signature is a fixed prefix joined to the current user id.
            videoId.pSign = "exampleapp" + UserInfoHelp.getUid()
            playerModel.videoId = videoId
        } else {
            // 点播URL初始化
            if (mPlayUrl != null) playerModel.url = mPlayUrl
        }
        // Set before starting so that the first progress event of this playback triggers the seek.
        isStart = true
        mSuperPlayerView?.playWithModelNeedLicence(playerModel)
    }

    fun stopPlay() {
        mSuperPlayerView?.resetPlayer()
    }

    override fun onStartFullScreenPlay(superPlayerView: SuperPlayerView?) {}
    override fun onStopFullScreenPlay(superPlayerView: SuperPlayerView?) {}
    override fun onClickFloatCloseBtn() {}
    /**
     * Stops playback and finishes the host activity directly, unlike the back icon, which goes
     * through the activity's onBack.
     */
    override fun onClickSmallReturnBtn() {
        mSuperPlayerView?.resetPlayer()
        activity?.finish()
    }

    override fun onStartFloatWindowPlay() {}
    override fun onError(code: Int) {}
    override fun onPlayEnd() {}
    override fun onShowCacheListClick() {}
    override fun onPlaying() {}
    override fun onShareCallback(superPlayerView: SuperPlayerView?, view: View?) {}

    override fun onResume() {
        super.onResume()
        // Only a player that is in the playing state is resumed.
        if (mSuperPlayerView?.playerState == SuperPlayerDef.PlayerState.PLAYING) {
            mSuperPlayerView?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // A player in floating mode keeps running when the holder pauses.
        if (mSuperPlayerView?.playerMode !== SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView?.onPause()
        }
    }

    override fun onDestroy() {
        // Uploads the last recorded position and percent, and skips the upload while the percent
        // is still 0.
        if (needUpLoadJd) {
            if (currentJd != 0) {
                upLoadPlayProcgress(currentPlaybackTime, currentJd)
            }
        }
        mSuperPlayerView?.release()
        // A floating-mode player is released but not reset.
        if (mSuperPlayerView?.playerMode !== SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView?.resetPlayer()
        }
        super.onDestroy()
    }

    fun onBack() {
        // Forwards back to the player's controller with the current mode, defaulting to WINDOW
        // when the mode is null; without a controller callback this does nothing.
        if (mSuperPlayerView?.getMControllerCallback() != null) {
            val mode: SuperPlayerDef.PlayerMode = mSuperPlayerView?.playerMode ?: SuperPlayerDef.PlayerMode.WINDOW
            mSuperPlayerView?.getMControllerCallback()?.onBackPressed(mode)
        }
    }

    private fun upLoadPlayProcgress(time: Int, jd: Int) {}
}
