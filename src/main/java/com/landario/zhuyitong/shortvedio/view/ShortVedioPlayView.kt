/*
 * Wraps a Tencent TXVodPlayer in a layout with a video surface, a cover image and a loading
 * spinner, and plays one video in a loop. setPath records the path, reuses or creates a player and
 * loads the cover with Glide; startPlay configures and starts that player; onPlay toggles pause
 * and resume; onPause and onResume follow the host lifecycle. onPlayEvent hides the cover on the
 * first frame, toggles the spinner and restarts at the end. The flags mVideoPlay, mVideoPause and
 * mAutoPause carry playback state between these methods.
 */
package com.landario.zhuyitong.shortvedio.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.vedio.TCVideoView
import com.landario.zhuyitong.util.HideShowAniHelper
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer

import java.lang.ref.WeakReference

class ShortVedioPlayView : RelativeLayout , ITXVodPlayListener{

    lateinit var view: View
    private lateinit var mTXCloudVideoView: TCVideoView
    private var mTXVodPlayer: TXVodPlayer? = null

    private lateinit var mTXPlayConfig: TXVodPlayConfig
    /**
     * True only after startVodPlay returned 0; stopPlay and stopPlayState clear it.
     */
    var mVideoPlay: Boolean = false
    internal var mVideoPause: Boolean = false
    /**
     * Set when onPause paused running playback, so onResume resumes only what it paused itself and
     * leaves a user pause alone.
     */
    internal var mAutoPause: Boolean = false
    var mVideoPath: String? = null
    private var hideShowAniHelper: HideShowAniHelper? = null
    private var mCoverImagePath: String? = null
    private var target: ImageView? = null
    private var isLocate:Boolean=false
    constructor(context: Context?) : this(context,null)
    /**
     * Inflation and setup happen only in this constructor, which layout inflation and the
     * one-argument constructor both reach.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs,0){
        view = LayoutInflater.from(context).inflate(R.layout.layout_short_vedio_play, this)
        initVedioPlay()
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun getmTXCloudVideoView(): TCVideoView {
        return mTXCloudVideoView
    }

    private fun initVedioPlay() {
        mTXPlayConfig = TXVodPlayConfig()
        mTXCloudVideoView=view.findViewById(R.id.video_view)
        val ivCover = view.findViewById<ImageView>(R.id.iv)
        hideShowAniHelper=HideShowAniHelper(ivCover)
    }
    /**
     * 传入为空时保留原播放器
     */
    fun setPlay(mTXVodPlayer: TXVodPlayer?) {
        if (mTXVodPlayer!=null){
            this.mTXVodPlayer=mTXVodPlayer
        }
    }

    fun setPath(livePlayer: TXVodPlayer?,mVideoPath: String,mCoverImagePath: String,isLocate:Boolean){
        // A repeated path returns at once, leaving the player, cover and play flags untouched and
        // the cover not reloaded.
        if (mVideoPath==this.mVideoPath){
           return
        }
        // A passed player replaces the current one; with none passed, a new one is created only if
        // none exists yet.
        if (livePlayer!=null){
            mTXVodPlayer=livePlayer
        }else if (mTXVodPlayer==null){
            mTXVodPlayer= TXVodPlayer(context)
        }
        this.isLocate=isLocate
        this.mVideoPath=mVideoPath
        this.mCoverImagePath=mCoverImagePath
        val ivCover = view.findViewById<ImageView>(R.id.iv)
        target = WeakReference(ivCover).get()
        if (!UIUtils.isEmpty(mCoverImagePath)&&!isLocate){
            target?.let {
                Glide.with(UIUtils.getActivity())
                    .asDrawable()
                    .load(mCoverImagePath)
                    .into(it)
            }
        }else{
            val uri = if (isLocate) Uri.parse("file://$mVideoPath") else Uri.parse(mVideoPath)
            target?.let {
                Glide.with(UIUtils.getActivity())
                    .asDrawable()
                    .load(uri)
                    .into(it)
            }
        }
    }

    fun onDestroy(){
        //销毁播放工具
        mTXCloudVideoView.onDestroy()
        hideShowAniHelper=null
        stopPlay(true)
    }

