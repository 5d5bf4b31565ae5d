/*
 * Drives the compact controls for short videos by handing the bound seek bar, loading indicator
 * and gesture progress layout to the shared base controller fields. While the user drags the seek
 * bar, the controls are hidden and the bar grows with a larger thumb. When the drag ends, the
 * controls are shown again and the bar returns to the look recorded in seekbarSize.
 * updatePlayState chooses between the slim bar without a thumb and the taller bar with a thumb,
 * and records that choice. Control actions go to mVodController only when one is set.
 */
package com.renromex.lib.view.shortplay

import android.content.Context
import android.util.AttributeSet
import android.view.View
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.R
import com.renromex.lib.databinding.ShortVodControllerSmallBinding
import com.renromex.lib.viewbinding.ViewBindingDelegate
import com.freddy.silhouette.ext.getDp
import com.tencent.liteav.basic.log.TXCLog

class ShortVodControllerSmall @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShortVodControllerBase(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ShortVodControllerSmall"
    }

    val binding by ViewBindingDelegate(ShortVodControllerSmallBinding::class.java, this)
    override var isSingleTapPause: Boolean = false
    override var needPlayShow: Boolean = false

    /**
     * Holds the look last applied by updatePlayState: 54 for the slim bar, 60 for the bar with a
     * thumb, and 0 before any call; onStopTrackingTouch reads it to restore the bar after a drag.
     */
    var seekbarSize: Int = 0
    override fun onShow() {
        binding.rlNomorl.visibility = View.VISIBLE
    }

    override fun onHide() {
        binding.rlNomorl.visibility = View.GONE
    }

    init {
        // Cleared before the views are bound; isSingleTapPause is then set to true, which replaces
        // its false initializer.
        mHideViewRunnable = null
        initViews()
        isSingleTapPause = true
    }

    private fun initViews() {
        mSeekBarProgress = binding.seekbarProgress
        mSeekBarProgress!!.progress = 0
        mSeekBarProgress!!.max = 100
        mPbLiveLoading = binding.pbLive
        mSeekBarProgress!!.setOnSeekBarChangeListener(this)
        mGestureVideoProgressLayout = binding.videoProgressLayout
        binding.llToFull.setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            fullScreen()
        }
    }

    override fun onProgressChanged(seekBar: ShortPointSeekBar, progress: Int, isFromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, isFromUser)

    }

    override fun onStartTrackingTouch(seekBar: ShortPointSeekBar) {
        super.onStartTrackingTouch(seekBar)
        // For the drag, the controls are hidden and the bar grows to 70dp with a 12dp thumb.
        hide()
        binding.seekbarProgress.setThumbDrawable(
            context.resources.getDrawable(R.drawable.vedio_thumb_v), 12.getDp().toFloat()
        )
        binding.seekbarProgress.layoutParams.height = 70.getDp()
    }

    override fun onStopTrackingTouch(seekBar: ShortPointSeekBar) {
        super.onStopTrackingTouch(seekBar)
        show()
        // Any value other than 60, including the initial 0, gives the slim 54dp bar without a
        // thumb.
        if (seekbarSize == 60) {
            binding.seekbarProgress.setThumbDrawable(
                context.resources.getDrawable(R.drawable.vedio_thumb_r), 6.getDp().toFloat()
            )
            binding.seekbarProgress.layoutParams.height = 60.getDp()
        } else {
            binding.seekbarProgress.setThumbDrawable(null, 1.getDp().toFloat())
            binding.seekbarProgress.layoutParams.height = 54.getDp()
        }
    }


    private fun backToLive() {
        if (mVodController != null) {
            mVodController!!.resumeLive()
        }
    }

    private fun onBack() {
        if (mVodController != null) {
            mVodController!!.onBackPress(1)
        }
    }
    private fun onShare(view: View) {
        TXCLog.e(TAG, "onShare")
        if (mVodController != null) {
            mVodController!!.onShare(view)
        }
    }

    private fun fullScreen() {
        if (mVodController != null) mVodController!!.onRequestPlayMode(2)
    }


    // Started or ended: slim bar without thumb; otherwise the taller bar with a thumb.
    fun updatePlayState(isStart: Boolean, isEnd: Boolean = false) {
        if (isStart || isEnd) {
            // The early returns skip reapplying a look that is already set, and since seekbarSize
            // starts at 0, the first call always applies one. For example, with both flags false
            // and seekbarSize at 54, the bar switches to 60dp with the 6dp thumb.
            if (seekbarSize == 54) return
            seekbarSize = 54
            binding.seekbarProgress.setThumbDrawable(null, 1.getDp().toFloat())
            binding.seekbarProgress.layoutParams.height = 54.getDp()
        } else {
            if (seekbarSize == 60) return
            seekbarSize = 60
            binding.seekbarProgress.setThumbDrawable(
                context.resources.getDrawable(R.drawable.vedio_thumb_r), 6.getDp().toFloat()
            )
            binding.seekbarProgress.layoutParams.height = 60.getDp()
        }
    }
}
