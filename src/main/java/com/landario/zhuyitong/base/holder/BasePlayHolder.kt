/*
 * Hosts a video player for one BasePlayBean inside a holder and records how far the user watched.
 * initView builds the view, wires the player listener and the buttons, and reads the user id;
 * refreshView then either shows a cover image or starts playback straight away, depending on
 * is_pay. playUrl builds the player model and sets isStart, so that the next progress event seeks
 * to the saved position instead of being recorded. Progress events keep currentPlaybackTime and
 * currentJd up to date, and onDestroy passes them to the overridable upLoadPlayProcgress hook
 * before the player is released.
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
import com.landario.zhuyitong.base.bean.BasePlayBean
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.SuperPlayerModel
import com.tencent.liteav.demo.superplayer.SuperPlayerVideoId
import com.tencent.liteav.demo.superplayer.SuperPlayerView
import com.tencent.liteav.demo.superplayer.model.ISuperPlayerListener
import com.tencent.rtmp.TXVodPlayer

open class BasePlayHolder(
    activity: Activity,
    var width: Int =
        UIUtils.getScreenWidth()
) : BaseHolder<BasePlayBean>(
    activity
) {

    /**
     * True only between playUrl and the first matching progress event afterwards, so that event is
     * used for the seek rather than for progress.
     */
    private var isStart = false
    var mSuperPlayerView: SuperPlayerView? = null
    private var userId: String? = null
    /**
     * Watched percentage, 0 to 100, truncated to an integer; zero means nothing is reported on
     * destroy.
     */
    private var currentJd = 0
    private var currentPlaybackTime = 0

    init {
        // 16:9 player area for the given width
        val height = (width * 9f / 16f).toInt()
        rootView.findViewById<SuperPlayerView>(R.id.spv).layoutParams.height = height
        rootView.findViewById<ImageView>(R.id.iv_fm).layoutParams.height = height
    }

    fun showShare(isShowAll: Boolean, isShowShare: Boolean) {
        mSuperPlayerView?.showShare(isShowAll, isShowShare)
    }
    fun setPlayerViewCallback(playerViewCallback: SuperPlayerView.OnSuperPlayerViewCallback) {
        mSuperPlayerView?.setPlayerViewCallback(playerViewCallback)
    }

    /**
     * The activity must implement BaseNeedInterface, or the cast near the end throws
     * ClassCastException.
     */
    override fun initView(frameLayout: FrameLayout?): View {
        MyUtils.requestMusicFocus(activity);
        val view = UIUtils.inflate(R.layout.holder_base_play, activity)
        mSuperPlayerView = view.findViewById(R.id.spv)
        if (activity is SuperPlayerView.OnSuperPlayerViewCallback){
            mSuperPlayerView?.setPlayerViewCallback(
                activity as SuperPlayerView.OnSuperPlayerViewCallback
            )
        }
        mSuperPlayerView?.setSuperPlayerListener(object : ISuperPlayerListener {
            override fun onLiveNetStatus(status: Bundle?) {
            }

            override fun onVodNetStatus(player: TXVodPlayer?, status: Bundle?) {
            }

            override fun onLivePlayEvent(event: Int, param: Bundle?) {
            }

            override fun onVodPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                if (player == null) {
                    return
                }
                LogUtils.e("event=$event,currentPlaybackTime=${player.currentPlaybackTime},duration=${player.duration}")
                // playback progress event
                if (event == 2005) {
                    // The first progress event after playUrl seeks to the saved bofang_time and
                    // does not update the progress fields.
                    if (isStart) {
                        isStart = false
                        player.seek(data.bofang_time.toFloat())
                    } else {
                        currentPlaybackTime = player.currentPlaybackTime.toInt()
                        // For example, 30 s played of 120 s gives 30 * 100 / 120 = 25.
                        currentJd = ((player.currentPlaybackTime * 100) / player.duration).toInt()
                        // Less than one second from the end counts as finished: 119.5 of 120
                        // leaves 0.5, so currentJd becomes 100.
                        if (player.duration - player.currentPlaybackTime < 1f) {
                            currentJd = 100
                        }
                    }
                }
            }
        })
        // For example, a screen width of 1080 gives 1080 * 83 / 148 ≈ 605.7, which is truncated to
        // 605.
        val f = UIUtils.getScreenWidth() * (83f) / 148f
        val height = f.toInt()
        view.findViewById<SuperPlayerView>(R.id.spv).layoutParams.height = height
        view.findViewById<ImageView>(R.id.iv_fm).layoutParams.height = height
        view.findViewById<ImageView>(R.id.iv_back_1).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            onBackClick(view)
        }
        view.findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            onShareClick()
        }
        view.findViewById<ImageView>(R.id.iv_base_video_play).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            startPlay()
        }
        userId = (activity as BaseNeedInterface).getUserId_2()
        return view
    }

    /**
     * Keeps the screen on and hides the cover layout before loading, so the player is not covered.
     */
    private fun startPlay() {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        rootView.findViewById<RelativeLayout>(R.id.rl_fm).visibility = View.GONE
        playUrl()
    }

    /**
     * Requires the activity to be a BaseNoScrollActivity, or the cast throws.
     */
    open fun onBackClick(view: View) {
        (activity as BaseNoScrollActivity).onBack(view)
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    open fun onShareClick() {

    }

    /**
     * Hides the back and share buttons and shows the play button, so playback then starts only on
     * a tap.
     */
    fun showInsertNomorlView() {
        rootView.findViewById<ImageView>(R.id.iv_back_1).visibility = View.GONE
        rootView.findViewById<ImageView>(R.id.iv_back_1).visibility = View.GONE
        rootView.findViewById<ImageView>(R.id.iv_share).visibility = View.GONE
        rootView.findViewById<ImageView>(R.id.iv_base_video_play).visibility = View.VISIBLE
    }

    override fun refreshView() {
        // When is_pay is 0, only the cover is prepared (hidden if pic is null). Any other value
        // starts playback immediately.
        if (data.is_pay == 0) {
            if (data.pic == null) {
                rootView.findViewById<RelativeLayout>(R.id.rl_fm).visibility = View.GONE
            } else {
                rootView.findViewById<RelativeLayout>(R.id.rl_fm).visibility = View.VISIBLE
                Glide.with(activity).load(data.pic)
                    .apply(MyGlideOption.OPTION)
                    .into(rootView.findViewById(R.id.iv_fm))
            }
        } else {
            startPlay()
        }
    }

    fun getPlayState(): SuperPlayerDef.PlayerState? {
        return mSuperPlayerView?.getPlayerState()
    }

    fun playUrl() {
        val model = SuperPlayerModel()
        model.appId = "0000000000".toInt()
        val superPlayerVideoId = SuperPlayerVideoId()
        superPlayerVideoId.fileId = data.video_id;
        superPlayerVideoId.pSign = "zhuyi${userId}";
        model.videoId = superPlayerVideoId
        // A non-empty video_id wins, with a pSign made from the user id; otherwise video_url is
        // used. If both are empty, it returns before isStart is set, so nothing plays.
        when {
            !UIUtils.isEmpty(data.video_id) -> {
                val superPlayerVideoId = SuperPlayerVideoId()
                superPlayerVideoId.fileId = data.video_id;
                superPlayerVideoId.pSign = "zhuyi${userId}";
                model.videoId = superPlayerVideoId
            }
            !UIUtils.isEmpty(data.video_url) -> {
                model.url = data.video_url
            }
            else -> {
                return
            }
        }
        isStart = true
        mSuperPlayerView?.playWithModelNeedLicence(model)
    }

    fun stopPlay() {
        mSuperPlayerView?.resetPlayer()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only a player that reports PLAYING.
        if (mSuperPlayerView?.getPlayerState() === SuperPlayerDef.PlayerState.PLAYING ) {
            mSuperPlayerView?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // The pause is skipped while the player is in FLOAT mode.
        if (mSuperPlayerView?.getPlayerMode() !== SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView?.onPause()
        }
    }

    override fun onDestroy() {
        // Progress is handed over before release, and only if some percentage above zero was
        // recorded.
        val jd = this.currentJd
        if (jd != 0) {
            upLoadPlayProcgress(currentPlaybackTime, jd)
        }
        mSuperPlayerView?.release()
        // As in onPause, the reset is skipped in FLOAT mode.
        if (mSuperPlayerView?.getPlayerMode() !== SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView?.resetPlayer()
        }
        super.onDestroy()
    }

    /**
     * Receives the last playback time in whole seconds and the percentage; the default does
     * nothing.
     */
    open fun upLoadPlayProcgress(currentPlaybackTime: Int, jd: Int) {

    }


    fun onQuit() {
        mSuperPlayerView?.resetPlayer()
        activity?.finish()
    }

    /**
     * Passes the back press to the controller callback with the current mode, falling back to
     * WINDOW if the mode is null.
     */
    fun onBack() {
        mSuperPlayerView?.getMControllerCallback()
            ?.onBackPressed(mSuperPlayerView?.getPlayerMode() ?: SuperPlayerDef.PlayerMode.WINDOW)
    }
}
