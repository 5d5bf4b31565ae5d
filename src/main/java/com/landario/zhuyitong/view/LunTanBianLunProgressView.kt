/*
 * Draws a vertical bar with a rounded top that is filled from the bottom by a fraction of its
 * height. onDraw paints three layers with one shared Paint, in this order: a solid background, a
 * 1dp outline and a gradient fill for the progress. drawPb builds the rounded-top shape that all
 * three layers use. setPercent stores the fraction and the colours and requests a redraw.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils

class LunTanBianLunProgressView : View {
    private var mPaint: Paint? = null
    private var pBgColor = UIUtils.getColor(R.color.bg_4)
    private var StColor = UIUtils.getColor(R.color.bg_5)
    private var colorStart = UIUtils.getColor(R.color.text_color_2)
    private var colorEnd = UIUtils.getColor(R.color.text_color_2_press)
    private var mLinearGradient: LinearGradient? = null
    /**
     * Fraction of the height, from 0 to 1; for a 300px tall view, 0.33 puts the fill's top at 300
     * × 0.67 = 201, so the bottom 99px are filled.
     */
    private var percent = 0.33f

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        mPaint = Paint()
    }

    /**
     * The two background colours default to their current values, so callers may change only the
     * fill.
     */
    fun setPercent(
        percent: Float, colorstart: Int, colorend: Int,
        pBgColor: Int = this.pBgColor, StColor: Int = this.StColor
    ) {
        this.percent = percent
        this.pBgColor = pBgColor
        this.StColor = StColor
        this.colorStart = colorstart
        this.colorEnd = colorend
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = measuredWidth
        val h = measuredHeight
        val mWidth = w.toFloat()
        val mHeight = h.toFloat()
//画背景
        mPaint!!.reset()
        mPaint!!.shader = null
        mPaint!!.color = pBgColor
        mPaint!!.style = Paint.Style.FILL
        //柱构建
        drawPb(
            canvas, 0f, 0f, mWidth + 0 * 0f,
            mHeight + 0 * 0f
        )

//画边框
        mPaint!!.shader = null
        val strokeWidth = UIUtils.dip2px(1).toFloat()
        mPaint!!.strokeWidth = strokeWidth
        mPaint!!.style = Paint.Style.STROKE
        mPaint!!.color = StColor

        //柱构建
        drawPb(
            canvas, strokeWidth / 2, strokeWidth / 2, mWidth - strokeWidth / 2,
            mHeight - strokeWidth / 2
        )

        //画进度
        mPaint!!.reset()
        // The gradient runs from the top of the filled part to the bottom-right corner, so the
        // whole colour range shows whatever the fraction.
        mLinearGradient = LinearGradient(
            0f, mHeight * (1 - percent) + 0f, mWidth, mHeight, colorStart,
            colorEnd, Shader.TileMode.CLAMP
        )
        mPaint!!.style = Paint.Style.FILL
        mPaint!!.setShader(mLinearGradient)
        // At zero nothing is drawn, not even the rounded cap.
        if (percent != 0f) {
            //柱构建
            drawPb(
                canvas, 0f, 0f + mHeight * (1 - percent) + 0 * 0f, mWidth
                        + 0 * 0f, mHeight + 0 * 0f
            )
        }
    }

    /**
     * The radius is half the width. The path goes from the bottom-left to the bottom-right corner,
     * then up the right side to top + radius. It adds a half-circle arc in the square at the top,
     * sweeping from the right end over the top to the left end, and then runs down the left side.
     * For left 0, right 40, top 0 and bottom 200, the radius is 20, the arc's box spans 0..40 ×
     * 0..40 and the sides run straight from y = 20 to 200.
     */
    fun drawPb(
        canvas: Canvas, left: Float,
        top: Float, right: Float, bottom: Float
    ) {
        val path = Path()
        val width = (right - left) / 2
        path.reset()
        path.moveTo(left, bottom)
        path.lineTo(right, bottom)
        path.lineTo(right, top + width)
        val rectF = RectF()
        rectF.left = left
        rectF.top = top
        rectF.right = right
        rectF.bottom = top + width * 2
        path.addArc(rectF, 0f, -180f)
        path.lineTo(left, top + width)
        path.lineTo(left, bottom)
        canvas.drawPath(path, mPaint!!)
    }
}
