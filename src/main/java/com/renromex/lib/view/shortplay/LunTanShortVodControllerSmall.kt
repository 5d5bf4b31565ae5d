/*
 * Compact short-video player controller: it binds its layout, passes the seek bar, loading
 * indicator and gesture progress layout to the base controller's fields, and sends full-screen
 * taps to mVodController. The seek bar has two looks: a 54dp bar with no thumb when playback
 * starts or ends, and a 60dp bar with a 6dp thumb otherwise. Dragging grows it to 70dp.
 */
package com.renromex.lib.view.shortplay

import android.content.Context
import android.util.AttributeSet
import android.view.View
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.R
import com.renromex.lib.databinding.ShortVodControllerSmallLuntanBinding
import com.renromex.lib.viewbinding.ViewBindingDelegate
import com.freddy.silhouette.ext.getDp
import com.tencent.liteav.basic.log.TXCLog

class LunTanShortVodControllerSmall @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ShortVodControllerBase(context, attrs, defStyleAttr) {
    val binding by ViewBindingDelegate(ShortVodControllerSmallLuntanBinding::class.java, this)
    override var isSingleTapPause = false
    override var needPlayShow: Boolean = false
        set(value) { field = value }
        get() = field

    init {
        mHideViewRunnable = null
        initViews()
        isSingleTapPause = true
    }

    override fun onShow() {
        binding.rlNomorl.visibility = View.VISIBLE
    }

    override fun onHide() {
        binding.rlNomorl.visibility = View.GONE
    }

    /**
     * Records which seek bar look is active. It is 0 until updatePlayState first runs, then 54 or
     * 60, and onStopTrackingTouch reads it to restore that look after a drag.
     */
    var seekbarSize: Int = 0

    private fun initViews() {
        mSeekBarProgress = binding.seekbarProgress
        mSeekBarProgress!!.progress = 0
        mSeekBarProgress!!.max = 100
        mPbLiveLoading = binding.pbLive
        mSeekBarProgress!!.setOnSeekBarChangeListener(this)
        mGestureVideoProgressLayout = binding.videoProgressLayout
        binding.llToFull.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            fullScreen()
        }

    }

    override fun onProgressChanged(seekBar: ShortPointSeekBar, progress: Int, isFromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, isFromUser)
    }

    override fun onStartTrackingTouch(seekBar: ShortPointSeekBar) {
        super.onStartTrackingTouch(seekBar)
        // While dragging, the overlay is hidden and the bar shows a 12dp thumb.
        // onStopTrackingTouch shows the overlay again.
        hide()
        binding.seekbarProgress.setThumbDrawable(context.resources.getDrawable(R.drawable.vedio_thumb_v), getDp(12).toFloat())
        binding.seekbarProgress.layoutParams.height = getDp(70)
    }

    override fun onStopTrackingTouch(seekBar: ShortPointSeekBar) {
        super.onStopTrackingTouch(seekBar)
        show()
        // If updatePlayState has not run yet, seekbarSize is still 0, so this takes the else
        // branch and applies the 54dp look.
        if (seekbarSize==60) {
            binding.seekbarProgress.setThumbDrawable(context.resources.getDrawable(R.drawable.vedio_thumb_r), getDp(6).toFloat())
            binding.seekbarProgress.layoutParams.height = getDp(60)
        }else{
            binding.seekbarProgress.setThumbDrawable(null, getDp(1).toFloat())
            binding.seekbarProgress.layoutParams.height = getDp(54)
        }
    }


    private fun backToLive() {
        mVodController?.resumeLive()
    }

    private fun onBack() {
        mVodController?.onBackPress(1)
    }

    private fun onShare(view: View?) {
        TXCLog.e(TAG,"onShare")
        mVodController?.onShare(view)
    }

    /**
     * Called only from the full-screen button's click listener set in initViews.
     */
    private fun fullScreen() {
        mVodController?.onRequestPlayMode(2)
    }

    /**
     * The seekbarSize check skips work when the look is already set. For example, calling
     * updatePlayState(false) twice sets the 60dp look only once.
     */
    fun updatePlayState(isStart: Boolean, isEnd: Boolean = false){
        if (isStart || isEnd) {
            if (seekbarSize!= 54) {
                seekbarSize = 54
                binding.seekbarProgress.setThumbDrawable(null, getDp(1).toFloat())
                binding.seekbarProgress.layoutParams.height = getDp(54)
            }
        }else{
            if (seekbarSize!=   60) {
                seekbarSize = 60
                binding.seekbarProgress.setThumbDrawable(context.resources.getDrawable(R.drawable.vedio_thumb_r), getDp(6).toFloat())
                binding.seekbarProgress.layoutParams.height = getDp(60)
            }
        }
    }

    companion object {

        private const val TAG = "ShortVodControllerSmall"
    }


}
