/*
 * Shows an overlay that starts hidden and holds the current time, the total time and an optional
 * preview thumbnail for seeking. Each show() makes it visible and posts the single HideRunnable
 * after `duration` milliseconds, replacing any hide still pending, so repeated calls push the hide
 * back. hide() cancels that task and clears the thumbnail at once.
 */
package com.renromex.lib.view.shortplay

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.renromex.lib.databinding.ShortVideoProgressLayoutBinding
import com.renromex.lib.viewbinding.ViewBindingDelegate

/**
 * 播放进度界面
 *
 * 提供拖动SeekBar时的预览图
 *
 */
class ShortVideoProgressLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var mHideRunnable: HideRunnable? = null

    val binding by ViewBindingDelegate(ShortVideoProgressLayoutBinding::class.java, this)
    /**
     * Delay in milliseconds before the posted hide runs; the default 1000 hides the overlay one
     * second after the last show().
     */
    private var duration = 1000

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        visibility = GONE
        mHideRunnable = HideRunnable()
    }

    fun show() {
        visibility = VISIBLE
        // Removing first keeps at most one pending hide, so calls during a drag postpone it
        // instead of stacking several.
        removeCallbacks(mHideRunnable)
        postDelayed(mHideRunnable, duration.toLong())
    }

    fun setTimeText(current: String?, duration: String?) {
        binding.tvCurrent.setText(current)
        binding.tvDuration.setVisibility(if (!duration.isNullOrBlank()) VISIBLE else GONE)
        binding.tvDuration.setText(duration)
        // tvDuration hides on blank text but tvF hides only on null or empty, so a duration of
        // spaces hides tvDuration and leaves tvF visible.
        binding.tvF.setVisibility(if (duration.isNullOrEmpty()) GONE else VISIBLE)
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun setThumbnail(bitmap: Bitmap?) {
        binding.progressIvThumbnail.setImageBitmap(bitmap)
        binding.progressIvThumbnail.setVisibility(VISIBLE)
    }

    fun hide() {
        removeCallbacks(mHideRunnable)
        // Clearing the bitmap keeps the hidden view from holding the last preview image.
        binding.progressIvThumbnail.setImageBitmap(null)
        binding.progressIvThumbnail.setVisibility(GONE)
        visibility = GONE
    }

    fun setProgress(progress: Int) {
    }

    fun setProgressVisibility(visibility: Boolean) {
    }

    private inner class HideRunnable : Runnable {
        /**
         * Performs the same reset as hide() without removing callbacks, since this is the callback
         * that is running.
         */
        override fun run() {
            binding.progressIvThumbnail.setImageBitmap(null)
            binding.progressIvThumbnail.setVisibility(GONE)
            visibility = GONE
        }
    }

    companion object {
        private const val TAG = "SuperPlayerProgressLayout"
    }
}
