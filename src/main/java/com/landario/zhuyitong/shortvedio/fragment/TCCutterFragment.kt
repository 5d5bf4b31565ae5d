package com.landario.zhuyitong.shortvedio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.landario.zhuyitong.shortvedio.LunTanShortVedioEditActivity
import com.landario.zhuyitong.shortvedio.utils.TCVideoEditerWrapper
import com.landario.zhuyitong.util.getDp

/**
 * 剪辑: two sliders choose the kept part of the video. The range is kept in TCVideoEditerWrapper
 * and handed to the editor; the row above shows the thumbnails read so far.
 */
class TCCutterFragment : Fragment() {
    private var thumbRow: LinearLayout? = null
    private var sbStart: SeekBar? = null
    private var sbEnd: SeekBar? = null

    val cutterStartTime: Long
        get() = TCVideoEditerWrapper.getInstance().cutterStartTime

    val cutterEndTime: Long
        get() = TCVideoEditerWrapper.getInstance().cutterEndTime

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val duration = TCVideoEditerWrapper.getInstance().txVideoInfo?.duration ?: 0L
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        thumbRow = LinearLayout(context)
        root.addView(thumbRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 56.getDp()))
        val listener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onRangeChanged()
            }
        }
        sbStart = SeekBar(context).also {
            it.max = duration.toInt()
            it.progress = cutterStartTime.toInt()
            it.setOnSeekBarChangeListener(listener)
            root.addView(it)
        }
        sbEnd = SeekBar(context).also {
            it.max = duration.toInt()
            it.progress = cutterEndTime.toInt()
            it.setOnSeekBarChangeListener(listener)
            root.addView(it)
        }
        refreshRangeSliderView()
        return root
    }

    /**
     * The end is kept at least 1 ms after the start. The new range is stored, given to the editor
     * and played from its start.
     */
    private fun onRangeChanged() {
        val start = (sbStart?.progress ?: 0).toLong()
        val end = maxOf(start + 1, (sbEnd?.progress ?: 0).toLong())
        val wrapper = TCVideoEditerWrapper.getInstance()
        wrapper.setCutterStartTime(start, end)
        wrapper.editer?.setCutFromTime(start, end)
        (activity as? LunTanShortVedioEditActivity)?.startPlay(start, end)
    }

    /**
     * Rebuilds the thumbnail row from the frames read so far. Does nothing before the view exists.
     */
    fun refreshRangeSliderView() {
        val row = thumbRow ?: return
        row.removeAllViews()
        TCVideoEditerWrapper.getInstance().allThumbnails.forEach { bitmap ->
            val iv = ImageView(row.context)
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            iv.setImageBitmap(bitmap)
            row.addView(iv, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
    }
}
