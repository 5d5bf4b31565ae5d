/*
 * Drives the video area of a course detail page: refreshView resets it to a cover image and
 * schedules autoplay, toPlay with showPlayView and playUrl start the SuperPlayerView, and the
 * player listener feeds progress back into shared fields. The first progress event after playUrl
 * seeks to the saved position; later events record seconds and percent, and they stop playback at
 * the trial limit for users who have not paid. onShare switches to the cover view around the share
 * sheet and then restores the prior state. onDestroy uploads the last progress before releasing
 * the player.
 */
package com.landario.zhuyitong.gkk.holder

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.extensions.loadImageNoGif
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.gkk.bean.GKKTieDetailInfo
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.SuperPlayerModel
import com.tencent.liteav.demo.superplayer.SuperPlayerVideoId
import com.tencent.liteav.demo.superplayer.SuperPlayerView
import com.tencent.liteav.demo.superplayer.model.ISuperPlayerListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer

class GKKPlayHolder(activity: Activity) : BaseHolder<GKKTieDetailInfo>(activity) {
    /**
     * True once playback has been started or a progress event arrives; the delayed autoplay in
     * refreshView only fires while it is still false.
     */
    private var hasPlay: Boolean = false
    /**
     * Set by onPause and cleared by onResume and rePlay; toPlay refuses to start while it is true.
     */
    var isPause: Boolean = false
    var mSuperPlayerView: SuperPlayerView? = null
    /**
     * Set by playUrl; the next progress event clears it and seeks to the saved position instead of
     * recording progress.
     */
    private var isStart: Boolean = false
    private var userId: String? = null
    /**
     * Trial length in seconds, compared with player seconds; 0 means no limit (paid, VIP or free
     * course).
     */
    private var time_no_vip: Int = 0
    private var gkkOpenVIPTsDialogHolder: GKKOpenVIPTsDialogHolder? = null
    /**
     * Whole seconds reached, uploaded in onDestroy.
     */
    var currentPlaybackTime: Int = 0
    /**
     * Watched percentage from 0 to 100; it is only uploaded when nonzero.
     */
    private var currentJd: Int = 0

