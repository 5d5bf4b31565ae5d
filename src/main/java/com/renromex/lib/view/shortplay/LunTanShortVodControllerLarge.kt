/*
 * Drives the full-screen playback controls: init binds the layout's widgets into base-class
 * fields, and the handlers forward play, pause, quality, speed, mirror, hardware-acceleration and
 * back actions to mVodController. Key-frame descriptions passed to updateKeyFrameDescInfos become
 * white seek-bar points each time show() runs, so a new list appears only after the next show.
 * Tapping a point shows a caption above it; tapping the caption seeks there and resumes.
 * Auto-hiding uses the base class's mHideViewRunnable on this view's handler.
 */
package com.renromex.lib.view.shortplay

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.renromex.lib.R
import com.renromex.lib.databinding.ShortVodControllerLargeLuntanBinding
import com.renromex.lib.viewbinding.ViewBindingDelegate
import com.tencent.liteav.demo.play.bean.TCPlayKeyFrameDescInfo
import com.tencent.liteav.demo.play.net.LogReport
import com.tencent.liteav.demo.play.utils.TCTimeUtils
import com.tencent.liteav.demo.play.view.TCVideoQulity
import com.tencent.liteav.demo.play.view.TCVodMoreView
import com.tencent.liteav.demo.play.view.TCVodQualityView

/**
 * 大窗U状态的播放控制界面
 */
