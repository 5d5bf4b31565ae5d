/*
 * A relative layout that shows a cover image over a video player it creates on first use, and
 * drives play, pause, resume, stop and mute from its own buttons and from calls made by the host.
 * setPath must come first: it creates the player once, wires the play and voice buttons, and loads
 * the cover image. startPlay, onPlay, the pause and resume methods and stopPlay share the
 * mVideoPlay, mVideoPause and mAutoPause flags, swap the play icon and report true or false
 * through callBack. Player events come back to onPlayEvent, which hides the cover and spinner,
 * restarts the video when it ends and reports load failure.
 */
package com.landario.zhuyitong.base.vedio.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.base.vedio.TCVideoView
import com.landario.zhuyitong.util.UIUtils
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import java.lang.ref.WeakReference

/**
 * 播放视频view
 */
class PlayVedioView : RelativeLayout, ITXVodPlayListener {

    /**
     * Root of the inflated layout; every child lookup goes through it, so it must be set before
     * setPath or any playback method runs.
     */
    lateinit var view: View
    /**
     * 是否播放中
     */
    internal var mVideoPlay: Boolean = false

    /**
     * 是否暂停中
     */
    internal var mVideoPause: Boolean = false
    /**
     * 看播放器是否自动暂停
     */
    internal var mAutoPause = false
     //点播配置
    private var mVodPlayConfig: TXVodPlayConfig? = null
    //点播播放器
    private var mVodPlayer: TXVodPlayer? = null
    //视频播放地址
    private var mVideoPath: String? = null
    private var mCoverImagePath: String? = null
    //播放view
    private var mTXCloudVideoView: TCVideoView? = null
    //是否静音
    var isMute = false
    //回调 是否播放视频
    var callBack: BaseCallBack? = null

    constructor(context: Context) : this(context, null) {}

    /**
     * Inflates the layout after the three-argument constructor has run; the one-argument
     * constructor reaches this body through delegation, so both constructors set view.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        view =
            LayoutInflater.from(context).inflate(R.layout.layout_pic_vedio_broswer, this)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {}

    fun getmTXCloudVideoView(): TCVideoView? {
        return mTXCloudVideoView
    }

    fun setPlayListener(callBack: BaseCallBack) {
        this.callBack = callBack
    }

    /**
     * 初始化视频播放
     */
    private fun initVedioPlay() {
        // Runs once: a non-null player means the config and buttons are already wired, so later
        // setPath calls reuse the same player.
        if (mVodPlayer == null) {
            //初始化视频
            mVodPlayer = TXVodPlayer(context)
            val playerConfig = SuperPlayerGlobalConfig.getInstance()
            mVodPlayConfig = TXVodPlayConfig()

            //设置渲染view
            mTXCloudVideoView = view.findViewById(R.id.video_view)
            view.findViewById<ImageView>(R.id.iv_play).setOnClickListener {
                onPlay()

            }
            view.findViewById<ImageView>(R.id.iv_voice).setOnClickListener {
                // Toggles mute, swaps the voice icon and applies the value to the player; an
                // isMute value set before the player exists is applied below when the player is
                // configured.
                isMute = !isMute
                view.findViewById<ImageView>(R.id.iv_voice).setImageResource(if (isMute) R.drawable.voice_close else R.drawable.voice_open)
                mVodPlayer?.setMute(isMute)
            }
            mVodPlayer!!.setConfig(mVodPlayConfig)
            //渲染模式设置
            mVodPlayer!!.setRenderMode(playerConfig.renderMode)
            mVodPlayer!!.setMute(isMute)
            mVodPlayer!!.setAutoPlay(true)
            //设置播放器事件回调
            mVodPlayer!!.setVodListener(this)
            //硬解 软解设置
            mVodPlayer!!.enableHardwareDecode(playerConfig.enableHWAcceleration)
        }
    }

