/*
 * Hosts a video surface and two controller overlays, a small one for window mode and a large one
 * for full screen, and drives a TXVodPlayerWrapper handed in from outside. The controllers call
 * back through mVodController, which plays, pauses, seeks, changes quality or speed, and switches
 * mode by swapping the attached overlay, replacing this view's layout params, toggling immersive
 * system UI and rotating the Activity. Player events come back through onPlayEvent, which updates
 * both overlays and then forwards the event to an optional outside listener. The shared state is
 * playMode (1 window, 2 full screen, 3 after an exit request) and playState. setTXVodPlayer must
 * come before startPlay, which registers this view as the player listener; stopPlay detaches it
 * again.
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
import com.renromex.lib.databinding.ShortVodPlayerViewLuntanBinding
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

class LunTanShortPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ITXVodPlayListener {

    private var mContext: Context? = null
    /**
     * Supplied only through setTXVodPlayer; until then every player call here is a null-safe
     * no-op.
     */
    private var mTXVodPlayerWrapper: TXVodPlayerWrapper? = null
    private var mTXCloudVideoView: TXCloudVideoView? = null
    // 1 窗口模式，2 全屏模式
    var playMode: Int = 1
        private set

    // 小窗模式属性
    private var mVodControllerSmall: LunTanShortVodControllerSmall? = null
    private var mVodControllerSmallParams: RelativeLayout.LayoutParams? = null

    // 全屏模式属性
    private var mVodControllerLarge: LunTanShortVodControllerLarge? = null
    private var mVodControllerLargeParams: RelativeLayout.LayoutParams? = null
    private var mLayoutParamFullScreenMode: ViewGroup.LayoutParams? = null

    // 窗口模式与悬浮窗属性
    private var mLayoutParamWindowMode: ViewGroup.LayoutParams? = null
    private var mWindowParams: WindowManager.LayoutParams? = null
    private var mWindowManager: WindowManager? = null
    /**
     * Passed to checkOp by callers only; nothing shown here uses it.
     */
    private val OP_SYSTEM_ALERT_WINDOW = 24

    private var mPlayerViewCallback: PlayerViewCallback? = null
    private var otherVoidPlayEventListener: ITXVodPlayListener? = null
    /**
     * Inflates the layout bound to this view; initView reads the video surface and both
     * controllers from it, so it must be ready before init runs.
     */
    val binding: ShortVodPlayerViewLuntanBinding by ViewBindingDelegate(ShortVodPlayerViewLuntanBinding::class.java, this)

    private var mLockScreen = false
    /**
     * Playback position saved before a hardware-decode switch, truncated to Int (12.8 becomes 12),
     * and restored on the next first I-frame.
     */
    private var mSeekPos = 0
    /**
     * Makes the highest bitrate be picked automatically only on the first prepared event; later
     * quality choices come from the user.
     */
    private var mDefaultSet = false

    // 播放状态变量：1 播放，2 暂停
    var playState = 1
        private set
    private var mIsMultiBitrateStream = false
    /**
     * Set by onHWAcceleration so that the next first-I-frame event seeks back to mSeekPos; cleared
     * after that seek.
     */
    private var mChangeHWAcceleration = false

    /**
     * Receives the tag string that the controllers pass to VodController.tj.
     */
    var onTjListener:((String)->Unit)? = null

    // 播放器回调接口
    interface PlayerViewCallback {
        fun onQuit(superPlayerView: LunTanShortPlayerView?, playMode: Int)
        fun changeFull(superPlayerView: LunTanShortPlayerView?, isFull: Boolean)
        fun onShareCallback(superPlayerView: LunTanShortPlayerView?, view: View?)
    }

    fun getLayoutParamWindowMode(): ViewGroup.LayoutParams? {
        return mLayoutParamWindowMode
    }

    fun onBack() {
        // Delegates to the same back logic the controllers use, keyed on the current playMode.
        mVodController?.onBackPress(playMode)
    }

    fun setOnDoubleTapListener(listener: ((MotionEvent) -> Unit)?) {
        // Both controllers get the listener so a double tap works in either mode; before initView
        // they are null and this does nothing.
        mVodControllerLarge?.setOnDoubleTapListener(listener)
        mVodControllerSmall?.setOnDoubleTapListener(listener)
    }

    /**
     * Runs from the init block, which is declared after mVodController, so the controller object
     * already exists when it is handed to both overlays here; moving init above that property
     * would pass null.
     */
    private fun initView(context: Context) {
        mContext = context
        mTXCloudVideoView = binding.cloudVideoView
        mVodControllerLarge = binding.controllerLarge
        mVodControllerSmall = binding.controllerSmall

        // 初始化布局参数
        mVodControllerSmallParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mVodControllerLargeParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // 设置控制器
        mVodControllerLarge!!.setVodController(mVodController)
        // Both overlays share one VodController, so an action in either mode ends up in the same
        // handler.
        mVodControllerSmall!!.setVodController(mVodController)

        // 设置初始布局
        removeAllViews()
        addView(binding.rlVideoView)

        // playMode is still its initial 1 during construction, so only the small overlay is
        // attached here; the large one is added on the first full-screen request.
        if (playMode == 2) {
            addView(mVodControllerLarge)
            mVodControllerLarge!!.show()
            mVodControllerLarge!!.startHideViewRunnable()
        } else if (playMode == 1) {
            addView(mVodControllerSmall)
            mVodControllerSmall!!.show()
            mVodControllerSmall!!.startHideViewRunnable()
        }

        // Deferred with post because layoutParams is only set once the view is attached to a
        // parent; reading it in the constructor would give null.
        post {
            if (playMode == 1) {
                // Saves the parent-supplied params so that leaving full screen can restore the
                // exact window size.
                mLayoutParamWindowMode = layoutParams
            }

            try {
                // Builds params of the same class as the parent's (for example a LinearLayout or
                // FrameLayout params) with MATCH_PARENT, so full screen fits any container. If
                // reflection fails, mLayoutParamFullScreenMode stays null and full-screen requests
                // return early.
                val paramsClass = layoutParams.javaClass
                val sizeConstructor =
                    paramsClass.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                mLayoutParamFullScreenMode =
                    sizeConstructor.newInstance(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setVodPlayerPlayEventListener(otherVoidPlayEventListener: ITXVodPlayListener?) {
        this.otherVoidPlayEventListener = otherVoidPlayEventListener
    }


    fun startPlay() {
        // The wrapper only reports events to one listener; attaching here makes onPlayEvent
        // receive them again after stopPlay detached it.
        mTXVodPlayerWrapper?.setITXVodPlayListener(this)
        mVodController?.resume()
    }

    fun onResume() {
        mVodController?.resume()
    }

    fun onPause() {
        mVodController?.pause()
    }

    /**
     * Detaches the listener before stopping, so events from the stop are not handled here. Only
     * playState changes; the controllers' play buttons are not updated.
     */
    fun stopPlay() {
        mTXVodPlayerWrapper?.setITXVodPlayListener(null)
        mTXVodPlayerWrapper?.stopPlay()
        playState = 2
        Log.e(TAG, "stopPlay mCurrentPlayState:$playState")
    }

    /**
     * Stops first and detaches afterwards, the reverse order of stopPlay.
     */
    fun stopForPlaying() {
        mTXVodPlayerWrapper?.stopForPlaying()
        mTXVodPlayerWrapper?.setITXVodPlayListener(null)
        playState = 2
    }

    fun setPlayerViewCallback(callback: PlayerViewCallback?) {
        mPlayerViewCallback = callback
    }

    /**
     * Does nothing unless the view's context is an Activity. Full screen hides the navigation and
     * status bars with sticky immersive mode; leaving restores the visible flags.
     */
    private fun fullScreen(enable: Boolean) {
        if (context is Activity) {
            val activity = context as Activity
            if (enable) {
                // 隐藏导航栏和状态栏
                val decorView = activity.window.decorView ?: return
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            } else {
                val decorView = activity.window.decorView ?: return
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
    }

    /**
     * Shows the snapshot near the top of the screen, saves it off the main thread and dismisses
     * the popup after 3000 ms.
     */
    private fun showSnapshotWindow(bmp: Bitmap) {
        val popupWindow = PopupWindow(mContext)
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val inflater = LayoutInflater.from(mContext)
        val contentView = inflater.inflate(R.layout.layout_new_vod_snap, null)
        val imageView = contentView.findViewById<View>(R.id.iv_snap) as ImageView
        imageView.setImageBitmap(bmp)
        popupWindow.contentView = contentView
        popupWindow.isOutsideTouchable = true
        popupWindow.showAtLocation(binding.root, Gravity.TOP, 1800, 300)

        // The MediaStore insert and JPEG compression run on a background thread so the UI does not
        // stall; that is why save2MediaStore posts its toast.
        AsyncTask.execute { save2MediaStore(bmp) }
        postDelayed({ popupWindow.dismiss() }, 3000)
    }

    /**
     * Inserts an image row and then streams a quality-100 JPEG into it. On any exception the
     * inserted row, if one was created, is deleted so no empty entry stays behind.
     */
    private fun save2MediaStore(image: Bitmap) {
        var uri: Uri? = null
        try {
            val superplayerDir = File(mContext!!.getExternalFilesDir(null), "superplayer")
            if (!superplayerDir.exists()) {
                superplayerDir.mkdir()
            }

            // MediaStore date columns hold seconds, hence the division; the display name uses the
            // millisecond value.
            val dateTaken = System.currentTimeMillis() / 1000
            val name = System.currentTimeMillis().toString() + ".jpg"

            val values = ContentValues()
            val resolver = mContext!!.contentResolver
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            values.put(MediaStore.Video.VideoColumns.DATE_ADDED, dateTaken)
            values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, dateTaken)
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.ImageColumns.WIDTH, image.width)
            values.put(MediaStore.Images.ImageColumns.HEIGHT, image.height)

            // From Android Q the file is placed through RELATIVE_PATH under Pictures/superplayer;
            // older versions need an explicit file path in DATA, here inside the app's external
            // files directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/superplayer")
            } else {
                val imageFile = File(superplayerDir, name)
                values.put(MediaStore.Images.ImageColumns.DATA, imageFile.absolutePath)
                values.put(MediaStore.Images.ImageColumns.TITLE, name)
            }

            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // A failed insert throws here and, like any other failure, is logged and reported
            // below; a null stream ends the save.
            resolver.openOutputStream(uri!!)?.use {
                image.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
            }
        } catch (e: Exception) {
            Log.e(TAG, "save snapshot failed", e)
            uri?.let { mContext!!.contentResolver.delete(it, null, null) }
            // Posted because this runs on the AsyncTask thread and a Toast must be shown from the
            // main thread.
            post { Toast.makeText(mContext, "截图保存失败", Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * 1 requests landscape and 2 portrait; any other value and a non-Activity context do nothing.
     */
    private fun rotateScreenOrientation(orientation: Int) {
        when (orientation) {
            1 -> {
                val activity = mContext as? Activity ?: return
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            2 -> {
                val activity = mContext as? Activity ?: return
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle) {

        // Any event other than a progress tick hides the pause icon; an error handled below shows
        // it again, since that check runs later.
        if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            Log.d(TAG, "TXVodPlayer onPlayEvent event: $event, ${param.getString(TXLiveConstants.EVT_MSG)}")
            if (binding.ivPause.visibility == View.VISIBLE) {
                binding.ivPause.visibility = View.GONE
            }
        }

        if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            if (mChangeHWAcceleration) {
                Log.i(TAG, "seek pos:$mSeekPos")
                // Completes the hardware-decode switch: the restarted stream has just produced a
                // frame, so the saved position can be applied.
                mVodController!!.seekTo(mSeekPos)
                mChangeHWAcceleration = false
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            val progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS)
            val duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS)

            // Integer division truncates to whole seconds before both overlays are updated, e.g.
            // 61999 ms of progress shows as 61.
            val progressSec = (progress / 1000).toLong()
            val durationSec = (duration / 1000).toLong()

            mVodControllerSmall!!.updateVideoProgress(progressSec, durationSec)
            mVodControllerLarge!!.updateVideoProgress(progressSec, durationSec)
        }  else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
             // hide loading
            mVodControllerSmall!!.updateLiveLoadingState(false)
            mVodControllerLarge!!.updateLiveLoadingState(false)

            mVodControllerSmall!!.updatePlayState(true) // highlight play button
            mVodControllerLarge!!.updatePlayState(true)
            binding.ivPause.visibility = View.GONE
            mVodControllerSmall!!.updateReplay(false)
            mVodControllerLarge!!.updateReplay(false)

            if (mIsMultiBitrateStream) {
                // This return leaves onPlayEvent entirely, so with no player or no bitrates the
                // outside listener does not get the prepared event.
                val bitrateItems = mTXVodPlayerWrapper?.getVodPlayer()?.getSupportedBitrates() ?: return
                if (bitrateItems.size == 0) return
                Collections.sort(bitrateItems)

                val videoQualityList = ArrayList<TCVideoQulity>()
                for (i in bitrateItems.indices) {
                    val item = bitrateItems[i]
                    videoQualityList.add(SuperPlayerUtil.convertToVideoQuality(item, i))
                }

                if (!mDefaultSet) {
                    // After sorting, the last item is taken as the highest quality and applied
                    // once as the default.
                    val item = bitrateItems[bitrateItems.size - 1]
                    mTXVodPlayerWrapper?.getVodPlayer()?.setBitrateIndex(item.index)
                    val quality = SuperPlayerUtil.convertToVideoQuality(bitrateItems[bitrateItems.size - 1], bitrateItems.size - 1)
                    mVodControllerLarge!!.updateVideoQulity(quality)

                    mDefaultSet = true
                }

                mVodControllerLarge!!.setVideoQualityList(videoQualityList)
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // Marks the end as paused and switches both overlays to their replay state.
            playState = 2
            mVodControllerSmall!!.updatePlayState(false, true)
            mVodControllerLarge!!.updatePlayState(false, true)
            mVodControllerSmall!!.updateReplay(true)
            mVodControllerLarge!!.updateReplay(true)
        }

        // Negative event codes are errors: playback stops, the pause icon shows and the SDK's
        // message is displayed.
        if (event < 0) {
            mTXVodPlayerWrapper?.stopPlay()
            mVodControllerSmall!!.updatePlayState(false)
            mVodControllerLarge!!.updatePlayState(false)
            binding.ivPause.visibility = View.VISIBLE
            Toast.makeText(mContext, param.getString(TXLiveConstants.EVT_MSG), Toast.LENGTH_SHORT).show()
        }

        // Forwarded after this view's own handling, so the outside listener sees the overlays
        // already updated.
        if (otherVoidPlayEventListener != null) {
            otherVoidPlayEventListener!!.onPlayEvent(player, event, param)
        }
    }

    override fun onNetStatus(player: TXVodPlayer, status: Bundle) {
    }

    /**
     * Public entry for mode changes: 1 returns to window mode, 3 reports onQuit and then records
     * the exit request; other values, 2 included, are ignored.
     */
    fun requestPlayMode(playMode: Int) {
        when (playMode) {
            1 -> mVodController?.onRequestPlayMode(1)
            3 -> {
                mPlayerViewCallback?.onQuit(this, 1)
                mVodController?.onRequestPlayMode(3)
            }
        }
    }

    /**
     * Reads an AppOps mode through reflection; if the lookup or call throws, the error is logged
     * and true is returned.
     */
    private fun checkOp(context: Context?, op: Int): Boolean {
        val manager = context!!.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        try {
            val method = AppOpsManager::class.java.getDeclaredMethod(
                "checkOp",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val property = method.invoke(manager, op, Binder.getCallingUid(), context.packageName) as Int
            return AppOpsManager.MODE_ALLOWED == property
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
        return true
    }

    fun release() {
        mVodControllerSmall?.release()
        mVodControllerLarge?.release()
        // Also releases the shared HTTP client singleton, which affects every other user of that
        // client.
        TCHttpURLClient.getInstance().release()
    }

    fun setTXVodPlayer(txVodPlayerWrapper: TXVodPlayerWrapper) {
        mTXVodPlayerWrapper = txVodPlayerWrapper
        // Attaches the wrapper's output to this view's surface; requestLayout makes the surface
        // measure again for the new player.
        txVodPlayerWrapper.setPlayerView(mTXCloudVideoView)
        mTXCloudVideoView!!.requestLayout()
    }

    fun getTXVodPlayer(): TXVodPlayerWrapper? {
        return mTXVodPlayerWrapper
    }

    // 播放控制回调实现
    var mVodController: ShortVodControllerBase.VodController? = object : ShortVodControllerBase.VodController {
        override fun onBackPress(playMode: Int) {
            // From full screen, back returns to window mode. From window mode it reports onQuit
            // and, only while playing, requests mode 3; in mode 3 back does nothing.
            when (playMode) {
                2 -> {
                    onRequestPlayMode(1)
                }
                1 -> {
                    mPlayerViewCallback?.onQuit(this@LunTanShortPlayerView, 1)
                    if (playState == 1) {
                        onRequestPlayMode(3)
                    }
                }
            }
        }

        override fun onRequestPlayMode(requestPlayMode: Int) {
            // Repeated requests for the current mode are ignored, and so are all requests while
            // mLockScreen is set.
            if (playMode == requestPlayMode) return
            if (mLockScreen) return

            // Full screen plays once, while every other mode loops. The large overlay is shown
            // again after 1000 ms, once the system UI change has settled. These steps run before
            // the when below, so they remain even if it returns early.
            if (requestPlayMode == 2) {
                mTXVodPlayerWrapper?.getVodPlayer()?.setLoop(false)
                fullScreen(true)
                postDelayed({
                    mVodControllerLarge?.show()
                }, 1000)
            } else {
                mTXVodPlayerWrapper?.getVodPlayer()?.setLoop(true)
                fullScreen(false)
            }

            when (requestPlayMode) {
                1 -> {
                    Log.i(TAG, "requestPlayMode Window")
                    // Only full screen needs undoing; a request for 1 from mode 3 just changes the
                    // loop and system UI and sets playMode.
                    if (playMode == 2) {
                        // Without saved window params the original size cannot be restored, so the
                        // switch stops here and playMode keeps its old value.
                        if (mLayoutParamWindowMode == null) return
                        removeView(mVodControllerLarge)
                        addView(mVodControllerSmall, mVodControllerSmallParams)
                        layoutParams = mLayoutParamWindowMode
                        // 2 means portrait and 1 means landscape. Like fullScreen, this does
                        // nothing when mContext is not an Activity.
                        rotateScreenOrientation(2)
                        mPlayerViewCallback?.changeFull(this@LunTanShortPlayerView, false)
                        mVodControllerSmall!!.startHideViewRunnable()
                    }
                }
                2 -> {
                    Log.i(TAG, "requestPlayMode FullScreen")
                    if (mLayoutParamFullScreenMode == null) return
                    removeView(mVodControllerSmall)
                    addView(mVodControllerLarge, mVodControllerLargeParams)
                    // Replacing the params makes the parent lay this view out at MATCH_PARENT in
                    // both directions.
                    layoutParams = mLayoutParamFullScreenMode
                    rotateScreenOrientation(1)
                    mPlayerViewCallback?.changeFull(this@LunTanShortPlayerView, true)
                    mVodControllerLarge!!.startHideViewRunnable()
                }
            }

            // Any other value such as 3 reaches here without a matching branch, so playMode simply
            // records it.
            playMode = requestPlayMode
        }

        override fun resume() {
            mTXVodPlayerWrapper?.resumePlay()
            playState = 1
            // Both overlays are updated so that switching modes later shows the correct button
            // state.
            mVodControllerSmall!!.updatePlayState(true)
            mVodControllerLarge!!.updatePlayState(true)

            binding.ivPause.visibility = View.GONE

            mVodControllerLarge!!.updateReplay(false)
            mVodControllerSmall!!.updateReplay(false)
        }

        override fun pause() {
            mTXVodPlayerWrapper?.pausePlay()
            playState = 2
            Log.e("dbg", "pause mCurrentPlayState:$playState")
            mVodControllerSmall!!.updatePlayState(false)
            mVodControllerLarge!!.updatePlayState(false)

            binding.ivPause.visibility = View.VISIBLE
        }

        override fun getDuration(): Float {
            // Returns 0 when no player is attached, so the controllers' progress math has a
            // defined value.
            return mTXVodPlayerWrapper?.getVodPlayer()?.duration ?: 0f
        }

        override fun getCurrentPlaybackTime(): Float {
            return mTXVodPlayerWrapper?.getVodPlayer()?.currentPlaybackTime ?: 0f
        }

        override fun isPlaying(): Boolean {
            return mTXVodPlayerWrapper?.isPlaying() ?: false
        }

        override fun tj(tag: String) {
            onTjListener?.invoke(tag)
        }

        override fun seekTo(position: Int) {
            mTXVodPlayerWrapper?.seekTo(position)
        }

        override fun onSnapshot() {
            val vodPlayer = mTXVodPlayerWrapper?.getVodPlayer()
            vodPlayer?.snapshot {
                showSnapshotWindow(it)
            }
        }

        override fun onQualitySelect(quality: TCVideoQulity) {
            mVodControllerLarge!!.updateVideoQulity(quality)
            if (mTXVodPlayerWrapper == null) return

            // Index -1 marks a quality chosen by URL rather than by bitrate index: the current
            // time is remembered, playback stops, and the new URL starts from that time.
            if (quality.index == -1) {
                val currentTime = mTXVodPlayerWrapper!!.getVodPlayer().currentPlaybackTime
                mTXVodPlayerWrapper?.stopPlay()

                Log.i(TAG, "onQualitySelect quality.url:" + quality.url)
                mTXVodPlayerWrapper!!.getVodPlayer()!!.setStartTime(currentTime)
                mTXVodPlayerWrapper!!.setUrl(quality.url)
                mTXVodPlayerWrapper!!.resumePlay()
            } else {
                Log.i(TAG, "setBitrateIndex quality.index:" + quality.index)
                mTXVodPlayerWrapper?.getVodPlayer()?.setBitrateIndex(quality.index)
            }
        }

        override fun onDanmuku(danmuOpen: Boolean) {
        }

        override fun onFloatUpdate(x: Int, y: Int) {
        }

        override fun onShare(view: View?) {
            mPlayerViewCallback?.onShareCallback(this@LunTanShortPlayerView, view)
        }

        override fun onSpeedChange(speedLevel: Float) {
            mTXVodPlayerWrapper?.getVodPlayer()?.setRate(speedLevel)
        }

        override fun onMirrorChange(isMirror: Boolean) {
            mTXVodPlayerWrapper?.getVodPlayer()?.setMirror(isMirror)
        }

        override fun onHWAcceleration(isAccelerate: Boolean) {
            // The flag is set before the null check, so with no player it stays set and the next
            // first I-frame seeks to the previous mSeekPos.
            mChangeHWAcceleration = true
            if (mTXVodPlayerWrapper == null) return

            mTXVodPlayerWrapper?.getVodPlayer()?.enableHardwareDecode(isAccelerate)
            mSeekPos = mTXVodPlayerWrapper?.getVodPlayer()!!.currentPlaybackTime.toInt()
            Log.i(TAG, "save pos:$mSeekPos")
            // Restarting detaches and re-attaches this listener; the saved position is applied
            // once the restarted stream reports its first I-frame.
            stopPlay()
            startPlay()
        }

        override fun onReplay() {
            // Seeks to the start before resuming so that a replay after PLAY_EVT_PLAY_END starts
            // from zero.
            mTXVodPlayerWrapper?.seekTo(0)
            startPlay()
            mVodControllerLarge?.updateReplay(false)
            mVodControllerSmall?.updateReplay(false)
        }

        override fun resumeLive() {
            // Both overlays switch to play type 2; no player call is made.
            mVodControllerSmall!!.updatePlayType(2)
            mVodControllerLarge!!.updatePlayType(2)
        }
    }

    init {
        initView(context)
    }

    companion object {
        private const val TAG = "SuperVodPlayerView"
    }
}
