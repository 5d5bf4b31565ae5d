/*
 * A RelativeLayout that shows a video player's render view with one of two controller overlays: a
 * small one in window mode (playMode 1) and a large one in full-screen mode (playMode 2). The host
 * first calls setTXVodPlayer to attach a TXVodPlayerWrapper, then calls startPlay, which registers
 * this view as the play listener and resumes playback; stopPlay and stopForPlaying detach it
 * again. Both controllers share the single mVodController object. Its callbacks drive the wrapper,
 * update both controllers, and switch modes by swapping the controller child, layout params,
 * system UI flags and screen orientation. playMode and playState are the shared state that back
 * handling and mode switches read. onPlayEvent updates the UI from player events and then forwards
 * each one it finishes to an optional outside listener.
 */
package com.renromex.lib.view.shortplay

import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentValues
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast

import com.renromex.lib.databinding.ShortVodPlayerViewBinding
import com.renromex.lib.view.shortplay.core.TXVodPlayerWrapper
import com.renromex.lib.viewbinding.ViewBindingDelegate
import com.tencent.liteav.demo.play.R
import com.tencent.liteav.demo.play.net.TCHttpURLClient
import com.tencent.liteav.demo.play.utils.SuperPlayerUtil
import com.tencent.liteav.demo.play.view.TCVideoQulity
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

import java.io.File
import java.util.Collections

/**
 * 短视频播放 UI 组件，通过 [requestPlayMode] 可切换到窗口模式、全屏模式
 */
class ShortPlayerView : RelativeLayout, ITXVodPlayListener {

    /**
     * 布局文件
     */
    val binding by ViewBindingDelegate(ShortVodPlayerViewBinding::class.java, this)

    /**
     * Null until setTXVodPlayer runs, so every player call below is guarded or uses a safe call,
     * and does nothing before a player is attached.
     */
    private var mTXVodPlayerWrapper: TXVodPlayerWrapper? = null

    // 播放模式：1 窗口模式，2 全屏模式
    var playMode: Int = 1
        private set
    private var mWindowManager: WindowManager? = null
    private var mContext: Context? = null
    /**
     * Set after the highest bitrate is picked on the first PREPARED event of a multi-bitrate
     * stream. Nothing here clears it, so that default is applied at most once per view.
     */
    private var mDefaultSet = false
    // 播放状态：1 播放中，2 暂停或停止
    var playState: Int = 1
        private set
    /**
     * Window-mode params are captured in initView's posted runnable. The full-screen params are
     * built there by reflection. A mode switch returns early when the params it needs are null.
     */
    private var mLayoutParamWindowMode: ViewGroup.LayoutParams? = null
    private var mLayoutParamFullScreenMode: ViewGroup.LayoutParams? = null
    private var mWindowParams: android.view.WindowManager.LayoutParams? = null
    /**
     * mSeekPos and mChangeHWAcceleration are set by onHWAcceleration before it restarts the
     * player. The next first-I-frame event seeks back to mSeekPos and clears the flag.
     */
    private var mSeekPos = 0
    private var mChangeHWAcceleration = false
    /**
     * When true, the PREPARED event builds the quality list from the player's supportedBitrates.
     */
    private var mIsMultiBitrateStream = false
    /**
     * When true, onRequestPlayMode ignores every request, so the mode cannot change.
     */
    private var mLockScreen = false
    private var mTXCloudVideoView: TXCloudVideoView? = null
    private var mVodControllerLarge: ShortVodControllerLarge? = null
    private var mVodControllerSmall: ShortVodControllerSmall? = null
    /**
     * Full-size params used when a controller is re-added during a mode switch.
     */
    private var mVodControllerLargeParams: RelativeLayout.LayoutParams? = null
    private var mVodControllerSmallParams: RelativeLayout.LayoutParams? = null
    private var mPlayerViewCallback: PlayerViewCallback? = null
    /**
     * Receives events after this view has handled them. Progress and error events are forwarded
     * too, unless a PREPARED event returns early.
     */
    private var otherVoidPlayEventListener: ITXVodPlayListener? = null

    private val OP_SYSTEM_ALERT_WINDOW = 24