    /**
     * 设置要播放的视频url
     */
    fun setPath(videoPath: String?, coverImagePath: String?, isLocate: Boolean = false) {
        //已经设置的跳过  以免再次加载图片
        if (videoPath == mVideoPath) {
            // An identical path returns before any work, so binding the same item again does not
            // reload the cover; a first call with null also returns here, because mVideoPath
            // starts as null and initialisation is skipped.
            return;
        }
        initVedioPlay()
        mVideoPath = videoPath
        mCoverImagePath = coverImagePath
        val ivcover = WeakReference(view.findViewById<ImageView>(R.id.iv)).get()
        //设置封面
        if (UIUtils.isEmpty(coverImagePath) || isLocate) {
            val uri = if (isLocate) Uri.parse("file://" + videoPath) else Uri.parse(videoPath.orEmpty())
            ivcover?.let {
                Glide.with(UIUtils.getActivity()).asDrawable().load(uri)
                    .apply(MyGlideOption.getOption()).into(it)

            }
        } else {

            ivcover?.let {
                Glide.with(UIUtils.getActivity()).asDrawable().load(coverImagePath)
                    .apply(MyGlideOption.getOption()).into(it)
            }

        }
    }


    fun showCoverImage() {
        view.findViewById<ImageView>(R.id.iv).visibility = View.VISIBLE

    }

    fun onDestroy() {
        // Stops playback and clears the last frame before tearing down the render view.
        stopPlay(true)
        mTXCloudVideoView?.apply {
            onDestroy()
            removeVideoView()
        }

    }

    /**
     * 切换播放和暂停
     */
    fun onPlay() {
        // Not started yet: calls startPlay. Started and paused: resumes and hides the icon with
        // alpha 0. Started and running: pauses and shows the play icon at alpha 100.
        if (mVideoPlay) {
            if (mVideoPause) {
                mVodPlayer?.resume()
                view.findViewById<ImageView>(R.id.iv_play).setImageResource(R.drawable.stop)
                view.findViewById<ImageView>(R.id.iv_play)?.setImageAlpha(0)
                mVideoPause = false
                callBack?.onCallBack(true)

            } else {
                mVodPlayer?.pause()
                callBack?.onCallBack(false)
                view.findViewById<ImageView>(R.id.iv_play)?.setImageResource(R.drawable.play)
                view.findViewById<ImageView>(R.id.iv_play)?.setImageAlpha(100)
                mVideoPause = true
            }
        } else {
            startPlay()
        }
    }

    /**
     * 开始播放视频
     */
    fun startPlay(): Boolean {
        // callBack hears true before the start result is known; the failure branch below only
        // restores the icon.
        callBack?.onCallBack(true)
        view.findViewById<ImageView>(R.id.iv_play)?.setImageResource(R.drawable.stop)
        view.findViewById<ImageView>(R.id.iv_play)?.setImageAlpha(0)
        // Binds the render view on each start; mTXCloudVideoView stays null until initVedioPlay
        // has run.
        mVodPlayer?.setPlayerView(mTXCloudVideoView)
        view.findViewById<ProgressBar>(R.id.pb)?.setVisibility(View.VISIBLE)
        val i =
            mVodPlayer?.startVodPlay(mVideoPath)
        // Only a result of 0 counts as success; when the player was never created, the call yields
        // null and the method returns false.
        if (i != null && i == 0) {
            mVideoPlay = true
            return true;
        } else {
            view.findViewById<ImageView>(R.id.iv_play)?.setImageResource(R.drawable.play)
            view.findViewById<ImageView>(R.id.iv_play)?.setImageAlpha(100)
            //失败直接显示图标
            return false;
        }
    }

    /**
     * 停止播放视频
     */
    fun stopPlay(clearLastFrame: Boolean) {

        if (this.mVodPlayer != null) {
            view.findViewById<ImageView>(R.id.iv_play)?.setImageResource(R.drawable.play)
            view.findViewById<ImageView>(R.id.iv_play)?.setImageAlpha(100)
            callBack?.onCallBack(false)
            // Removing the listener first stops further events reaching onPlayEvent, so an
            // end-of-play event cannot restart the video after stopping.
            mVodPlayer?.setVodListener(null)
            mVodPlayer?.stopPlay(clearLastFrame)
            // With mVideoPlay false, the next onPlay goes through startPlay again rather than
            // resume.
            mVideoPlay = false


        }
    }


