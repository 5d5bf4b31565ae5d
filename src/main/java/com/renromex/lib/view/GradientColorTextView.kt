/*
 * Text view that paints its text with a two-color linear gradient. Colors and direction come from
 * styled attributes. onDraw builds a gradient spanning the whole view, sets it as the shader of
 * the view's own paint, and draws the text as one centered line without calling the superclass
 * draw.
 */
package com.renromex.lib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renromex.lib.R

/**
 * name:GradientColorTextView
 * description:渐变色文字的控件
 */
class GradientColorTextView : AppCompatTextView {

    /**
     * Skips initAttrs, so the field defaults hold, including vertical orientation.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs){
        initAttrs(attrs)
    }

    private lateinit var mPaint: Paint
    private var mLinearGradient: LinearGradient? = null
    private var mViewWidth = 0
    private var mViewHeight = 0
    private var colorStart = Color.parseColor("#fffdde")
    private var colorEnd = Color.parseColor("#f7e688")
    private var orientation = 1//0横向1纵向
    private val mTextBound = Rect()

    private fun initAttrs(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ChangeColorView
        )
        colorStart = typedArray.getColor(
                R.styleable.ChangeColorView_startChangeColor,
                colorStart
        )
        colorEnd = typedArray.getColor(
                R.styleable.ChangeColorView_endChangeColor,
                colorEnd
        )
        // A missing attribute gives 0, horizontal, unlike the field default of 1.
        orientation = typedArray.getInt(
                R.styleable.ChangeColorView_orientationChange,
                0
        )
        typedArray.recycle()
    }


    override fun onDraw(canvas: Canvas) {
        mViewWidth = measuredWidth
        mViewHeight = measuredHeight
        mPaint = paint
        val mTipText = text.toString()
        mPaint.getTextBounds(mTipText, 0, mTipText.length, mTextBound)



        if (orientation == 0) {
            //绘制横向渐变矩形
            val mGradientSize = mViewWidth
            // The gradient spans the view rather than the text bounds, so the text shows only the
            // part of the range beneath it.
            mLinearGradient = LinearGradient(
                    0f,
                    0f,
                    mGradientSize.toFloat(),
                    0f,
                    colorStart,
                    colorEnd,
                    Shader.TileMode.REPEAT
            )
        } else {
            //绘制纵向渐变矩形
            val mGradientSize = mViewHeight
            mLinearGradient = LinearGradient(
                    0f,
                    0f,
                    0f,
                    mGradientSize.toFloat(),
                    colorStart,
                    colorEnd,
                    Shader.TileMode.REPEAT
            )
        }
        mPaint.shader = mLinearGradient
        // Integer centering on measured size ignores padding and gravity; for a 200x50 view with
        // 81x21 text bounds, x is 100-40=60 and the baseline y is 25+10=35.
        val x: Float = (mViewWidth / 2 - mTextBound.width() / 2).toFloat()
        val y: Float = (mViewHeight / 2 + mTextBound.height() / 2).toFloat()
        canvas.drawText(
                mTipText, x,
                y, mPaint
        )
    }
}
