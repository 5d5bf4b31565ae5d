/*
 * Implements a horizontal seek bar as a RelativeLayout whose thumb is a child image button, moved
 * by changing its left and top margins. A progress value set from code is clamped to 0..max and
 * stored. On the next draw, calProgressDis and changeThumbPos are posted, and they turn that value
 * into a thumb position. Touch input runs the other way: a down event starts a drag and centres
 * the thumb on the finger, each move shifts the thumb by the finger's delta, clamps it to the
 * track and turns its left edge back into progress, and up or cancel ends the drag. The listener
 * hears drag start, every changed value and drag stop.
 */
package com.renromex.lib.view.shortplay

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import com.renromex.lib.R
import com.freddy.silhouette.ext.getDp
import com.freddy.silhouette.widget.button.SleImageButton
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

class SelectVideoFmSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * 最大值
     */
    var max: Int = 100

    /**
     * 当前值
     */
    private var mCurrentProgress = 0

    /**
     * 是否按下
     */
    private var mIsOnDrag = false

    /**
     * 移动的长度滑块一半的长度+其中一端
     */
    private var mHalfDrawableWidth = 0

    /**
     * 控件的宽度
     */
    private var mWidth = 0

    /**
     * 控件的高度
     */
    private var mHeight = 0
    /**
     * Finger delta from the last drag move. While it is non-zero, the next calProgressDis keeps
     * the dragged thumb position instead of recomputing it from progress, and then clears it.
     */
    private var mCurrentLeftOffset = 0f
    /**
     * Latest touch x in this view's coordinates, or -1 when no touch is in progress (set in init
     * and on up or cancel).
     */
    var eventX: Float = 0f

    /**
     * Created lazily by addThumbView and reused afterwards; detaching it from the layout does not
     * clear this reference.
     */
    var mThumbView: SleImageButton? = null
    private var mThumbTop = 0f
    /**
     * Thumb edges in pixels inside this view; mThumbRight is kept equal to mThumbLeft +
     * mThumbWidth.
     */
    private var mThumbLeft = 0f
    private var mThumbRight = 0f
    private var mThumbWidth = 0f
    /**
     * Track bounds. The thumb snaps to an end once it comes within mHalfDrawableWidth of one of
     * these.
     */
    private var mSeekBarLeft = 0
    private var mSeekBarRight = 0
    /**
     * Width used as the progress scale in callbackProgress; set in onSizeChanged.
     */
    private var mViewEnd = 0

    /**
     * The thumb is detached and re-added through addThumbView, so it returns as the last child.
     * With needThumbLeft the inset becomes half the drawable's intrinsic width, otherwise it is
     * zero; for example, a 40 px wide drawable gives 20 px at each end. mWidth is 0 before the
     * first onSizeChanged, which then recomputes these bounds.
     */
    fun setThumbDrawable(
        drawable: Drawable?,
        mBarHeightPx: Float? = null,
        needThumbLeft: Boolean = false
    ) {
        mThumbView?.let {
            removeView(it)
        }
        if (needThumbLeft) {
            mHalfDrawableWidth = if (drawable != null) drawable.intrinsicWidth / 2 else 0
        } else {
            mHalfDrawableWidth = 0
        }
        mSeekBarLeft = mHalfDrawableWidth
        mSeekBarRight = mWidth - mSeekBarLeft
        addThumbView()
        mThumbView?.setImageDrawable(drawable)
        invalidate()
    }

    /**
     * Outside a drag, a new value is clamped (150 with max 100 becomes 100), reported with
     * fromUser false, and the view is invalidated so that onDraw moves the thumb. While a drag is
     * active, the assignment is ignored entirely.
     */
    var progress: Int
        get() {
            return mCurrentProgress
        }
        set(value) {
            var tmpValue = value
            if (tmpValue < 0) {
                tmpValue = 0
            }
            if (tmpValue > max) {
                tmpValue = max
            }
            if (!mIsOnDrag) {
                callbackProgressInternal(tmpValue, false)
                mCurrentProgress = tmpValue
                invalidate()
            }
        }

    /**
     * Only the margins are written here; the thumb moves when the parent next lays it out with
     * these params.
     */
    private fun changeThumbPos() {
        mThumbView?.let {
            Log.d(TAG, "changeThumbPos:mThumbLeft:$mThumbLeft")
            val layoutParams = it.layoutParams as LayoutParams
            layoutParams.leftMargin = mThumbLeft.toInt()
            layoutParams.topMargin = mThumbTop.toInt()
            it.layoutParams = layoutParams
        }
    }

    /**
     * Pressing widens the thumb by 10dp and shifts it 5dp left and 5dp up, so it grows around its
     * centre, and sets its height to 66dp instead of 56dp; releasing reverses each step. The
     * changes are relative, so calls must alternate true and false or the width drifts. After
     * resizing, the same end snapping as in handleMoveEvent keeps the thumb on the track.
     */
    fun pressThumb(isPress: Boolean) {
        addThumbView()
        mThumbView?.let {
            mThumbWidth = if (isPress) mThumbWidth + getDp(10) else mThumbWidth - getDp(10)
            mThumbLeft += if (isPress) -getDp(5) else getDp(5)
            mThumbRight = mThumbLeft + mThumbWidth
            mThumbTop += if (isPress) -getDp(5) else getDp(5)
            if (mThumbRight - mHalfDrawableWidth <= mSeekBarLeft) {
                mThumbLeft = 0f
                mThumbRight = 0f + mThumbWidth
            }
            if (mThumbLeft + mHalfDrawableWidth >= mSeekBarRight) {
                mThumbRight = mWidth.toFloat()
                mThumbLeft = mWidth - mThumbWidth
            }
            val layoutParams = it.layoutParams as LayoutParams
            layoutParams.width = mThumbWidth.toInt()
            layoutParams.height = if (isPress) {
                getDp(66)
            } else {
                getDp(56)
            }
            layoutParams.leftMargin = mThumbLeft.toInt()
            layoutParams.topMargin = mThumbTop.toInt()
            it.layoutParams = layoutParams
            mSeekBarLeft = mHalfDrawableWidth
            mSeekBarRight = mWidth - mSeekBarLeft
            Log.d(TAG, "pressThumb:isPress:$isPress,mThumbLeft:$mThumbLeft")
        }
    }

    /**
     * Detaches the thumb but keeps mThumbView, so addThumbView or setThumbDrawable can attach the
     * same view again.
     */
    fun removeThumb() {
        mThumbView?.let {
            removeView(it)
        }
    }

    /**
     * The first call builds the thumb with 5dp rounded corners, a 1dp text_color_2 outline, width
     * mThumbWidth and height 56dp, centred vertically. Later calls only re-add it when it is no
     * longer a child.
     */
    fun addThumbView() {
        if (mThumbView == null) {
            mThumbView = SleImageButton(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                strokeColor =
                    ColorStateList.valueOf(resources.getColor(R.color.text_color_2))
                strokeWidth = getDp(1).toFloat()
                shapeAppearanceModel =
                    ShapeAppearanceModel.Builder().setAllCorners(CornerFamily.ROUNDED, getDp(5).toFloat())
                        .build()
            }
            mThumbView?.layoutParams = LayoutParams(
                mThumbWidth.toInt(),
                getDp(56)
            ).apply {
                addRule(CENTER_VERTICAL)
            }
            addView(mThumbView)
        } else {
            if (indexOfChild(mThumbView) == -1) {
                addView(mThumbView)
            }
        }
    }

    /**
     * view宽高改变时调用
     *
     * @param w    宽
     * @param h    高
     * @param oldw 原始宽
     * @param oldh 原始高
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d(TAG, "onSizeChanged")
        mWidth = w
        mHeight = h
        // Both track bounds depend on the width, so they are recomputed here.
        mSeekBarLeft = mHalfDrawableWidth
        mSeekBarRight = mWidth - mSeekBarLeft
        mViewEnd = w
    }

    init {
        // A ViewGroup skips onDraw by default, and onDraw is what repositions the thumb from
        // progress, so drawing is switched on.
        setWillNotDraw(false)
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.FmSeekBar,
            0, 0
        )
        mThumbWidth =
            array.getDimension(R.styleable.FmSeekBar_fsb_thumbWidth, getDp(56).toFloat())
        // The starting inset is half of the thumb width plus 10dp; for example, a 168 px thumb
        // with 10dp = 30 px gives 99 px. setThumbDrawable replaces this value.
        mHalfDrawableWidth = (mThumbWidth.toInt() + getDp(10)) / 2
        mCurrentProgress = array.getInt(R.styleable.FmSeekBar_fsb_progress, 0)
        max = array.getInt(R.styleable.FmSeekBar_fsb_max, 100)
        array.recycle()
        addThumbView()
        eventX = -1f
    }

    /**
     * Maps progress to the thumb's left edge over the free width mWidth − mThumbWidth; for
     * example, width 600, thumb 60 and progress 50 of 100 give 270. The mapping is skipped right
     * after a drag move, while mCurrentLeftOffset is non-zero. mLastX is set to the same left
     * value.
     */
    private fun calProgressDis() {
        val dPro: Float = max * 1.0f
        val lenghtWidth = (mWidth - mThumbWidth) * (mCurrentProgress * 1.0f / dPro)
        if (mCurrentLeftOffset == 0f) {
            mThumbLeft = lenghtWidth
            mLastX = mThumbLeft
        }
        mCurrentLeftOffset = 0f
        mThumbRight = mThumbLeft + mThumbWidth
        Log.d(TAG, "calProgressDis:mThumbLeft:" + mThumbLeft + "，mCurrentProgress=" + mCurrentProgress)
    }

    private fun addThumbAndPointViews() {
        // Posting moves the calculation and the margin change out of the draw pass and onto the
        // view's message queue.
        post {
            calProgressDis()
            changeThumbPos()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // During a drag, handleMoveEvent places the thumb itself, so a redraw must not pull it
        // back to the stored progress.
        if (mIsOnDrag) return
        addThumbAndPointViews()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled bar does not consume the gesture.
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> return handleDownEvent(event)
            MotionEvent.ACTION_MOVE -> return handleMoveEvent(event)
            MotionEvent.ACTION_UP -> return handleUpEvent(event)
            // Cancel is handled like a lift, so an interrupted drag still reports
            // onStopTrackingTouch.
            MotionEvent.ACTION_CANCEL -> return handleUpEvent(event)
            else -> return false
        }
    }

    /**
     * 处理离开事件
     *
     * @param event 事件
     */
    private fun handleUpEvent(event: MotionEvent): Boolean {
        val eventX = event.x
        val eventY = event.y
        Log.d(TAG, "handleUpEvent: " + eventX)
        // eventX goes back to -1 to mark that no finger is down. The handler returns true only
        // when a drag was active.
        this.eventX = -1f
        return if (mIsOnDrag) {
            mIsOnDrag = false
            if (mListener != null) {
                mListener!!.onStopTrackingTouch(this)
            }
            true
        } else {
            mIsOnDrag = false
            false
        }
    }

    /**
     * Finger x at the previous move; the next move shifts the thumb by the difference from it.
     */
    private var mLastX = 0f

    /**
     * 处理移动事件
     *
     * @param event 事件
     */
    private fun handleMoveEvent(event: MotionEvent): Boolean {
        val eventX = event.x
        Log.d(TAG, "handleMoveEvent: $eventX,mThumbLeft:$mThumbLeft")
        this.eventX = eventX
        //如果在按下并且能左右移动的情况下
        if (mIsOnDrag) {
            // The thumb moves by the finger's delta rather than jumping to the finger, so any grab
            // offset is kept.
            mCurrentLeftOffset = eventX - mLastX
            mThumbLeft += mCurrentLeftOffset
            mThumbRight = mThumbLeft + mThumbWidth
            //向左移动的最小距离
            if (mThumbRight - mHalfDrawableWidth <= mSeekBarLeft) {
                // The thumb snaps to 0 once its right edge is at or below 2 × mHalfDrawableWidth;
                // with an inset of 40 and a thumb of 60, any left ≤ 20 becomes 0.
                mThumbLeft = 0f
                mThumbRight = 0f + mThumbWidth
            }
            //向右移动的最大距离
            if (mThumbLeft + mHalfDrawableWidth >= mSeekBarRight) {
                // The thumb snaps to the end once its left edge reaches mWidth − 2 ×
                // mHalfDrawableWidth; with width 600, inset 40 and thumb 60, any left ≥ 520
                // becomes 540.
                mThumbRight = mWidth.toFloat()
                mThumbLeft = mWidth - mThumbWidth
            }
            Log.d(TAG, "handleMoveEvent1: $eventX,mThumbLeft:$mThumbLeft")
            //改变拖动块位置
            changeThumbPos()
            callbackProgress()
            // Updated only after the thumb is placed, so the next delta is measured from this
            // event.
            mLastX = eventX
            return true
        }
        return false
    }

    /**
     * 回调结果
     */
    private fun callbackProgress() {
        // The snapped ends map straight to 0 and max. Otherwise the left edge is scaled over
        // mViewEnd − 2 × inset; for example, viewEnd 600, inset 38 and left 262 give 262 / 524 ×
        // 100 = 50. Results above max are cut to max.
        if (mThumbLeft == 0f) {   //为零时位置在开始处
            callbackProgressInternal(0, true)
        } else if (mThumbRight == mWidth.toFloat()) {     //滑块右边缘位置等于控件终点
            callbackProgressInternal(max, true)
        } else if (mHalfDrawableWidth + mThumbLeft >= mViewEnd) {
            callbackProgressInternal(max, true)
        } else {
            val progress: Int =
                (mThumbLeft / (mViewEnd - mHalfDrawableWidth * 2) * 1.0f * max).toInt()
            callbackProgressInternal(
                if (progress > max) {
                    max
                } else {
                    progress
                }, true
            )
        }
    }

    /**
     * 代码集中处理回调结果
     *
     * @param progress   进度
     * @param isFromUser 是否用户触发
     */
    private fun callbackProgressInternal(progress: Int, isFromUser: Boolean) {
        // A value equal to the current one causes no callback, so the listener never gets the same
        // progress twice in a row.
        if (mCurrentProgress == progress) {
            return
        }
        Log.d(TAG, "callbackProgressInternal:progress:" + progress)
        mCurrentProgress = progress
        if (mListener != null) {
            mListener!!.onProgressChanged(this, progress, isFromUser)
        }
    }

    /**
     * 处理按下事件
     *
     * @param event 事件
     */
    private fun handleDownEvent(event: MotionEvent): Boolean {
        // A down event that arrives while a drag is already active is not handled.
        if (mIsOnDrag) {
            return false
        }
        val eventX = event.x
        this.eventX = eventX
        if (mListener != null) {
            mListener!!.onStartTrackingTouch(this)
        }
        mIsOnDrag = true
        mLastX = eventX
        // The thumb is centred under the finger. Because mLastX equals the finger x, the following
        // handleMoveEvent sees a zero delta, so it applies only the clamping, repositioning and
        // progress report.
        mThumbLeft = eventX - mThumbWidth / 2
        Log.d(TAG, "handleDownEvent: $eventX,$mThumbLeft")
        handleMoveEvent(event)
        return true
    }

    /**
     * 滑动监听listener
     */
    private var mListener: OnSeekBarChangeListener? = null

    /**
     * 设置监听器
     *
     * @param listener 设置监听器
     */
    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        // Replaces any earlier listener; passing null stops all callbacks.
        mListener = listener
    }

    /**
     * 进度条改变监听器
     */
    interface OnSeekBarChangeListener {
        /**
         * 进度发生改变
         *
         * @param seekBarView FmSeekBar控件
         * @param progress    进度
         * @param fromUser    是否来自用户
         */
        fun onProgressChanged(
            seekBarView: SelectVideoFmSeekBar,
            progress: Int,
            fromUser: Boolean
        )

        /**
         * 触碰开始
         *
         * @param seekBarView FmSeekBar控件
         */
        fun onStartTrackingTouch(seekBarView: SelectVideoFmSeekBar?)

        /**
         * 触碰结束
         *
         * @param seekBarView FmSeekBar控件
         */
        fun onStopTrackingTouch(seekBarView: SelectVideoFmSeekBar?)
    }

    companion object {
        private const val TAG = "FmSeekBar"
    }
}