    fun onPause() {
        // Pauses only a visible, started, running video; unlike onAutoPause it leaves mAutoPause
        // false, so onResume will not restart it.
        if ((mTXCloudVideoView?.visibility == View.VISIBLE) && mVideoPlay && !mVideoPause) {
            mVideoPause = true
            view.findViewById<ImageView>(R.id.iv_play)?.setImageResource(R.drawable.play)
            view.findViewById<ImageView>(R.id.iv_play)?.setImageAlpha(100)
            view.findViewById<ImageView>(R.id.iv_voice)?.setVisibility(View.VISIBLE)
            mTXCloudVideoView?.onPause()
            callBack?.onCallBack(false)
            mVodPlayer?.pause()


        }
    }

    fun onAutoPause() {
        if ((mTXCloudVideoView?.visibility == View.VISIBLE) && mVideoPlay && !mVideoPause) {
            mVideoPause = true
            view.findViewById<ImageView>(R.id.iv_play)?.setImageResource(R.drawable.play)
            view.findViewById<ImageView>(R.id.iv_play)?.setImageAlpha(100)
            view.findViewById<ImageView>(R.id.iv_voice)?.setVisibility(View.VISIBLE)
            mTXCloudVideoView?.onPause()
            callBack?.onCallBack(false)
            mVodPlayer?.pause()
            // Marks this pause as automatic, the only kind of pause that onResume will undo.
            mAutoPause = true
        }
    }

    fun onResume() {
        // Resumes only after onAutoPause; a pause made through onPlay or onPause stays in place.
        if ((mTXCloudVideoView?.visibility == View.VISIBLE) && mVideoPlay && mAutoPause) {
            mVideoPause = false
            view.findViewById<ImageView>(R.id.iv_play).setImageResource(R.drawable.stop)
            view.findViewById<ImageView>(R.id.iv_play)?.setImageAlpha(0)
            mTXCloudVideoView?.onResume()
            callBack?.onCallBack(true)
            mVodPlayer?.resume()
            mAutoPause = false
        }

    }


    //处理视频相关事件
    override fun onPlayEvent(player: TXVodPlayer?, event: Int, bundle: Bundle?) {
        // Every event, handled or not, is first passed to the render view's log.
        mTXCloudVideoView?.setLogText(null, bundle, event)
        when (event) {
            // Event 2005 is matched in both when blocks; each hides the cover if it is still
            // shown, and the second also hides the progress bar.
            2005 -> {
                val isIconShown = view.findViewById<ImageView>(R.id.iv)?.isShown ?: false
                if (isIconShown) {
                    view.findViewById<ImageView>(R.id.iv).setVisibility(View.GONE)
                }
            }
        }

        when (event) {
            -2301 -> { //视频获取失败
                // A load failure only shows an error; the progress bar keeps whatever visibility
                // it had.
                UIUtils.showErr();
            }
            2005 -> {
                view.findViewById<ProgressBar>(R.id.pb)?.setVisibility(View.GONE)
                //关闭封面图
                val isIconShown = view.findViewById<ImageView>(R.id.iv)?.isShown ?: false
                if (isIconShown) {
                    view.findViewById<ImageView>(R.id.iv).setVisibility(View.GONE)
                }
            }
            2006 -> {//播放结束
                mVodPlayer?.apply {
                    // On end of play the video seeks to the start and resumes, so it loops while
                    // mVideoPlay and the icon stay unchanged.
                    seek(0)
                    resume()
                }
            }
            2007 -> { //视频loading
                // The spinner shown while loading is hidden again when the next 2005 event
                // arrives.
                view.findViewById<ProgressBar>(R.id.pb)?.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Network status updates are ignored.
     */
    override fun onNetStatus(p0: TXVodPlayer?, p1: Bundle?) {
    }
}