    var onTjListener:((String)->Unit)? = null

    /**
     * 回调接口，用于通知上层分享、退出、全屏切换等事件
     */
    interface PlayerViewCallback {
        /**
         * 点击了分享按钮
         * @param superPlayerView
         * @param view
         */
        fun onShareCallback(superPlayerView: ShortPlayerView?, view: View?)



        /**
         * 点击了退出按钮
         * @param superPlayerView
         * @param playMode
         */
        fun onQuit(superPlayerView: ShortPlayerView?, playMode: Int)

        /**
         * 点击了全屏切换按钮
         * @param superPlayerView
         * @param isFull
         */
        fun changeFull(superPlayerView: ShortPlayerView?, isFull: Boolean)
    }


    /**
     * @param context context
     * @param attrs   AttributeSet
     * @param defStyleAttr 风格属性
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // initView runs during construction, so the binding delegate must already be able to
        // inflate and bind the layout here.
        initView(context)
    }


    /**
     * 获取自定义窗口模式布局参数
     * @return [ViewGroup.LayoutParams]
     */
    fun getLayoutParamWindowMode(): ViewGroup.LayoutParams? {
        return mLayoutParamWindowMode
    }

    /**
     * Full-screen mode drops back to window mode. Window mode reports onQuit and, while playing,
     * requests mode 3.
     */
    fun onBack(){
        this.mVodController?.onBackPress(playMode)
    }



    /**
     * The same listener goes to both controllers so that double-tap works in either mode. Passing
     * null is handed straight through to both.
     */
    fun setOnDoubleTapListener(listener: ((MotionEvent)->Unit)?){

        mVodControllerLarge?.setOnDoubleTapListener(listener)
        mVodControllerSmall?.setOnDoubleTapListener(listener)

    }