    /**
     * 视频播放暂停按钮
     */
    fun onPlay() {
        if (mVideoPlay) {
            if (mVideoPause) {
                mTXVodPlayer?.resume()
                mVideoPause = false
            } else {
                mTXVodPlayer?.pause()
                mVideoPause = true
            }
        } else {
            startPlay()
        }
    }

    /**
     * Returns true at once if already playing; otherwise true only when startVodPlay returns 0.
     * With no player set, result stays null and it returns false.
     */
    fun startPlay(mVideoPath:String ?= this.mVideoPath):Boolean{
        if (mVideoPlay) {
            return true
        }
        // Cover and spinner are shown before starting so they stay up until the first-frame and
        // progress events hide them.
        view.findViewById<ImageView>(R.id.iv).visibility = View.VISIBLE
        var result: Int? = -1

        mTXVodPlayer?.setPlayerView(mTXCloudVideoView)
        mTXVodPlayer?.setVodListener(this)
        mTXVodPlayer?.setAutoPlay(true)
        mTXVodPlayer?.enableHardwareDecode(false)//硬件加速
        mTXVodPlayer?.setRenderRotation(0)
        mTXVodPlayer?.setRenderMode(1)
        mTXVodPlayer?.setConfig(mTXPlayConfig)

        view.findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE

        result = mTXVodPlayer?.startVodPlay(mVideoPath)
        LogUtils.d("mVideoPath----正在播"+mVideoPath)
        if (result == 0) {
            mVideoPlay = true
            return  true
        }
        return false

    }

    fun clearImgCache(){
        target?.let {
            Glide.with(UIUtils.getActivity()).clear(it)
        }
    }

    /**
     * Unlike stopPlay, this only shows the cover and clears mVideoPlay; the player keeps running
     * and mVideoPause is left as it was.
     */
    fun stopPlayState(){
        hideShowAniHelper?.onStartShow()
        mVideoPlay=false
        LogUtils.d("mVideoPath----正在停1"+mVideoPath)
    }

    fun stopPlay(clearLastFrame: Boolean){
        hideShowAniHelper?.onStartShow()
        mVideoPlay=false
        mVideoPause=false
        if (mTXVodPlayer != null) {
            // The listener is detached first so no further events reach this view after the stop.
            mTXVodPlayer!!.setVodListener(null)
            mTXVodPlayer!!.stopPlay(clearLastFrame) // true 是清除画面，false 是不清除画面
            LogUtils.d("mVideoPath----正在停"+mVideoPath)
        }
    }

    fun onPause() {
        // Pause and resume are forwarded only while the video surface is visible.
        if (mTXCloudVideoView.visibility == View.VISIBLE) {
            mTXCloudVideoView.onPause()
            if (mVideoPlay && !mVideoPause) {
                mTXVodPlayer?.pause()
                mAutoPause = true
            }
        }
    }

    fun onResume() {
        if (mTXCloudVideoView.visibility == View.VISIBLE) {
            mTXCloudVideoView.onResume()
            if (mVideoPlay && mAutoPause) {
                mTXVodPlayer?.resume()
                mAutoPause = false
            }
        }
    }

    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle?) {
        val msg = param?.getString("EVT_MSG")
        val progress = param?.getInt("EVT_PLAY_PROGRESS")
        LogUtils.d("${view.findViewById<ImageView>(R.id.iv).visibility==VISIBLE}"+mVideoPath+"--------------event="+event+"----------EVT_MSG:" + msg+",EVT_PLAY_PROGRESS:"+progress)
        when (event) {
            // 网络断连
            -2301 -> {
                UIUtils.showErr()
            }
            // 收到首帧画面，隐藏封面
            2003 -> {
                hideShowAniHelper?.onStartHide()
            }
            // 播放进度回调，隐藏加载圈
            2005 -> view.findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
            // 视频播放结束，从头循环播放
            2006 -> {
                // Seek then resume keeps mVideoPlay true, so looping needs no new startPlay call.
                mTXVodPlayer?.seek(0)
                mTXVodPlayer?.resume()
            }
            // 视频播放loading
            2007 -> view.findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
        }
    }

    override fun onNetStatus(player: TXVodPlayer, bundle: Bundle?) {

    }

}
