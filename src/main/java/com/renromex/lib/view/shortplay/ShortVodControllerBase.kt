package com.renromex.lib.view.shortplay

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.liteav.demo.play.view.TCVideoQulity
import com.tencent.liteav.demo.play.view.TCVolumeBrightnessProgressLayout
import java.util.Locale

/**
 * 短视频播放控制栏的基类：显示/隐藏（默认3秒后自动隐藏）、单击/双击手势、进度条拖动与进度显示，
 * 播放操作通过 [VodController] 交给播放器。
 */
abstract class ShortVodControllerBase @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ShortPointSeekBar.OnSeekBarChangeListener {

    /**
     * 播放控制回调，由播放器实现
     */
    interface VodController {
        fun onRequestPlayMode(requestPlayMode: Int)
        fun onBackPress(playMode: Int)
        fun resume()
        fun pause()
        fun getDuration(): Float
        fun getCurrentPlaybackTime(): Float
        fun seekTo(position: Int)
        fun isPlaying(): Boolean
        fun onDanmuku(on: Boolean)
        fun onSnapshot()
        fun onQualitySelect(quality: TCVideoQulity)
        fun onSpeedChange(speedLevel: Float)
        fun onMirrorChange(isMirror: Boolean)
        fun onHWAcceleration(isAccelerate: Boolean)
        fun onFloatUpdate(x: Int, y: Int)
        fun onReplay()
        fun resumeLive()
        fun onShare(view: View?)
        fun tj(tag: String)
    }

    protected var mVodController: VodController? = null
    protected var mSeekBarProgress: ShortPointSeekBar? = null
    protected var mPbLiveLoading: ProgressBar? = null
    protected var mGestureVideoProgressLayout: ShortVideoProgressLayout? = null
    protected var mGestureVolumeBrightnessProgressLayout: TCVolumeBrightnessProgressLayout? = null
    protected var mTvCurrent: TextView? = null
    protected var mTvDuration: TextView? = null
    protected var mDefaultVideoQuality: TCVideoQulity? = null
    protected var mVideoQualityList: List<TCVideoQulity>? = null

    /**
     * 自动隐藏控制栏的任务，为null时不自动隐藏
     */
    protected var mHideViewRunnable: Runnable? = Runnable { hide() }

    /**
     * 单击时暂停/继续播放（否则单击切换控制栏显隐）
     */
    open var isSingleTapPause: Boolean = false

    /**
     * 单击继续播放时同时显示控制栏
     */
    open var needPlayShow: Boolean = false

    protected var mPlayType: Int = 0
    protected var mIsReplay: Boolean = false
    private var mShowing: Boolean = false
    private var mTracking: Boolean = false
    private var mOnDoubleTapListener: ((MotionEvent) -> Unit)? = null

    private val mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onSingleTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            mOnDoubleTapListener?.invoke(e)
            return true
        }
    })

    protected abstract fun onShow()

    protected abstract fun onHide()

    fun setVodController(vodController: VodController?) {
        mVodController = vodController
    }

    fun setOnDoubleTapListener(listener: ((MotionEvent) -> Unit)?) {
        mOnDoubleTapListener = listener
    }

    fun isShowing(): Boolean = mShowing

    open fun show() {
        mShowing = true
        onShow()
    }

    fun hide() {
        mShowing = false
        onHide()
    }

    /**
     * 显示或隐藏控制栏
     */
    open fun onToggleControllerView() {
        if (mShowing) {
            hide()
        } else {
            show()
            startHideViewRunnable()
        }
    }

    /**
     * 重新开始计时，3秒后自动隐藏控制栏
     */
    fun startHideViewRunnable() {
        val runnable = mHideViewRunnable ?: return
        removeCallbacks(runnable)
        postDelayed(runnable, 3000)
    }

    /**
     * @param playType 播放类型
     */
    open fun updatePlayType(playType: Int) {
        mPlayType = playType
    }

    /**
     * 播放结束时为true，此时单击重新播放
     */
    fun updateReplay(replay: Boolean) {
        mIsReplay = replay
    }

    fun updateLiveLoadingState(loading: Boolean) {
        mPbLiveLoading?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun setVideoQualityList(list: List<TCVideoQulity>?) {
        mVideoQualityList = list
    }

    /**
     * 更新播放进度（秒），拖动进度条时不更新
     */
    fun updateVideoProgress(current: Long, duration: Long) {
        if (mTracking) return
        val seekBar = mSeekBarProgress
        if (seekBar != null) {
            seekBar.progress = if (duration > 0) (current.coerceIn(0, duration) * seekBar.max / duration).toInt() else 0
        }
        mTvCurrent?.text = formatTime(current)
        mTvDuration?.text = formatTime(duration)
    }

    fun release() {
        mHideViewRunnable?.let { removeCallbacks(it) }
        mVodController = null
        mOnDoubleTapListener = null
    }

    /**
     * 播放中则暂停，否则继续播放（播放结束后为重新播放）
     */
    protected fun changePlayState() {
        val controller = mVodController ?: return
        when {
            mIsReplay -> controller.onReplay()
            controller.isPlaying() -> controller.pause()
            else -> controller.resume()
        }
    }

    private fun onSingleTap() {
        val controller = mVodController
        if (mIsReplay) {
            controller?.onReplay()
            return
        }
        if (isSingleTapPause && controller != null) {
            val playing = controller.isPlaying()
            controller.tj(if (playing) "暂停" else "播放")
            changePlayState()
            if (!playing && needPlayShow) { show(); startHideViewRunnable() }
        } else {
            onToggleControllerView()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    override fun onProgressChanged(seekBar: ShortPointSeekBar, progress: Int, isFromUser: Boolean) {
        if (!isFromUser) return
        val duration = mVodController?.getDuration() ?: 0f
        val seconds = (duration * progress / seekBar.max).toLong()
        mGestureVideoProgressLayout?.apply {
            setTimeText(formatTime(seconds), formatTime(duration.toLong()))
            setProgress(progress)
            show()
        }
        mTvCurrent?.text = formatTime(seconds)
    }

    override fun onStartTrackingTouch(seekBar: ShortPointSeekBar) {
        mTracking = true
        mHideViewRunnable?.let { removeCallbacks(it) }
    }

    override fun onStopTrackingTouch(seekBar: ShortPointSeekBar) {
        mTracking = false
        val controller = mVodController
        if (controller != null) {
            val duration = controller.getDuration()
            controller.seekTo((duration * seekBar.progress / seekBar.max).toInt())
            controller.resume()
        }
        mGestureVideoProgressLayout?.hide()
        startHideViewRunnable()
    }

    private fun formatTime(seconds: Long): String {
        val s = seconds.coerceAtLeast(0)
        return String.format(Locale.getDefault(), "%02d:%02d", s / 60, s % 60)
    }
}