    override fun initView(frameLayout: FrameLayout?): View {
        MyUtils.requestMusicFocus(activity)
        val view = UIUtils.inflate(R.layout.holder_gkk_play, activity)
        mSuperPlayerView = view.findViewById(R.id.spv)
        // The host activity must implement OnSuperPlayerViewCallback, or this cast throws.
        mSuperPlayerView?.setPlayerViewCallback(activity as SuperPlayerView.OnSuperPlayerViewCallback)
        mSuperPlayerView?.setSuperPlayerListener(object : ISuperPlayerListener {
            override fun onLiveNetStatus(status: Bundle?) {
            }

            override fun onLivePlayEvent(event: Int, param: Bundle?) {

            }

            override fun onVodNetStatus(player: TXVodPlayer?, status: Bundle?) {

            }

            override fun onVodPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                if (player == null) {
                    return
                }
                LogUtils.e("event=" + event + ",currentPlaybackTime=" + player.currentPlaybackTime + ",duration="
                        + player.duration + ",time_no_vip=" + time_no_vip)
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    hasPlay = true
                    if (isStart) {
                        isStart = false
                        player.seek(data.getBofang_time().toFloat())
                    } else {
                        currentPlaybackTime = player.currentPlaybackTime.toInt()
                        // Example: 30 s into a 120 s video gives 30 * 100 / 120 = 25.
                        currentJd = (player.currentPlaybackTime * 100 / player.duration).toInt()
                        // Less than one second left counts as finished, so 119.5 of 120 s gives
                        // 100 rather than 99.
                        if (player.duration - player.currentPlaybackTime < 1) {
                            currentJd = 100
                        }
                        // Example: with a 300 s trial, the first progress event at or past 300 s
                        // leaves fullscreen, resets the player and shows the cover with the VIP
                        // prompt.
                        if (time_no_vip > 0 && currentPlaybackTime >= time_no_vip) {
                            if (mSuperPlayerView?.playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                                onBack()
                            }
                            stopPlay()
                            showOpenVip()
                        }
                    }
                }
            }

        })
        // Player and cover use a 148:83 ratio to screen width; a 1080 px screen gives 605.67,
        // truncated to 605.
        val ll = UIUtils.getScreenWidth() * (83f) / (148f)
        val height: Int = ll.toInt()
        view.findViewById<SuperPlayerView>(R.id.spv).layoutParams.height = height
        view.findViewById<ImageView>(R.id.iv_fm).layoutParams.height = height
        view.findViewById<ImageView>(R.id.iv_back_1).setOnClickListener { (activity as BaseNoScrollActivity).onBack(it) }
        view.findViewById<ImageView>(R.id.iv_share).setOnClickListener { onShare() }
        view.findViewById<SuperPlayerView>(R.id.spv).showShare(true, true)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(view.findViewById(R.id.iv_share),
                "课程分享")
        // The activity must also implement BaseNeedInterface to supply the user id.
        userId = (activity as BaseNeedInterface).userId_2
        view.findViewById<TextView>(R.id.tv_vip_ts).setShadowLayer(UIUtils.dip2px(1) + 1f, 0f, 0f, Color.BLACK)
        view.findViewById<ImageView>(R.id.iv_play_icon).setOnClickListener { toPlay() }
        return view
    }

    private fun toPlay() {
        // Returns when the activity is null or finishing, or when the page is paused, so the
        // delayed autoplay cannot start in the background.
        if (activity?.isFinishing != false || isPause) {
            return
        }
        hasPlay = true
        showPlayView()
        playUrl()
    }

    private fun showPlayView() {
        // A course is free to watch when paid, VIP, or when its price is missing or zero; the same
        // test sets time_no_vip in refreshView.
        if (data.getIs_pay() == 1 || data.getIs_vip() == 1 || (data.getShop_price()?.toFloat() ?: 0f) == 0f) {
            rootView.findViewById<TextView>(R.id.tv_vip_ts).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.iv_play_icon).visibility = View.GONE
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            rootView.findViewById<RelativeLayout>(R.id.rl_fm).visibility = View.GONE
            rootView.findViewById<SuperPlayerView>(R.id.spv).visibility = View.VISIBLE
        } else {
            rootView.findViewById<ImageView>(R.id.iv_play_icon).visibility = View.GONE
            // The trial length is passed to TimeUtil in milliseconds, hence the factor of 1000.
            rootView.findViewById<TextView>(R.id.tv_vip_ts).text =
                    "可试看" + TimeUtil.getHMSTime(time_no_vip * 1000L, false) + "，公开课VIP可免费观看"
            rootView.findViewById<TextView>(R.id.tv_vip_ts).visibility = View.VISIBLE
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            rootView.findViewById<RelativeLayout>(R.id.rl_fm).visibility = View.GONE
            rootView.findViewById<SuperPlayerView>(R.id.spv).visibility = View.VISIBLE
        }
    }

    private fun showOpenVip() {
        if (gkkOpenVIPTsDialogHolder == null) {
            // Created once and reused on later trial expiries.
            gkkOpenVIPTsDialogHolder = GKKOpenVIPTsDialogHolder(activity)
        }
        // Hides the player and shows the cover image in its place.
        rootView.findViewById<RelativeLayout>(R.id.rl_fm).visibility = View.VISIBLE
        rootView.findViewById<SuperPlayerView>(R.id.spv).visibility = View.GONE
        val pic = data.getPic()
        val imageView = rootView.findViewById<ImageView>(R.id.iv_fm)
        ImageHelp.loadImage(activity, pic, imageView)
        gkkOpenVIPTsDialogHolder?.setData(data.shop_price)
    }

    fun onShare() {
        data ?: return
        var isshowall = false
        // When the play icon is hidden, the player or VIP state is showing, so the cover layout is
        // shown during sharing and restored afterwards.
        if (rootView.findViewById<ImageView>(R.id.iv_play_icon).visibility != View.VISIBLE) {
            rootView.findViewById<TextView>(R.id.tv_vip_ts).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(R.id.rl_fm).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.iv_play_icon).visibility = View.VISIBLE
            rootView.findViewById<SuperPlayerView>(R.id.spv).visibility = View.GONE
            isshowall = true
        }
        // The mini program path carries the course id, the user id and the current Unix time in
        // seconds.
        MyZYT.showShareMiniAlone(activity, AppHttpHelper.bbs + "/", data.getTitle(), "公开课内容",
                null, "pages/gkk/course_detail/course_detail?kid=" + data.getKid() +
                "&uid=" + userId + "&times=" + System.currentTimeMillis() / 1000, "YOUR_MINI_PROGRAM_ID", null)
        if (isshowall) {
            showPlayView()
            // After sharing, an expired trial shows the cover and hint again instead of the
            // player.
            if (time_no_vip > 0 && currentPlaybackTime >= time_no_vip) {
                rootView.findViewById<TextView>(R.id.tv_vip_ts).visibility = View.VISIBLE
                rootView.findViewById<RelativeLayout>(R.id.rl_fm).visibility = View.VISIBLE
                rootView.findViewById<ImageView>(R.id.iv_play_icon).visibility = View.GONE
                rootView.findViewById<SuperPlayerView>(R.id.spv).visibility = View.GONE
            } else {
                showPlayView()
            }
        }
    }

    private fun upLoadPlayProcgress(currentPlaybackTime: Int, currentJd: Int) {

        // The URL template is filled with the course id, seconds reached and percent.
        val url = String.format(ConstantsUrl.GKK_PLAY_PROGRESS_UPLOAD, data.kid, currentPlaybackTime, currentJd)
        getHttp(url, null, "upload_progress", null)
    }

    override fun refreshView() {

        // Autoplays 3000 ms later unless playback has already begun; time_no_vip is set below
        // before this fires.
        UIUtils.postDelayed({
            if (!hasPlay) {
                toPlay()
            }
        }, 3000)
        time_no_vip = if (data.getIs_pay() == 1 || data.getIs_vip() == 1
                || (data.getShop_price()?.toFloat() ?: 0f) == 0f) {
            0
        } else {
            data.let_time
        }
        // Every refresh returns to the cover state with the play icon visible.
        rootView.findViewById<TextView>(R.id.tv_vip_ts).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.rl_fm).visibility = View.VISIBLE
        rootView.findViewById<ImageView>(R.id.iv_play_icon).visibility = View.VISIBLE
        rootView.findViewById<SuperPlayerView>(R.id.spv).visibility = View.GONE
        var pic = data.getPic()
        val imageView = rootView.findViewById<ImageView>(R.id.iv_fm)
        activity.loadImageNoGif(pic, imageView, CenterCrop())
    }


    /**
     * 按视频id和pSign播放云点播平台中的视频
     */
    fun playUrl() {
        // Plays by file id with a pSign built from the user id; isStart makes the first progress
        // event seek to the saved position.
        val model = SuperPlayerModel()
        // 云点播 appId
        model.appId = 0
        val superPlayerVideoId = SuperPlayerVideoId()
        superPlayerVideoId.fileId = data.getVideo_id()
        superPlayerVideoId.pSign = "zhuyi" + userId
        model.videoId = superPlayerVideoId
        isStart = true
        mSuperPlayerView?.playWithModelNeedLicence(model)
    }


    fun stopPlay() {
        mSuperPlayerView?.resetPlayer()
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        // Only a player that was playing is resumed.
        if (mSuperPlayerView?.playerState == SuperPlayerDef.PlayerState.PLAYING) {
            mSuperPlayerView?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
        // A floating-window player keeps playing while the page is paused.
        if (mSuperPlayerView?.playerMode != SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView?.onPause()
        }
    }

    override fun onDestroy() {
        // Progress is uploaded only when some was recorded and a user id is known.
        if (currentJd != 0 && !UIUtils.isEmpty(userId)) {
            upLoadPlayProcgress(currentPlaybackTime, currentJd)
        }
        mSuperPlayerView?.release()
        // A floating-window player is not reset here.
        if (mSuperPlayerView?.playerMode != SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView?.resetPlayer()
        }
        super.onDestroy()
    }

    fun onQuit() {
        /**
         * 退出播放并关闭页面
         */
        mSuperPlayerView?.resetPlayer()
        activity?.finish()
    }

    fun onBack() {
        /**
         * 按当前播放模式回退，未知时按窗口模式处理
         */
        mSuperPlayerView?.let {
            // Falls back to window mode when the player mode is null.
            it.mControllerCallback?.onBackPressed(it.playerMode ?: SuperPlayerDef.PlayerMode.WINDOW)
        }
    }


    fun rePlay() {
        isPause = false
        hasPlay = true
        showPlayView()
        // Restarts the current player without reloading the model; isStart stays false, so no seek
        // happens.
        mSuperPlayerView?.getMSuperPlayer()?.reStart()
    }

}