class LunTanShortVodControllerLarge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShortVodControllerBase(context, attrs, defStyleAttr),
    TCVodMoreView.Callback,
    TCVodQualityView.Callback,
    ShortPointSeekBar.OnSeekBarPointClickListener {

    companion object {
        private val TAG = "ShortVodControllerLarge"
    }
    /**
     * The delegate is created here, before the init block below calls initViews, which reads it;
     * Kotlin runs initializers in declaration order, so this line must stay above init.
     */
    val binding by ViewBindingDelegate(ShortVodControllerLargeLuntanBinding::class.java, this)
    private var mTXPlayKeyFrameDescInfos: List<TCPlayKeyFrameDescInfo>? = null // 进度条上打点信息
    /**
     * Index of the last tapped point, written by onSeekBarPointClick and read when the caption is
     * tapped; -1 until a point is tapped.
     */
    private var mSelectedPos = -1

    init {
        initViews(context)
    }

    // 获取屏幕宽度
    private val screenWidth: Int
        get() = resources.displayMetrics.widthPixels

    override fun onShow() {
        binding.rlFull.visibility = View.VISIBLE
    }

    override fun onHide() {
        binding.rlFull.visibility = View.GONE
    }

    fun onBack() {
        mVodController?.onBackPress(2)
    }

    /**
     * Hands the bound widgets to base-class fields so the shared progress, time and gesture logic
     * updates this layout, and registers this class for both point taps and ordinary seek-bar
     * changes.
     */
    private fun initViews(context: Context) {
        mTvCurrent = binding.tvCurrent
        mTvDuration = binding.tvDuration
        mSeekBarProgress = binding.seekbarProgressF
        mSeekBarProgress?.progress = 0
        mSeekBarProgress?.setOnPointClickListener(this)
        mSeekBarProgress?.setOnSeekBarChangeListener(this)
        mPbLiveLoading = binding.pbLive

        binding.largeTvVttText.setOnClickListener {
            // Seeks to the tapped point's time truncated to an integer, or to 0 when no list is
            // set, then resumes and hides the caption.
            mVodController?.seekTo(if (mTXPlayKeyFrameDescInfos != null) mTXPlayKeyFrameDescInfos!![mSelectedPos].time
                .toInt() else 0)
            mVodController?.resume()
            binding.largeTvVttText.visibility = View.GONE
            updateReplay(false)
        }

        mGestureVolumeBrightnessProgressLayout = binding.gestureProgress
        mGestureVideoProgressLayout = binding.videoProgressLayout

        //大窗，播放
        binding.ivPlayF.setOnClickListener {
            // The label reflects the playing state before changePlayState toggles it; the pause
            // button below does the same.
            mVodController?.tj(if (mVodController!!.isPlaying()) "暂停" else "播放")
            changePlayState()
        }
        //大窗，暂停
        binding.ivPause.setOnClickListener {
            mVodController?.tj(if (mVodController!!.isPlaying()) "暂停" else "播放")
            changePlayState()
        }
    }

    fun backToLive() {
        mVodController?.resumeLive()
    }

    fun updatePlayState(isStart: Boolean, isEnd: Boolean = false) {
        // While playing, the auto-hide is scheduled only if this view is visible and attached;
        // when paused, any pending hide is cancelled and the controls are shown so they stay up.
        if (isStart) {
            binding.ivPlayF.setImageResource(R.drawable.vedio_menu_pause)
            if (visibility == View.VISIBLE) {
                if (parent != null) {
                    startHideViewRunnable()
                }
            }
        } else {
            binding.ivPlayF.setImageResource(R.drawable.vedio_menu_play)
            if (visibility == View.VISIBLE && parent != null) {
                handler.removeCallbacks(mHideViewRunnable!!)
                show()
            }
        }
    }

    override fun onSeekBarPointClick(view: View?, pos: Int) {
        if (mHideViewRunnable != null) {
            handler.removeCallbacks(mHideViewRunnable!!)
            // Restarts the 3000 ms auto-hide countdown so the controls stay up while the caption
            // is read.
            handler.postDelayed(mHideViewRunnable!!, 3000)
        }
        // 点击打点的消息
        if (mTXPlayKeyFrameDescInfos != null) {
            LogReport.getInstance().uploadLogs("player_point", 0, 0)
            mSelectedPos = pos
            // Posted so the point view's window position is read after pending layout; its left X
            // anchors the caption.
            view?.post(java.lang.Runnable {
                val location = IntArray(2)
                view.getLocationInWindow(location)
                val viewX = location[0]
                val info = mTXPlayKeyFrameDescInfos!![pos]
                val content = info.content
                binding.largeTvVttText.text =
                    TCTimeUtils.formattedTime(info.time.toLong()) + " " + content
                binding.largeTvVttText.visibility = View.VISIBLE
                adjustVttTextViewPos(viewX)
            })
        }
    }

    fun updateKeyFrameDescInfos(list: List<TCPlayKeyFrameDescInfo>?) {
        mTXPlayKeyFrameDescInfos = list
        // Hides any caption from the previous list; seek-bar points change only on the next
        // show().
        binding.largeTvVttText.visibility = View.GONE
    }

    /**
     * 调整 TextView 的位置
     *
     * @param viewX 触发点击事件的View在窗口中的X坐标
     */
    private fun adjustVttTextViewPos(viewX: Int) {
        // Posted so the caption's width is measured after its new text and visibility take effect.
        binding.largeTvVttText.post(Runnable {
            val tvWidth: Int = binding.largeTvVttText.width
            // TextView期望显示在触发事件View中心位置的，先按照这个方式对其横坐标进行处理
            val result = viewX - tvWidth / 2
            val layoutParams = binding.largeTvVttText.layoutParams as RelativeLayout.LayoutParams
            layoutParams.leftMargin = result
            if (result < 0) {
                layoutParams.leftMargin = 0
            }
            if (result + tvWidth > screenWidth) {
                layoutParams.leftMargin = screenWidth - tvWidth
            }
            binding.largeTvVttText.layoutParams = layoutParams
        })
    }

    override fun updatePlayType(playType: Int) {
        super.updatePlayType(playType)
    }

    override fun show() {
        super.show()
        val pointList = arrayListOf<ShortPointSeekBar.PointParams>()
        if (mTXPlayKeyFrameDescInfos != null && mVodController != null && mSeekBarProgress != null) {
            for (info in mTXPlayKeyFrameDescInfos!!) {
                val desPos = info.time
                // Maps time onto the seek-bar range: time 30 of duration 120 with max 100 gives
                // ratio 0.25 and position 25.
                val desRatio = desPos / mVodController!!.getDuration()
                val pos = (desRatio * mSeekBarProgress!!.max).toInt()
                pointList.add(ShortPointSeekBar.PointParams(pos, Color.WHITE))
            }
        }
        // Set even when the list is empty, so points from an earlier list are cleared.
        mSeekBarProgress?.setPointList(pointList)
    }

    override fun onQualitySelect(quality: TCVideoQulity) {
        mVodController?.onQualitySelect(quality)
    }

    fun updateVideoQulity(videoQulity: TCVideoQulity) {
        mDefaultVideoQuality = videoQulity
    }


    override fun onSpeedChange(speedLevel: Float) {
        mVodController?.onSpeedChange(speedLevel)
    }

    override fun onMirrorChange(isMirror: Boolean) {
        mVodController?.onMirrorChange(isMirror)
    }

    override fun onHWAcceleration(isAccelerate: Boolean) {
        mVodController?.onHWAcceleration(isAccelerate)
    }

    override fun onToggleControllerView() {
        super.onToggleControllerView()
    }


}