    private fun initView(context: Context) {
        mContext = context

        //初始化View

        mTXCloudVideoView = binding.cloudVideoView
        mVodControllerLarge = binding.controllerLarge
        mVodControllerSmall = binding.controllerSmall
        mVodControllerSmallParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        mVodControllerLargeParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        // Both controllers share one VodController, so any action from either of them ends up in
        // the same handlers below.
        mVodControllerLarge!!.setVodController(mVodController)
        mVodControllerSmall!!.setVodController(mVodController)
        //根据当前模式添加对应的控制器
        removeAllViews()
        addView(binding.rlVideoView)
        if (playMode == 2) {
            addView(mVodControllerLarge)
            mVodControllerLarge!!.show()
            mVodControllerLarge!!.startHideViewRunnable()
        } else if (playMode == 1) {
            addView(mVodControllerSmall)
            mVodControllerSmall!!.show()
            mVodControllerSmall!!.startHideViewRunnable()
        }
        // Posted so that it runs once the parent has assigned layoutParams, which this block
        // reads.
        post(Runnable {
            if (playMode == 1) {
                mLayoutParamWindowMode = layoutParams
            }
            try {
                // Builds the same LayoutParams subclass the parent gave this view, through its
                // (width, height) constructor, so the full-screen params suit that parent type.
                // For example, a LinearLayout parent yields
                // LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT). If there is no such
                // constructor, the exception is printed and full-screen requests later return
                // early.
                val sizeConstructor = layoutParams.javaClass.getDeclaredConstructor(
                    Integer.TYPE, Integer.TYPE
                )
                mLayoutParamFullScreenMode =
                    sizeConstructor.newInstance(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    fun setVodPlayerPlayEventListener(otherVoidPlayEventListener: ITXVodPlayListener?) {
        this.otherVoidPlayEventListener = otherVoidPlayEventListener
    }

    /**
     * 开始播放，需先通过 [setTXVodPlayer] 设置播放器
     */
    fun startPlay() {
        // Events reach onPlayEvent only after this registration. resume() then unpauses the
        // wrapper, sets playState to 1 and resets the play, pause and replay UI on both
        // controllers.
        if (mTXVodPlayerWrapper != null) {
            mTXVodPlayerWrapper!!.setITXVodPlayListener(this)
        }
        mVodController?.resume()
    }

    /**
     * 恢复播放，在 Activity 或 Fragment 的 onResume 收到时调用该函数。
     */
    fun onResume() {

        // Runs through the controller's resume, so playState becomes 1 and the UI shows playing
        // even when no wrapper is set.
        mVodController?.resume()
    }

    /**
     * 给 SuperPlayer 暂停播放的机会。 在 Activity 或 Fragment 的 onPause收到时调用该函数。
     */
    fun onPause() {

        // Runs through the controller's pause, which sets playState to 2 and shows the pause icon
        // even when no wrapper is set.
        mVodController?.pause()
    }

    /**
     * 停止播放并移除播放事件监听
     */
    fun stopPlay() {
        // Clears the listener first and then stops the wrapper. The controllers' play buttons are
        // not updated here; only playState changes.
        if (mTXVodPlayerWrapper != null) {
            mTXVodPlayerWrapper!!.setITXVodPlayListener(null)
        }
        if (mTXVodPlayerWrapper != null) {
            mTXVodPlayerWrapper!!.stopPlay()
        }
        playState = 2
        Log.e(TAG, "stopPlay mCurrentPlayState:$playState")
    }

    /**
     * 停止当前播放并移除播放事件监听
     */
    fun stopForPlaying() {
        // Same result as stopPlay, but in the reverse order: it stops first and then detaches the
        // listener.
        if (mTXVodPlayerWrapper != null) {
            mTXVodPlayerWrapper!!.stopForPlaying()
        }
        if (mTXVodPlayerWrapper != null) {
            mTXVodPlayerWrapper!!.setITXVodPlayListener(null)
        }
        playState = 2
    }

    /**
     * 设置 PlayerViewCallback，用于在某些状态改变时获取回调
     * @param callback [PlayerViewCallback]
     */
    fun setPlayerViewCallback(callback: PlayerViewCallback?) {
        mPlayerViewCallback = callback
    }

    /**
     * 切换系统栏的全屏沉浸显示
     * @param isFull true:隐藏状态栏和导航栏 false:恢复显示
     */
    private fun fullScreen(isFull: Boolean) {
        // Acts only when the context is an Activity; with any other context, system UI stays
        // unchanged.
        if (context is Activity) {
            val activity = context as Activity
            if (isFull) {
                val decorView = activity.window.decorView
                if (null != decorView) {
                    // Hides both the navigation bar and the status bar. With sticky immersive
                    // mode, a swipe only shows them briefly.
                    val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    decorView.systemUiVisibility = uiOptions
                }
            } else {
                val decorView = activity.window.decorView
                if (null != decorView) {
                    val uiOptions = View.SYSTEM_UI_FLAG_VISIBLE//清除隐藏状态栏标志
                    decorView.systemUiVisibility = uiOptions
                }
            }
        }
    }

    /**
     * 显示截图预览窗口
     * @param bmp 截图 Bitmap
     */
    private fun showSnapshotWindow(bmp: Bitmap) {
        // The popup is placed with top gravity at the fixed offset (1800, 300). The image is saved
        // on AsyncTask's shared background executor, and a delayed post on this view dismisses the
        // popup after 3000 ms.
        val popup = PopupWindow(mContext)
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val layout = LayoutInflater.from(mContext).inflate(R.layout.layout_new_vod_snap, null)
        val imageView = layout.findViewById<View>(R.id.iv_snap) as ImageView
        imageView.setImageBitmap(bmp)
        popup.contentView = layout
        popup.isOutsideTouchable = true
        popup.showAtLocation(binding.getRoot(), Gravity.TOP, 1800, 300)
        AsyncTask.execute { save2MediaStore(bmp) }
        postDelayed({ popup.dismiss() }, 3000)
    }

    /**
     * 保存截图到MediaStore
     * @param image 图片bitmap
     */
    private fun save2MediaStore(image: Bitmap) {
        // Declared outside the try so the catch block can delete a row that was inserted but never
        // written.
        var uri: Uri? = null
        try {
            val storageDir =
                File(mContext!!.getExternalFilesDir(null), "superplayer")
            if (!storageDir.exists()) {
                storageDir.mkdir()
            }
            // DATE_ADDED is in seconds while the display name uses milliseconds. For example,
            // 12,345,678 ms gives the date 12345 and the name "12345678.jpg".
            val time = System.currentTimeMillis() / 1000
            val displayName = System.currentTimeMillis().toString() + ".jpg"
            val values = ContentValues()
            val resolver = mContext!!.contentResolver
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName)
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, time)
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time)
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.ImageColumns.WIDTH, image.width)
            values.put(MediaStore.Images.ImageColumns.HEIGHT, image.height)
            // From Android Q on, MediaStore places the file by RELATIVE_PATH under
            // Pictures/superplayer. Older versions need an absolute DATA path, which points into
            // the app's external files directory created above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(
                    MediaStore.Images.ImageColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/" + "superplayer"
                )
            } else {
                values.put(MediaStore.Images.ImageColumns.DATA, File(storageDir, displayName).absolutePath)
                values.put(MediaStore.Images.ImageColumns.TITLE, displayName)
            }
            uri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // If insert returns null, this throws, and the catch below logs and reports it along
            // with every other failure.
            val os = resolver.openOutputStream(uri!!)
            // Writes a JPEG at quality 100. use closes the stream even when compress throws.
            os?.use {
                image.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
            }
        } catch (e: Exception) {
            Log.e(TAG, "save snapshot failed", e)
            uri?.let { mContext!!.contentResolver.delete(it, null, null) }
            // Posted because save2MediaStore runs off the main thread, and a Toast must be shown
            // from the UI thread.
            post { Toast.makeText(mContext, "截图保存失败", Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * 旋转屏幕方向
     * @param orientation 1: 横屏, 2: 竖屏
     */
    private fun rotateScreenOrientation(orientation: Int) {
        // 1 means landscape and 2 means portrait; any other value is ignored.
        when (orientation) {
            // Like fullScreen, this does nothing when mContext is not an Activity.
            1 -> (mContext as? Activity ?: return).requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            2 -> (mContext as? Activity ?: return).requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * PlayerView 事件监听处理，事件码参考 [TXLiveConstants]
     * @param player 播放器
     * @param event 事件码，小于 0 表示出错
     * @param param 播放事件信息参数
     */
    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle) {
        // Progress events are left out of logging and icon handling because they arrive repeatedly
        // during playback. Every other event hides the pause icon.
        if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            Log.d(TAG, "TXVodPlayer onPlayEvent event: $event, ${param.getString(TXLiveConstants.EVT_MSG)}")
            if (binding.ivPause.visibility == VISIBLE) {
                binding.ivPause.visibility = GONE
            }
        }


        when (event) {
            TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                // Milliseconds become whole seconds by integer division, so 65,999 ms shows as 65
                // s on both controllers.
                val progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS)
                val duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS)
                mVodControllerSmall!!.updateVideoProgress(
                    (progress / 1000).toLong(),
                    (duration / 1000).toLong()
                )
                mVodControllerLarge!!.updateVideoProgress(
                    (progress / 1000).toLong(),
                    (duration / 1000).toLong()
                )
            }
            TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> {
                mVodControllerSmall!!.updateLiveLoadingState(false)
                mVodControllerLarge!!.updateLiveLoadingState(false)
                mVodControllerSmall!!.updatePlayState(true)
                mVodControllerLarge!!.updatePlayState(true)
                binding.ivPause.visibility = GONE
                mVodControllerSmall!!.updateReplay(false)
                mVodControllerLarge!!.updateReplay(false)
                // Turns the supported bitrates into a quality list for the large controller, in
                // the order left by Collections.sort.
                if (mIsMultiBitrateStream) {
                    val bitrates = mTXVodPlayerWrapper?.vodPlayer?.supportedBitrates
                    if (bitrates == null || bitrates.isEmpty()) {
                        // Returning here also skips the error check and the forwarding to
                        // otherVoidPlayEventListener for this event.
                        return
                    }
                    Collections.sort(bitrates)
                    val streamList = ArrayList<TCVideoQulity>()
                    var i = 0
                    val size = bitrates.size
                    while (i < size) {
                        streamList.add(SuperPlayerUtil.convertToVideoQuality(bitrates[i], i))
                        i++
                    }
                    if (!mDefaultSet) {
                        // The last item after sorting becomes the default. With three bitrates,
                        // position 2 is chosen; its own index goes to setBitrateIndex, and
                        // position 2 labels the shown quality.
                        val item = bitrates[bitrates.size - 1]
                        mTXVodPlayerWrapper?.vodPlayer?.setBitrateIndex(item.index)
                        val quality =
                            SuperPlayerUtil.convertToVideoQuality(bitrates[bitrates.size - 1],
                                bitrates.size - 1)
                        mVodControllerLarge!!.updateVideoQulity(quality)
                        mDefaultSet = true
                    }
                    mVodControllerLarge!!.setVideoQualityList(streamList)
                }
            }
            // Fires after the restart in onHWAcceleration. The seek waits until the first frame
            // arrives.
            TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME -> {
                if (mChangeHWAcceleration) {
                    Log.i(TAG, "seek pos:$mSeekPos")
                    mVodController!!.seekTo(mSeekPos)
                    mChangeHWAcceleration = false
                }
            }
            // Playback finished: both controllers show the stopped state and the replay button,
            // and playState becomes 2.
            TXLiveConstants.PLAY_EVT_PLAY_END -> {
                playState = 2
                mVodControllerSmall!!.updatePlayState(false, true)
                mVodControllerLarge!!.updatePlayState(false, true)
                mVodControllerSmall!!.updateReplay(true)
                mVodControllerLarge!!.updateReplay(true)
            }
        }
        // Negative event codes are errors. The wrapper is stopped, the pause icon is shown and the
        // event message is toasted. This runs after the when, so it applies to any code below
        // zero.
        if (event < 0) {
            if (mTXVodPlayerWrapper != null) {
                mTXVodPlayerWrapper?.stopPlay()
            }
            mVodControllerSmall!!.updatePlayState(false)
            mVodControllerLarge!!.updatePlayState(false)
            binding.ivPause.visibility = VISIBLE
            Toast.makeText(mContext, param.getString(TXLiveConstants.EVT_MSG), Toast.LENGTH_SHORT)
                .show()
        }
        if (otherVoidPlayEventListener != null) {
            otherVoidPlayEventListener!!.onPlayEvent(player, event, param)
        }
    }

