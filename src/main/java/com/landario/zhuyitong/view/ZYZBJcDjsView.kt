/*
 * Draws a circular progress dial: either a background drawable or a filled disc, then a full
 * background ring, a round-capped arc starting at the top, and the current value followed by "s"
 * in the middle. Sizes, colors and the isDjs mode come from XML attributes once in the
 * constructor, and the paints copy them, so initAttrs must run before initVariable. startDjs sets
 * both the current and total value and schedules a repeating task on a shared Timer. Each tick,
 * through UIUtils.post, lowers mProgress by one and redraws until it reaches zero, then runs the
 * callback. Detaching the view cancels the task and the timer.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils
import java.util.Timer
import java.util.TimerTask

class ZYZBJcDjsView : View {
    private var textColor: Int = 0

    private var textSize: Float = 0f

    private var mCircleColor: Int = 0
    private var mRingColor: Int = 0
    private var mRingBgColor: Int = 0
    private var mRingBgDrawable: Drawable? = null
    private var mStrokeWidth: Float = 0f
    private var mRectBg: Rect? = null


    //圆盘半径
    private var mRadius: Float = 0f
    //圆环半径
    private var mRingRadius: Float = 0f
    private var mXCenter: Float = 0f
    private var mYCenter: Float = 0f
    //圆盘画笔
    private lateinit var mCirclePaint: Paint
    //bg圆环画笔
    private lateinit var mRingPaintBg: Paint
    //圆环画笔
    private lateinit var mRingPaint: Paint
    //文字画笔
    private lateinit var mTextPaint: Paint
    private lateinit var mTextPaint1: Paint

    /**
     * When true the arc shows the elapsed share, (total - progress) / total; when false it shows
     * progress / total.
     */
    private var isDjs = true
    //进度 即文字
    internal var mProgress: Int = 0
    //总进度
    internal var mTotalProgress = 100
    private var mTxtHeight: Float = 0f
    private var mTxtWidth: Float = 0f

    /**
     * Only one task is meant to run: promoteCountDown cancels this one before storing a new one.
     */
    var task: TimerTask? = null
    var timer: Timer? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs)
        initVariable()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insets the drawable's bounds by twice the stroke on each side; for example w = 200 and
        // stroke 10 gives left 20 and right 180.
        mRectBg?.left = (mStrokeWidth * 2).toInt()
        mRectBg?.top = (mStrokeWidth * 2).toInt()
        mRectBg?.right = w - (mStrokeWidth * 2).toInt()
        mRectBg?.bottom = h - (mStrokeWidth * 2).toInt()
    }

    //初始化属性
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // Defaults are radius 80, text size 90 and stroke 10 px, and -0x1 (opaque white) for each
        // color.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ZYZBJcDjsView, 0, 0)
        mRadius = typedArray.getDimension(R.styleable.ZYZBJcDjsView_radius, 80f)
        textSize = typedArray.getDimension(R.styleable.ZYZBJcDjsView_textSize, 90f)
        mStrokeWidth = typedArray.getDimension(R.styleable.ZYZBJcDjsView_strokeWidth, 10f)
        textColor = typedArray.getColor(R.styleable.ZYZBJcDjsView_textColor, -0x1)
        isDjs = typedArray.getBoolean(R.styleable.ZYZBJcDjsView_isDjs, true)
        mCircleColor = typedArray.getColor(R.styleable.ZYZBJcDjsView_circleColor, -0x1)
        mRingColor = typedArray.getColor(R.styleable.ZYZBJcDjsView_ringColor, -0x1)
        mRingBgColor = typedArray.getColor(R.styleable.ZYZBJcDjsView_ringBgColor, -0x1)
        mRingBgDrawable = typedArray.getDrawable(R.styleable.ZYZBJcDjsView_ringBgDrawable)
        typedArray.recycle()

        // Centres the stroke just outside the disc: radius 80 and stroke 10 give 85, so the ring
        // covers 80 to 90.
        mRingRadius = mRadius + mStrokeWidth / 2
    }

    //初始化画笔
    private fun initVariable() {
        mRectBg = Rect()

        mCirclePaint = Paint()
        mCirclePaint.isAntiAlias = true
        mCirclePaint.color = mCircleColor
        mCirclePaint.style = Paint.Style.FILL

        mRingPaintBg = Paint()
        mRingPaintBg.isAntiAlias = true
        mRingPaintBg.color = mRingBgColor
        mRingPaintBg.style = Paint.Style.STROKE
        mRingPaintBg.strokeWidth = mStrokeWidth

        mRingPaint = Paint()
        mRingPaint.isAntiAlias = true
        mRingPaint.color = mRingColor
        mRingPaint.style = Paint.Style.STROKE
        mRingPaint.strokeWidth = mStrokeWidth
        mRingPaint.strokeCap = Paint.Cap.ROUND

        mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.color = textColor
        mTextPaint.textSize = textSize


        //第二个
        mTextPaint1 = Paint()
        mTextPaint1.isAntiAlias = true
        mTextPaint1.style = Paint.Style.FILL
        mTextPaint1.color = textColor
        mTextPaint1.textSize = textSize - UIUtils.dip2px(2)

        val fm = mTextPaint.fontMetrics
        // Full line height from ascent to descent, rounded up; onDraw uses it to place the text
        // vertically.
        mTxtHeight = Math.ceil((fm.descent - fm.ascent).toDouble()).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        // 获取圆心的坐标
        mXCenter = width / 2f
        mYCenter = height / 2f


        if (mRingBgDrawable != null) {
            // mRectBg is created in initVariable and sized in onSizeChanged, so here it holds the
            // inset bounds.
            mRingBgDrawable?.bounds = mRectBg!!
            mRingBgDrawable?.draw(canvas)
        } else {
            //画圆盘
            canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint)
        }

        //画bg圆环
        var oval = RectF()
        // Square bounding box of the ring circle, centred on the view with side 2 × mRingRadius.
        oval.left = mXCenter - mRingRadius
        oval.top = mYCenter - mRingRadius
        oval.right = mRingRadius * 2 + (mXCenter - mRingRadius)
        oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius)
        canvas.drawArc(oval, 0.0f, 360f, false, mRingPaintBg)

        // At zero only the disc and background ring are drawn, with no arc and no text.
        if (mProgress > 0) {
            //画圆环
            oval = RectF()
            oval.left = mXCenter - mRingRadius
            oval.top = mYCenter - mRingRadius
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius)
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius)

            var stratorAngle: Float
            val sweepAngle: Float
            if (isDjs) {//是倒计时
                // -90 degrees is 12 o'clock, and a positive sweep runs clockwise. For example,
                // total 10 and progress 3 give (10 - 3) / 10 × 360 = 252 degrees.
                stratorAngle = (-90).toFloat()
                sweepAngle = (mTotalProgress - mProgress) / mTotalProgress.toFloat() * 360//旋转的角度
            } else {
                stratorAngle = (-90).toFloat()
                sweepAngle = mProgress / mTotalProgress.toFloat() * 360//旋转的角度
            }


            canvas.drawArc(oval, stratorAngle, sweepAngle, false, mRingPaint)


            //画文字
            val text = "${mProgress}s"
            mTxtWidth = mTextPaint.measureText(text, 0, text.length)
            val xcenter = mXCenter - mTxtWidth / 2  //字体x坐标
            // Adding a quarter of the text height lowers the baseline so the digits sit roughly
            // centred.
            val ycenter = mYCenter + mTxtHeight / 4 //字体y坐标

            canvas.drawText(text, xcenter, ycenter, mTextPaint)

        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this no further ticks are scheduled. Nulling timer makes promoteCountDown build a
        // new Timer, because a cancelled Timer cannot schedule again.
        task?.cancel()
        timer?.cancel()
        timer = null
    }

    fun setProgress(progress: Int) {
        mProgress = progress
        // postInvalidate may be called from any thread, unlike invalidate.
        postInvalidate()
    }


    /**
     * 进度
     */
    private fun promoteCountDown(function: (() -> Unit)?) {
        task?.cancel()
        val newTask = object : TimerTask() {
            override fun run() {
                UIUtils.post {
                    // Trace with total 3: ticks at 0, 1 and 2 s take it from 3 to 2, to 1, to 0.
                    // The tick at 3 s finds 0, cancels the task and runs the callback.
                    if (mProgress > 0) {
                        mProgress -= 1
                        setProgress(mProgress)
                    } else {
                        this.cancel()
                        // The callback is skipped when the total is 0, which is what clearDjs
                        // sets.
                        if (mTotalProgress > 0 && function != null) {
                            function()
                        }
                    }
                }
            }
        }
        task = newTask

        //最后一个参数为每次执行任务的间隔时间
        if (timer == null) timer = Timer()
        // Delay 0 means the first decrement happens immediately, then once every 1000 ms.
        timer!!.schedule(newTask, 0, 1000)
    }


    //===================================================================组件功能（对外的方法）======================================================//

    /**
     * 开始倒计时
     */
    fun startDjs(total: Int, function: (() -> Unit)?) {
        isDjs = true
        // Progress and total start equal, so in isDjs mode the arc begins with a sweep of 0.
        this.mProgress = total
        this.mTotalProgress = total
        promoteCountDown(function)
    }

    /**
     * 清除倒计时
     */
    fun clearDjs() {
        isDjs = true
        // With both values at 0, the next tick of a running task takes the else branch, cancels
        // itself and skips the callback.
        this.mProgress = 0
        this.mTotalProgress = 0
    }
}
