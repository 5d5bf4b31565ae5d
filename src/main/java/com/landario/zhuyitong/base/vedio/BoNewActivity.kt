/*
 * Plays one video file, whose path arrives as the "path" extra, using a TXVodPlayer that renders
 * into the layout's video view. new_initView sets the content view, reads the path, creates the
 * player and starts playback, in that order. Three flags, mVideoPlay, mVideoPause and mAutoPause,
 * track whether playback is running, paused by the user, or paused by onPause. The play button,
 * the lifecycle hooks and the player events all read and update these flags.
 */
package com.landario.zhuyitong.base.vedio

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.util.UIUtils
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import kotlinx.android.synthetic.main.activity_bo_vedio_new.*

class BoNewActivity : BaseNoScrollActivity(), ITXLivePlayListener {

    private lateinit var mTXCloudVideoView: TCVideoView
    private lateinit var mTXVodPlayer: TXVodPlayer
    private lateinit var mTXPlayConfig: TXVodPlayConfig
    private var mVideoPath: String? = null

    // Set only when onPause paused running playback, so onResume resumes only what it paused
    // itself.
    internal var mAutoPause = false
    // True after startVodPlay returns 0 and false after stopPlay; onPlay uses it to choose between
    // toggling and restarting.
    internal var mVideoPlay = false

    // User pause state toggled by onPlay; onPause skips auto-pausing when it is already true.
    internal var mVideoPause = false

    override var pageChineseName = "视频预览播放页"

    override var pageAppId: String = "other"

    // setContentView must come before initVedioPlay, which reads video_view, and before startPlay,
    // which sets the iv_play image; initData must run before startPlay so that mVideoPath is
    // filled.
    override fun new_initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_bo_vedio_new)
        initData()
        initVedioPlay()
        startPlay()
    }

    private fun initVedioPlay() {
        mTXVodPlayer = TXVodPlayer(this)
        mTXPlayConfig = TXVodPlayConfig()
        mTXCloudVideoView = video_view

    }

    // With no extras it shows a toast and leaves mVideoPath null; a null intent leaves it null
    // without any message.
    private fun initData() {
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras == null) {
                Toast.makeText(this, "no data", Toast.LENGTH_LONG).show()
                return
            }
            mVideoPath = extras.getString("path")
        }
    }

    @SlDataTrackViewOnClick
    fun onPlay(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        if (mVideoPlay) {
            if (mVideoPause) {
                mTXVodPlayer.resume()
                iv_play.setImageResource(R.drawable.stop)
                mVideoPause = false
            } else {
                mTXVodPlayer.pause()
                iv_play.setImageResource(R.drawable.play)
                mVideoPause = true
            }
        } else {
            startPlay()
        }
    }

    // Shows the stop icon first, then restores the play icon if startVodPlay returns non-zero;
    // mVideoPlay becomes true only on a zero return. The full player setup is repeated on every
    // call, including restarts from PLAY_EVT_PLAY_END.
    private fun startPlay(): Boolean {
        iv_play.setImageResource(R.drawable.stop)
        mTXVodPlayer.setPlayerView(mTXCloudVideoView)
        mTXVodPlayer.setPlayListener(this)
        mTXVodPlayer.enableHardwareDecode(false)

        mTXVodPlayer.setRenderRotation(0)
        mTXVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
        mTXVodPlayer.setConfig(mTXPlayConfig)

        val ret = mTXVodPlayer.startVodPlay(mVideoPath)
        if (ret != 0) {
            iv_play.setImageResource(R.drawable.play)
            return false
        }
        mVideoPlay = true
        return true
    }

    // Detaches the listener before stopping so no further events reach onPlayEvent, then clears
    // mVideoPlay.
    protected fun stopPlay(clearLastFrame: Boolean) {
        mTXVodPlayer.setPlayListener(null)
        mTXVodPlayer.stopPlay(clearLastFrame)
        mVideoPlay = false
    }

    // The view is torn down first, then playback is stopped with the last frame cleared, before
    // the base class finishes.
    override fun onDestroy() {
        mTXCloudVideoView.onDestroy()
        stopPlay(true)
        super.onDestroy()
    }

    // Auto-pauses only while the view is visible and playback is running and not user-paused, and
    // records this in mAutoPause.
    override fun onPause() {
        super.onPause()
        if (mTXCloudVideoView.visibility == View.VISIBLE) {
            mTXCloudVideoView.onPause()
            if (mVideoPlay && !mVideoPause) {
                mTXVodPlayer.pause()
                mAutoPause = true
            }
        }
    }


    // Resumes only when mAutoPause shows that onPause did the pausing, so a user pause survives
    // leaving and returning.
    override fun onResume() {

        super.onResume()

        if (mTXCloudVideoView.visibility == View.VISIBLE) {
            mTXCloudVideoView.onResume()
            if (mVideoPlay && mAutoPause) {
                mTXVodPlayer.resume()
                mAutoPause = false
            }
        }

    }

    companion object {

        /**
         * Passes the path under the "path" key that initData reads back.
         */
        fun goHere(path: String) {
            val bundle = Bundle()
            bundle.putString("path", path)
            UIUtils.startActivity(BoNewActivity::class.java, bundle)
        }
    }

    // Every event and its Bundle go to setLogText before the switch; only network disconnect and
    // play end are handled, and all other events are ignored.
    override fun onPlayEvent(event: Int, param: Bundle?) {
        mTXCloudVideoView.setLogText(null, param, event)
        when (event) {
            TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> UIUtils.showErr()
            // 播放结束后重新播放
            TXLiveConstants.PLAY_EVT_PLAY_END -> startPlay()
        }
    }

    // Network status updates are received but ignored.
    override fun onNetStatus(param: Bundle?) {
    }


}