    /**
     * PlayerView 网络状态回调，返回网络状态，包括网速等信息
     * @param player 播放器
     * @param status 网络状态参数
     */
    override fun onNetStatus(player: TXVodPlayer, status: Bundle) {

    }


    /**
     * 播放控制回调，由控制器调用
     */
    var mVodController: ShortVodControllerBase.VodController? = object : ShortVodControllerBase.VodController {
        override fun onFloatUpdate(x: Int, y: Int) {


        }

        //直播回看后切换回直播播放
        override fun resumeLive() {
            mVodControllerSmall!!.updatePlayType(2)
            mVodControllerLarge!!.updatePlayType(2)
        }

        // Passes the controller's tag string to onTjListener when one is set.
        override fun tj(tag: String) {
            this@ShortPlayerView.onTjListener?.invoke(tag)
        }

        // Seeks to 0 first. startPlay then re-registers the listener and resumes, and both replay
        // buttons are hidden.
        override fun onReplay() {
            mTXVodPlayerWrapper?.seekTo(0)
            startPlay()
            if (mVodControllerLarge != null) {
                mVodControllerLarge!!.updateReplay(false)
            }
            if (mVodControllerSmall != null) {
                mVodControllerSmall!!.updateReplay(false)
            }
        }

        // The flag is set before the restart so that the next first I-frame seeks back. The
        // position is cut to whole seconds, so 12.8 s resumes at 12. stopPlay clears the listener
        // and startPlay registers it again.
        override fun onHWAcceleration(isAccelerate: Boolean) {
            mChangeHWAcceleration = true
            if (mTXVodPlayerWrapper != null) {
                mTXVodPlayerWrapper?.vodPlayer?.enableHardwareDecode(isAccelerate)
                mSeekPos = mTXVodPlayerWrapper?.vodPlayer!!.currentPlaybackTime.toInt()
                Log.i(TAG, "save pos:$mSeekPos")
                stopPlay()
                startPlay()
            }
        }

        override fun onMirrorChange(isMirror: Boolean) {
            if (mTXVodPlayerWrapper != null) {
                mTXVodPlayerWrapper?.vodPlayer?.setMirror(isMirror)
            }
        }

        override fun onSpeedChange(speedLevel: Float) {
            if (mTXVodPlayerWrapper != null) {
                mTXVodPlayerWrapper?.vodPlayer?.setRate(speedLevel)
            }
        }

        // An index of -1 means the quality is identified by URL. The player is stopped, its start
        // time is set to the current position, and playback restarts from the new URL. Any other
        // index switches the bitrate on the running stream.
        override fun onQualitySelect(quality: TCVideoQulity) {
            mVodControllerLarge!!.updateVideoQulity(quality)
            if (mTXVodPlayerWrapper != null) {
                if (quality.index == -1) {
                    val currentPos = mTXVodPlayerWrapper!!.vodPlayer.currentPlaybackTime
                    mTXVodPlayerWrapper?.stopPlay()
                    Log.i(TAG, "onQualitySelect quality.url:" + quality.url)
                    mTXVodPlayerWrapper!!.vodPlayer!!.setStartTime(currentPos)
                    mTXVodPlayerWrapper!!.setUrl(quality.url)
                    mTXVodPlayerWrapper!!.resumePlay()
                } else {
                    Log.i(TAG, "setBitrateIndex quality.index:" + quality.index)
                    mTXVodPlayerWrapper?.vodPlayer?.setBitrateIndex(quality.index)
                }
            }
        }

        override fun onDanmuku(on: Boolean) {

        }
        override fun onShare(view: View?) {
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback!!.onShareCallback(this@ShortPlayerView, view)
            }
        }

