/*
 * Builds the full-screen playback control bar on ShortVodControllerBase by handing the binding's
 * time labels, seek bar, loading bar and gesture overlays to the base class fields. Play and pause
 * taps, quality, speed, mirror and hardware-acceleration choices are forwarded to mVodController
 * when it is set. Key-frame descriptions from updateKeyFrameDescInfos become seek-bar points on
 * each show(). Tapping a point shows its time and text in a label centred over it, and tapping the
 * label seeks there and resumes. Play-state changes restart or cancel the base auto-hide runnable,
 * so the bar stays up while paused.
 */
package com.renromex.lib.view.shortplay

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.renromex.lib.R
import com.renromex.lib.databinding.ShortVodControllerLargeBinding
import com.renromex.lib.viewbinding.ViewBindingDelegate
import com.tencent.liteav.demo.play.bean.TCPlayKeyFrameDescInfo
import com.tencent.liteav.demo.play.net.LogReport
import com.tencent.liteav.demo.play.utils.TCTimeUtils
import com.tencent.liteav.demo.play.view.TCVideoQulity
import com.tencent.liteav.demo.play.view.TCVodMoreView
import com.tencent.liteav.demo.play.view.TCVodQualityView
import java.util.ArrayList

/**
 * 点播控制台界面
 *
 * 面向全屏场景的视频播放控制台
 *
 */
