/*
 * Shows four motion effects as a horizontal list, and each one is applied by holding its item
 * down. On press, playback starts, the editor starts the effect at the progress controller's
 * current time, and a coloured mark begins on a progress bar that this fragment adds to the
 * activity's progress controller. On release, playback pauses, the mark ends and the editor stops
 * the effect at the new current time. The cancel button undoes the last mark and the last editor
 * effect, or hands control back to the activity through showFragment when there are no marks.
 * mIsOnTouch and mStartMark are shared by every item's listener and keep each press paired with
 * its release.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.shortvedio.LunTanShortVedioEditActivity
import com.landario.zhuyitong.shortvedio.utils.TCVideoEditerWrapper
import com.landario.zhuyitong.shortvedio.view.ColorfulProgress
import com.landario.zhuyitong.shortvedio.view.VideoProgressController
import com.landario.zhuyitong.util.UIUtils
import com.tencent.liteav.basic.log.TXCLog
import com.tencent.ugc.TXVideoEditer

/**
 * 动作特效
 */
class TCMotionFragment : Fragment() {

    /**
     * Taken from the shared TCVideoEditerWrapper in onViewCreated; receives every start, stop and
     * delete of an effect.
     */
    private var mTXVideoEditer: TXVideoEditer? = null
    /**
     * Belongs to the host activity; supplies the current time and the display width, and stays
     * null until onViewCreated runs.
     */
    private var mActivityVideoProgressController: VideoProgressController? = null // 视频进度控制
    private lateinit var adapter: DefaultRecyclerAdapter<Int>
    /**
     * Built in initViews and attached to the activity's controller; its markListSize decides both
     * the cancel label and what the cancel click does.
     */
    private var mColorfulProgress: ColorfulProgress? = null // 标识私有特效
    /**
     * Set to true only when pressMotion gets past the preview-finished check, so upMotion can tell
     * whether a release has a started effect to stop.
     */
    private var mStartMark = false
    private var mVideoDuration: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_motion, container, false)
    }

    /**
     * The editor and controller must be set before initViews, which dereferences them with !!; the
     * cast throws if the host is not LunTanShortVedioEditActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        SlDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        val txVideoEditerWrapper = TCVideoEditerWrapper.getInstance()
        mTXVideoEditer = txVideoEditerWrapper.editer
        mVideoDuration = txVideoEditerWrapper.txVideoInfo.duration
        mActivityVideoProgressController =
            (activity as LunTanShortVedioEditActivity?)!!.videoProgressViewController

        initViews(view)
    }

    /**
     * The bar lives in the activity's controller, not in this fragment's layout, so it has to be
     * hidden and shown by hand along with the fragment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        SlDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
        mColorfulProgress?.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    private fun initViews(view: View) {
        view.findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // Items 0 to 3 are only keys for setData, which binds a GIF, a background selector, a
        // label and a touch listener to each one; item 0 passes effect type 1, item 1 passes type
        // 0, and items 2 and 3 pass their own number.
        adapter = DefaultRecyclerAdapter(
            R.layout.layout_vedio_edit_item,
            listOf(0, 1, 2, 3),
            object : DefaultRecyclerAdapter.BaseAdapterInterface<Int> {
                override fun setData(v: View, item: Int, layoutPosition: Int, itemViewType: Int) {
                when (item) {
                    0 -> {
                        Glide.with(this@TCMotionFragment).asGif()
                            .apply(MyGlideOption.OPTION_CIRCLE)
                            .load(R.drawable.ani_dd).into(v.findViewById<ImageView>(R.id.iv_logo))
                        v.findViewById<View>(R.id.v_bg)
                            .setBackgroundResource(R.drawable.video_edit_dd_selector)
                        v.findViewById<TextView>(R.id.tv_text).text =
                            "抖动"
                        v.findViewById<View>(R.id.v_bg)
                            .setOnTouchListener { v, event ->
                                if (mIsOnTouch && event.action == MotionEvent.ACTION_DOWN) {
                                    return@setOnTouchListener true
                                }
                                if (event.action == MotionEvent.ACTION_DOWN) {
                                    pressMotion(1)
                                    mIsOnTouch = true
                                }

                                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                                    // 按住超过 300ms 才算长按
                                    val isLongPress = event.eventTime - event.downTime > 300L
                                    // upMotion runs before the length check, so a short tap still
                                    // stops and keeps whatever pressMotion started; for example, a
                                    // down at 1000 ms and an up at 1250 ms gives 250, which is not
                                    // over 300, so the hint toast is shown as well.
                                    upMotion(1)
                                    if (!isLongPress) {
                                        UIUtils.showToastSafe("长按添加效果")
                                    }
                                    // Cleared on both UP and CANCEL so that a gesture taken over
                                    // by a parent does not block later presses.
                                    mIsOnTouch = false
                                }
                                // Every event is consumed, so this view keeps getting the events
                                // of its gesture up to ACTION_UP or ACTION_CANCEL.
                                return@setOnTouchListener true
                            }
                    }
                    1 -> {
                        // Same binding as item 0, but this item passes effect type 0 to
                        // pressMotion and upMotion.
                        Glide.with(this@TCMotionFragment).asGif()
                            .apply(MyGlideOption.OPTION_CIRCLE)
                            .load(R.drawable.ani_hj).into(v.findViewById<ImageView>(R.id.iv_logo))
                        v.findViewById<View>(R.id.v_bg)
                            .setBackgroundResource(R.drawable.video_edit_hj_selector)
                        v.findViewById<TextView>(R.id.tv_text).text =
                            "幻觉"
                        v.findViewById<View>(R.id.v_bg)
                            .setOnTouchListener { v, event ->
                                if (mIsOnTouch && event.action == MotionEvent.ACTION_DOWN) {
                                    return@setOnTouchListener true
                                }
                                if (event.action == MotionEvent.ACTION_DOWN) {
                                    pressMotion(0)
                                    mIsOnTouch = true
                                }

                                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                                    val isLongPress = event.eventTime - event.downTime > 300L
                                    upMotion(0)
                                    if (!isLongPress) {
                                        UIUtils.showToastSafe("长按添加效果")
                                    }
                                    mIsOnTouch = false
                                }
                                return@setOnTouchListener true
                            }
                    }
                    2 -> {
                        // Same binding as the other items, with effect type 2.
                        Glide.with(this@TCMotionFragment).asGif()
                            .apply(MyGlideOption.OPTION_CIRCLE)
                            .load(R.drawable.ani_yx).into(v.findViewById<ImageView>(R.id.iv_logo))
                        v.findViewById<View>(R.id.v_bg)
                            .setBackgroundResource(R.drawable.video_edit_yx_selector)
                        v.findViewById<TextView>(R.id.tv_text).text =
                            "夜行"
                        v.findViewById<View>(R.id.v_bg)
                            .setOnTouchListener { v, event ->
                                if (mIsOnTouch && event.action == MotionEvent.ACTION_DOWN) {
                                    return@setOnTouchListener true
                                }
                                if (event.action == MotionEvent.ACTION_DOWN) {
                                    pressMotion(2)
                                    mIsOnTouch = true
                                }

                                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                                    val isLongPress = event.eventTime - event.downTime > 300L
                                    upMotion(2)
                                    if (!isLongPress) {
                                        UIUtils.showToastSafe("长按添加效果")
                                    }
                                    mIsOnTouch = false
                                }
                                return@setOnTouchListener true
                            }
                    }
                    3 -> {
                        // Same binding as the other items, with effect type 3.
                        Glide.with(this@TCMotionFragment).asGif()
                            .apply(MyGlideOption.OPTION_CIRCLE)
                            .load(R.drawable.ani_lhcq).into(v.findViewById<ImageView>(R.id.iv_logo))
                        v.findViewById<View>(R.id.v_bg)
                            .setBackgroundResource(R.drawable.video_edit_lh_selector)
                        v.findViewById<TextView>(R.id.tv_text).text =
                            "灵魂出窍"
                        v.findViewById<View>(R.id.v_bg)
                            .setOnTouchListener { v, event ->
                                if (mIsOnTouch && event.action == MotionEvent.ACTION_DOWN) {
                                    return@setOnTouchListener true
                                }
                                if (event.action == MotionEvent.ACTION_DOWN) {
                                    pressMotion(3)
                                    mIsOnTouch = true
                                }

                                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                                    val isLongPress = event.eventTime - event.downTime > 300L
                                    upMotion(3)
                                    if (!isLongPress) {
                                        UIUtils.showToastSafe("长按添加效果")
                                    }
                                    mIsOnTouch = false
                                }
                                return@setOnTouchListener true
                            }
                    }
                }
                }
            })
        view.findViewById<RecyclerView>(R.id.rv).adapter = adapter

        //标识私有特效的进度条
        mColorfulProgress = ColorfulProgress(context)
        // The width matches the thumbnail list's display width so the marks line up with the
        // thumbnails in the activity's progress view.
        mColorfulProgress!!.setWidthHeight(
            mActivityVideoProgressController!!.thumbnailPicListDisplayWidth,
            resources.getDimensionPixelOffset(R.dimen.video_progress_height)
        )
        // Once added, the controller shows this bar; onHiddenChanged later toggles its visibility.
        mActivityVideoProgressController!!.addColorfulProgress(mColorfulProgress)

        view.apply {
            // Shows "返回" when no marks exist and "撤销" when there is something to undo.
            findViewById<TextView>(R.id.time_tv_cancel).text =
                if (mColorfulProgress != null && mColorfulProgress!!.markListSize == 0) "返回" else "撤销"
        }
        view.findViewById<LinearLayout>(R.id.ll_cancle).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it);
            // With marks present, a click undoes one effect; otherwise it calls the activity's
            // showFragment with null.
            if (mColorfulProgress!!.markListSize != 0) {
                deleteLastMotion()
            } else {
                (activity as LunTanShortVedioEditActivity?)!!.showFragment(
                    null,
                    "动作特效"
                )
            }
        }
    }

    /**
     * 删除上一个特效
     */
    private fun deleteLastMotion() {
        // deleteLastMark returns the removed mark or null; when a mark comes back, the progress
        // and the preview both seek to its start time, so the view shows where the removed effect
        // began.
        val mark = mColorfulProgress!!.deleteLastMark()
        if (mark != null) {
            val startTimeMs = mark.startTimeMs
            mActivityVideoProgressController!!.setCurrentTimeMs(startTimeMs)
            (activity as LunTanShortVedioEditActivity?)!!.previewAtTime(startTimeMs)
        }
        // The editor's last effect is deleted even when no mark was returned.
        mTXVideoEditer!!.deleteLastEffect()
        //变更文案
        view?.let {
            // The label is refreshed after the deletion, so removing the last mark switches it
            // back to "返回".
            it.findViewById<TextView>(R.id.time_tv_cancel)?.text =
                if (mColorfulProgress!!.markListSize == 0) "返回" else "撤销"
        }
    }

    /**
     * 按下开始添加动作特效
     */
    private fun pressMotion(type: Int) {

        // The start time is read when the press happens, before playback is started.
        val startTimeMs = mActivityVideoProgressController!!.currentTimeMs
        // After the preview has finished, the press is ignored and mStartMark stays false, so the
        // matching upMotion does nothing.
        if ((activity as LunTanShortVedioEditActivity?)!!.isPreviewFinish) {
            TXCLog.i(TAG, "pressMotion, preview finished, ignore")
            mStartMark = false
            return
        }
        mStartMark = true

        (activity as LunTanShortVedioEditActivity?)!!.playVideo(true)
        mTXVideoEditer!!.startEffect(type, startTimeMs)
        if (type == 0) {
            mColorfulProgress!!.startMark(resources.getColor(R.color.spirit_out_color_press))
        } else if (type == 1) {
            mColorfulProgress!!.startMark(resources.getColor(R.color.screen_split_press))
        } else if (type == 2) {
            mColorfulProgress!!.startMark(resources.getColor(R.color.dark_illusion_press))
        } else if (type == 3) {
            mColorfulProgress!!.startMark(resources.getColor(R.color.light_wave_press))
        }
    }

    /**
     * This flag is shared by all four item listeners, so only one press at a time is allowed
     * across the whole list.
     */
    private var mIsOnTouch = false

    /**
     * 抬起停止添加动作特效
     */
    private fun upMotion(type: Int) {
        // Skips a release whose press was ignored, so an effect that never started is not paused,
        // ended or stopped.
        if (!mStartMark) {
            return
        }
        (activity as LunTanShortVedioEditActivity?)!!.pausePlay()

        mColorfulProgress!!.endMark()
        val endTimeMs = mActivityVideoProgressController!!.currentTimeMs
        mTXVideoEditer!!.stopEffect(type, endTimeMs)

        view?.let {
            // A mark now exists, so the cancel label switches to undo.
            it.findViewById<TextView>(R.id.time_tv_cancel)?.text = "撤销"
        }
    }

    companion object {
        private const val TAG = "TCMotionFragment"
    }

    override fun onResume() {
        // Resume is reported to the analytics helper after the framework call.
        super.onResume()
        SlDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Visibility changes are reported to the analytics helper after the framework call.
        super.setUserVisibleHint(isVisibleToUser)
        SlDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