        // The snapshot callback shows the popup, which also starts saving the image.
        override fun onSnapshot() {
            if (mTXVodPlayerWrapper != null) {
                mTXVodPlayerWrapper?.vodPlayer?.snapshot {
                    showSnapshotWindow(it)
                }
            }
        }

        // Returns 0 when no wrapper or player is available.
        override fun getCurrentPlaybackTime(): Float {
            return mTXVodPlayerWrapper?.vodPlayer?.currentPlaybackTime ?: 0f
        }

        override fun getDuration(): Float {
            return mTXVodPlayerWrapper?.vodPlayer?.duration ?: 0f
        }

        override fun seekTo(position: Int) {
            if (mTXVodPlayerWrapper != null) {
                mTXVodPlayerWrapper?.seekTo(position)
            }
        }

        override fun isPlaying(): Boolean {
            return if (mTXVodPlayerWrapper != null) {
                mTXVodPlayerWrapper!!.isPlaying
            } else false
        }

        // playState and the UI change even without a wrapper, so the view always ends up showing
        // paused.
        override fun pause() {
            if (mTXVodPlayerWrapper != null) {
                mTXVodPlayerWrapper?.pausePlay()
            }
            playState = 2
            Log.e("dbg", "pause mCurrentPlayState:$playState")

            mVodControllerSmall!!.updatePlayState(false)
            mVodControllerLarge!!.updatePlayState(false)
            binding.ivPause.visibility = VISIBLE
        }