class ShortVodControllerLarge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ShortVodControllerBase(context, attrs, defStyleAttr), TCVodMoreView.Callback,
    TCVodQualityView.Callback, ShortPointSeekBar.OnSeekBarPointClickListener {
    val binding by ViewBindingDelegate(
        ShortVodControllerLargeBinding::class.java,
        this
    )

    /**
     * Key-frame list read by show(), point taps and the label tap; null means no points are drawn.
     */
    private var mTXPlayKeyFrameDescInfos: List<TCPlayKeyFrameDescInfo>? = null

    /**
     * Index of the last tapped point; while it is -1, getOrNull gives null and the label tap seeks
     * to 0.
     */
    private var mSelectedPos = -1


    init {
        initViews(context)
    }

    override fun onShow() {
        binding.rlFull.setVisibility(VISIBLE)
    }


    override fun onHide() {
        binding.rlFull.setVisibility(GONE)
    }

    fun onBack() {
        if (mVodController != null) {
            mVodController!!.onBackPress(2)
        }
    }


    /**
     * Setting the base fields lets shared logic in ShortVodControllerBase drive this layout's
     * views, and this controller listens for both seek-bar changes and point taps.
     */
    private fun initViews(context: Context) {
        mTvCurrent = binding.tvCurrent
        mTvDuration = binding.tvDuration
        mSeekBarProgress = binding.seekbarProgressF
        mSeekBarProgress?.setProgress(0)
        mSeekBarProgress?.setOnPointClickListener(this)
        mSeekBarProgress?.setOnSeekBarChangeListener(this)
        mPbLiveLoading = binding.pbLive

        binding.largeTvVttText.setOnClickListener {
            // The key-frame time is truncated by toInt() before seeking, e.g. 12.7 seconds seeks
            // to 12.
            val fTime =
                (mTXPlayKeyFrameDescInfos?.getOrNull(mSelectedPos)?.time ?: 0f).toFloat()
            mVodController?.seekTo(fTime.toInt())
            mVodController?.resume()
            binding.largeTvVttText.setVisibility(GONE)

            updateReplay(false)
        }

        mGestureVolumeBrightnessProgressLayout = binding.gestureProgress
        mGestureVideoProgressLayout = binding.videoProgressLayout

        binding.ivPlayF.setOnClickListener {
            // The label is picked before changePlayState() flips the state, so a tap while playing
            // sends 暂停 and a tap while paused sends 播放.
            mVodController?.tj(if (mVodController?.isPlaying() == true) "暂停" else "播放")
            changePlayState()
        }
        binding.ivPause.setOnClickListener {
            mVodController?.tj(if (mVodController?.isPlaying() == true) "暂停" else "播放")
            changePlayState()
        }
    }

    fun backToLive() {
        if (mVodController != null) {
            mVodController!!.resumeLive()
        }
    }

    fun updatePlayState(isStartPlay: Boolean, isAutoPause: Boolean = false) {
        if (isStartPlay) {
            //开始播放
            binding.ivPlayF.setImageResource(R.drawable.vedio_menu_pause)

            // The auto-hide timer only starts while the bar is visible and has a parent.
            if (visibility == VISIBLE && parent != null) {
                startHideViewRunnable()
            }
        } else {
            //暂停播放
            binding.ivPlayF.setImageResource(R.drawable.vedio_menu_play)

            // While paused the hide runnable is cancelled and the bar shown, so the controls stay
            // until playback starts again.
            if (visibility == VISIBLE && parent != null) {
                //将控制栏隐藏runnable取消
                handler.removeCallbacks(mHideViewRunnable!!)
                show()
            }
        }
    }

    override fun onSeekBarPointClick(mCircleView: View?, pos: Int) {
        // 重新计时隐藏控制栏
        if (mHideViewRunnable != null) {
            handler.removeCallbacks(mHideViewRunnable!!)
            // The new countdown runs 3000 ms from the tap.
            handler.postDelayed(mHideViewRunnable!!, 3000L)
        }
        if (mTXPlayKeyFrameDescInfos != null) {
            LogReport.getInstance().uploadLogs("player_point", 0, 0)

            mSelectedPos = pos
            if (mCircleView != null) {
                // Posting to the point view reads its window x after layout, and that x becomes
                // the centre of the label.
                mCircleView.post {
                    val location = IntArray(2)
                    mCircleView.getLocationInWindow(location)
                    val x = location[0]
                    // pos indexes the same list in the order show() added the points, so the list
                    // and the drawn points must match.
                    val info = mTXPlayKeyFrameDescInfos!![pos]
                    val desc = info.content
                    binding.largeTvVttText.setText(
                        TCTimeUtils.formattedTime(info.time.toLong()) + " " + desc
                    )
                    binding.largeTvVttText.setVisibility(VISIBLE)
                    adjustVttTextViewPos(x)
                }
            }
        }
    }

    fun updateKeyFrameDescInfos(keyFrameDescInfoList: List<TCPlayKeyFrameDescInfo>?) {
        mTXPlayKeyFrameDescInfos = keyFrameDescInfoList
        // A new list hides any label that still shows a point of the previous list.
        binding.largeTvVttText.setVisibility(GONE)
    }

    private fun adjustVttTextViewPos(centerX: Int) {
        // Posted so the label is measured with its new text before its width is read.
        binding.largeTvVttText.post {
            val width = binding.largeTvVttText.getWidth()
            // The label is centred on the point, then clamped to the screen: centerX 100 and width
            // 300 give -50, clamped to 0; centerX 1000, width 300 and screen 1080 give 850, moved
            // to 780.
            val x = centerX - width / 2
            val rlParams = binding.largeTvVttText.getLayoutParams()
                    as RelativeLayout.LayoutParams
            rlParams.leftMargin = x
            if (x < 0) {
                rlParams.leftMargin = 0
            }
            val screenWidth: Int = getScreenWidth()
            if (x + width > screenWidth) {
                rlParams.leftMargin = screenWidth - width
            }
            binding.largeTvVttText.setLayoutParams(rlParams)
        }
    }

    private fun getScreenWidth(): Int {
        return resources.displayMetrics.widthPixels
    }

    override fun updatePlayType(playType: Int) {
        super.updatePlayType(playType)
    }

    override fun show() {
        super.show()
        val result: MutableList<ShortPointSeekBar.PointParams> = ArrayList()
        if (mTXPlayKeyFrameDescInfos != null && mVodController != null && mSeekBarProgress != null) {
            for (info in mTXPlayKeyFrameDescInfos!!) {
                val time = info.time
                // Each point sits at time / duration scaled by the seek bar max, e.g. time 30 with
                // duration 120 and max 1000 gives position 250.
                var pos = (time / mVodController!!.getDuration())
                pos *= mSeekBarProgress!!.max
                val param = ShortPointSeekBar.PointParams(pos.toInt(), -1)
                result.add(param)
            }
        }
        // If the list, controller or seek bar is missing, an empty list is set, clearing points
        // left from an earlier show().
        mSeekBarProgress?.setPointList(result)
    }

    /**
     * These menu callbacks are dropped while mVodController is null.
     */
    override fun onQualitySelect(item: TCVideoQulity) {
        if (mVodController != null) mVodController!!.onQualitySelect(item)
    }

    fun updateVideoQulity(item: TCVideoQulity) {
        // Only records the quality in the base field; nothing is sent to mVodController here.
        mDefaultVideoQuality = item
    }

    override fun onSpeedChange(speedLevel: Float) {
        if (mVodController != null) mVodController!!.onSpeedChange(speedLevel)
    }

    override fun onMirrorChange(isMirror: Boolean) {
        if (mVodController != null) mVodController!!.onMirrorChange(isMirror)
    }

    override fun onHWAcceleration(isAccelerate: Boolean) {
        if (mVodController != null) mVodController!!.onHWAcceleration(isAccelerate)
    }

    override fun onToggleControllerView() {
        super.onToggleControllerView()
    }

    companion object {
        private const val TAG = "ShortVodControllerLarge"
    }
}
