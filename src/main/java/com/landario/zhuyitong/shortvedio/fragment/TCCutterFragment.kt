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
 * 剪辑：两个滑块选出视频保留的部分。区间存在 TCVideoEditerWrapper 里并交给编辑器；上面一行显示已读出的缩略图。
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
     * 结尾至少比开头晚 1 毫秒。新的区间存起来，交给编辑器，并从开头播放。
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
     * 用已读出的帧重建缩略图行。view 还没创建时什么也不做。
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