        override fun resume() {
            if (mTXVodPlayerWrapper != null) {
                mTXVodPlayerWrapper?.resumePlay()
            }
            playState = 1
            mVodControllerSmall!!.updatePlayState(true)
            mVodControllerLarge!!.updatePlayState(true)
            binding.ivPause.visibility = GONE
            mVodControllerLarge!!.updateReplay(false)
            mVodControllerSmall!!.updateReplay(false)
        }

        // Window mode always calls onQuit, but only requests mode 3 while playState is 1. A paused
        // or ended view just reports the quit.
        override fun onBackPress(playMode: Int) {
            when (playMode) {
                2 -> onRequestPlayMode(1)
                1 -> {
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback!!.onQuit(this@ShortPlayerView, 1)
                    }
                    if (playState == 1) {
                        onRequestPlayMode(3)
                    }
                }
            }
        }

        // Mode 3 matches no branch of the when below. It only enables looping, restores system UI
        // and sets playMode to 3, leaving the attached controller in place.
        override fun onRequestPlayMode(requestPlayMode: Int) {
            if (playMode == requestPlayMode) return  //当前模式与请求模式相同，直接返回

            //处于锁屏模式时，不允许切换模式
            if (mLockScreen) return
            // Full screen turns looping off and hides the system bars. The large controller is
            // shown again after 1000 ms. Every other mode turns looping on and restores the system
            // bars.
            if (requestPlayMode == 2) {
                mTXVodPlayerWrapper?.vodPlayer?.setLoop(false)
                fullScreen(true)
                postDelayed({ mVodControllerLarge?.show() }, 1000)
            } else {
                mTXVodPlayerWrapper?.vodPlayer?.setLoop(true)
                fullScreen(false)
            }
            when (requestPlayMode) {
                1 -> {
                    Log.i(TAG, "requestPlayMode Window")

                    if (playMode == 2) {
                        // Loop and system UI were already changed above. Returning here leaves
                        // playMode and the attached controller as they were.
                        if (mLayoutParamWindowMode == null) return
                        removeView(mVodControllerLarge)
                        addView(mVodControllerSmall, mVodControllerSmallParams)
                        layoutParams = mLayoutParamWindowMode
                        rotateScreenOrientation(2)
                        if (mPlayerViewCallback != null) {
                            mPlayerViewCallback!!.changeFull(this@ShortPlayerView, false)
                        }
                        mVodControllerSmall!!.startHideViewRunnable()
                    }
                }
                2 -> {
                    Log.i(TAG, "requestPlayMode FullScreen")
                    // Without full-screen params, the request stops here and playMode keeps its
                    // old value.
                    if (mLayoutParamFullScreenMode == null) return
                    removeView(mVodControllerSmall)
                    addView(mVodControllerLarge, mVodControllerLargeParams)
                    layoutParams = mLayoutParamFullScreenMode
                    rotateScreenOrientation(1)
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback!!.changeFull(this@ShortPlayerView, true)
                    }
                    mVodControllerLarge!!.startHideViewRunnable()
                }
            }
            // Set last, so the branches above compare against the previous mode.
            playMode = requestPlayMode
        }

    }


    /**
     * 请求切换播放模式：1 切换为窗口模式，3 通知退出后交由控制器处理
     */
    fun requestPlayMode(playMode: Int) {

        // Only 1 and 3 are handled; 2 or any other value does nothing. Mode 3 reports onQuit
        // before making the request.
        when (playMode) {
            1 -> mVodController?.onRequestPlayMode(1)
            3 -> {
                if (mPlayerViewCallback != null) {
                    mPlayerViewCallback!!.onQuit(this@ShortPlayerView, 1)
                }
                mVodController?.onRequestPlayMode(3)
            }
        }
    }

    private fun checkOp(context: Context?, op: Int): Boolean {
        val manager = context!!.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        try {
            val method = AppOpsManager::class.java.getDeclaredMethod(
                "checkOp",
                Integer.TYPE,
                Integer.TYPE,
                String::class.java
            )
            val property = method.invoke(manager, op, Binder.getCallingUid(), context.packageName)
            return property as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
            return true
        }
    }

    /**
     * 销毁时调用，释放控制器和网络请求资源
     */
    fun release() {
        // Releases both controllers and then the shared HTTP client instance.
        if (mVodControllerSmall != null) mVodControllerSmall!!.release()
        if (mVodControllerLarge != null) mVodControllerLarge!!.release()
        TCHttpURLClient.getInstance().release()
    }

    /**
     * Only attaches the render view. The play listener is registered later by startPlay.
     */
    fun setTXVodPlayer(txVodPlayerWrapper: TXVodPlayerWrapper) {
        mTXVodPlayerWrapper = txVodPlayerWrapper
        txVodPlayerWrapper.setPlayerView(mTXCloudVideoView)
        mTXCloudVideoView!!.requestLayout()
    }

    fun getTXVodPlayer(): TXVodPlayerWrapper? {
        return mTXVodPlayerWrapper
    }

    companion object {
        private const val TAG = "SuperVodPlayerView"
    }

}
