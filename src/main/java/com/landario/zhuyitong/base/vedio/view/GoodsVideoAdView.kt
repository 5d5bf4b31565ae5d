/*
 * A RelativeLayout that shows a cover image and plays one on-demand video through a TXVodPlayer,
 * replaying it from the start whenever it ends. setPath creates the player on first use and
 * registers a Lifecycle observer that routes ON_RESUME and ON_PAUSE to onResume and onPause.
 * Playback starts when the inner video view attaches to a window and stops when it detaches, while
 * onPlay toggles pause. The mVideoPlay and mVideoPause flags are shared by every control method.
 * callBack gets true on start or resume and false on pause or stop.
 */
package com.landario.zhuyitong.base.vedio.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.renromex.lib.extensions.loadImage
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.base.vedio.TCVideoView
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import java.lang.ref.WeakReference

class GoodsVideoAdView : RelativeLayout, ITXVodPlayListener, View.OnAttachStateChangeListener {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        // The one-argument constructor also delegates here, so both inflate the layout and set
        // view, which every findViewById below reads.
        view = LayoutInflater.from(context).inflate(R.layout.layout_goods_ad_video, this)
    }

    /**
     * Assigned only in initVedioPlay, so onDestroy, onPause, onResume and player events need a
     * prior setPath that got past its early return.
     */
    private lateinit var mTXCloudVideoView: TCVideoView
    /**
     * Read once when the player is created, so changing it afterwards does not mute or unmute an
     * existing player.
     */
    var isMute: Boolean = true
    private var mVodPlayer: TXVodPlayer? = null                      //点播
    private var mVodPlayConfig: TXVodPlayConfig? = null

    private var mVideoPath: String? = null//视频地址
    private var mCoverImagePath: String? = null//封面图地址

    /**
     * Set only after startVodPlay returns 0; cleared by stopPlay.
     */
    internal var mVideoPlay: Boolean = false//正在播放
    internal var mVideoPause: Boolean = false//暂停中
    lateinit var view: View

    var callBack: BaseCallBack? = null

    fun setPlayListener(callBack: BaseCallBack) {
        this.callBack = callBack
    }

    fun getmTXCloudVideoView(): TCVideoView {
        return mTXCloudVideoView
    }

    private fun initVedioPlay(lifecycle: Lifecycle) {
        // The guard creates the player and the lifecycle observer once, so a later setPath with a
        // new URL reuses them without adding duplicate observers.
        if (mVodPlayer == null) {
            mVodPlayer = TXVodPlayer(context)

            val mSuperPlayerGlobalConfig = SuperPlayerGlobalConfig.getInstance()
            mVodPlayConfig = TXVodPlayConfig()
            mTXCloudVideoView = view.findViewById(R.id.video_view)
            mVodPlayer?.setConfig(mVodPlayConfig)
            mVodPlayer?.setRenderMode(mSuperPlayerGlobalConfig.renderMode)
            mVodPlayer?.setMute(isMute)
            // 设置自动播放
            mVodPlayer?.setAutoPlay(true)
            mVodPlayer?.setVodListener(this)
            mVodPlayer?.enableHardwareDecode(mSuperPlayerGlobalConfig.enableHWAcceleration)

            // Attaching and detaching this view is what starts and stops playback.
            mTXCloudVideoView.addOnAttachStateChangeListener(this)
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    onResume()
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    onPause()
                }
            })
        }
    }

    fun setPath(lifecycle: Lifecycle, mVideoPath: String?, mCoverImagePath: String?) {
        // Equal paths return early, including null on a fresh view (null == null), in which case
        // no player is created at all.
        if (mVideoPath == this.mVideoPath) {
            return
        }
        initVedioPlay(lifecycle)
        this.mVideoPath = mVideoPath
        this.mCoverImagePath = mCoverImagePath
        WeakReference(view.findViewById<ImageView>(R.id.iv)).get()?.run { UIUtils.getActivity().loadImage(mCoverImagePath, this) }
    }

    fun onDestroy() {
        stopPlay(true)
        mTXCloudVideoView.onDestroy()
        mTXCloudVideoView.removeVideoView()
    }

    /**
     * A stopped or never-started player is started. Otherwise each call flips between pause and
     * resume and reports the new state.
     */
    fun onPlay() {
        if (mVideoPlay) {
            if (mVideoPause) {
                mVodPlayer?.resume()
                mVideoPause = false
                callBack?.onCallBack(true)
            } else {
                mVodPlayer?.pause()
                callBack?.onCallBack(false)
                mVideoPause = true
            }
        } else {
            startPlay()
        }
    }

    fun startPlay(): Boolean {
        // Reported before the start result is known, so a failed start still signals true.
        callBack?.onCallBack(true)
        mVodPlayer?.setPlayerView(mTXCloudVideoView)
        view.findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
        // A missing player or a nonzero result returns false and leaves mVideoPlay false, so
        // onPlay will try startPlay again.
        val result = mVodPlayer?.startVodPlay(mVideoPath) ?: return false
        if (result != 0) {
            return false
        }
        mVideoPlay = true
        return true
    }

    /**
     * Clears mVideoPause, so a later onPlay that restarts does not see a stale pause.
     */
    fun stopPlay(clearLastFrame: Boolean) {
        // Before setPath creates the player this does nothing and sends no callback.
        if (mVodPlayer != null) {
            callBack?.onCallBack(false)

            mVodPlayer?.stopPlay(clearLastFrame)
            mVideoPlay = false
            mVideoPause = false
        }
    }

    fun onPause() {
        if (mTXCloudVideoView.visibility == View.VISIBLE) {
            // Skipped when already paused, so a repeated ON_PAUSE does not report false twice.
            if (mVideoPlay && !mVideoPause) {
                mVideoPause = true
                mTXCloudVideoView.onPause()
                callBack?.onCallBack(false)
                mVodPlayer?.pause()
            }
        }
    }

    fun onResume() {
        if (mTXCloudVideoView.visibility == View.VISIBLE) {
            // Resumes whenever a play is active, which also undoes a pause made through onPlay.
            if (mVideoPlay) {
                mVideoPause = false
                mTXCloudVideoView.onResume()
                callBack?.onCallBack(true)
                mVodPlayer?.resume()
            }
        }
    }

    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
        LogUtils.d("onPlayEvent=$event+,,,,param=$param")

        mTXCloudVideoView.setLogText(null, param, event)

        // -2301: network disconnected, 2005: play progress, 2006: play end, 2007: loading
        when (event) {
            -2301 -> UIUtils.showErr()
            2005 -> {
                if (view.findViewById<ImageView>(R.id.iv)?.isShown == true) {
                    view.findViewById<ImageView>(R.id.iv).visibility = View.GONE
                }
            }
            // The end of play seeks to 0 and resumes, so the video loops instead of stopping.
            2006 -> {
                mVodPlayer?.seek(0)
                mVodPlayer?.resume()
            }
        }

        when (event) {
            2005 -> {
                // Progress hides the loading bar shown by startPlay or by event 2007.
                view.findViewById<ProgressBar>(R.id.pb)?.visibility = View.GONE
                if (view.findViewById<ImageView>(R.id.iv)?.isShown == true) {
                    view.findViewById<ImageView>(R.id.iv).visibility = View.GONE
                }
            }
            2007 -> view.findViewById<ProgressBar>(R.id.pb)?.visibility = View.VISIBLE
        }
    }

    override fun onNetStatus(player: TXVodPlayer?, p1: Bundle?) {

    }

    /**
     * Each attach restarts playback of mVideoPath. Detach stops with clearLastFrame false, keeping
     * the last frame on screen.
     */
    override fun onViewAttachedToWindow(v: View) {
        startPlay()
    }

    override fun onViewDetachedFromWindow(v: View) {
        stopPlay(false)
    }
}
