/*
 * Draws a TextView as a pill-shaped button filled with a two-colour linear gradient, with its text
 * redrawn centred on top. The colours come from XML attributes or defaults and can be replaced
 * through setChangeColor. Each draw builds a fresh gradient from them using the TextView's own
 * paint.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils

/**
 * 颜色渐变按钮
 */
class ButtonChangeColorView : TextView {

    private var colorStart: Int = UIUtils.getColor(R.color.text_color_2)
    private var colorEnd: Int = UIUtils.getColor(R.color.text_color_2_press)

    private var mPaint: Paint? = null
    private var mLinearGradient: LinearGradient? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initAttrs(attributeSet)
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        initAttrs(attributeSet)
        initView(context)
    }

    private fun initAttrs(attributeSet: AttributeSet?) {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.ChangeColorView)
        // Index 2 of the ChangeColorView styleable gives the start colour and index 0 the end
        // colour; each falls back to the default above.
        colorStart = array.getColor(2, colorStart)
        colorEnd = array.getColor(0, colorEnd)
        array.recycle()
    }

    private fun initView(context: Context) {
        mPaint = this.getPaint()
    }

    fun setChangeColor(colorStart: Int, colorEnd: Int) {
        this.colorStart = colorStart
        this.colorEnd = colorEnd
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val measuredWidth = this.measuredWidth
        val measuredHeight = this.measuredHeight
        val paint = this.mPaint
        // The gradient runs diagonally from the top-left to the bottom-right corner and is clamped
        // past its ends.
        mLinearGradient = LinearGradient(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), colorStart, colorEnd, Shader.TileMode.CLAMP)
        paint!!.shader = mLinearGradient
        paint.style = Paint.Style.FILL
        val rectF = RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        // A corner radius of half the height makes round ends; for example, a 40px tall view gets
        // 20px radii.
        canvas.drawRoundRect(rectF, measuredHeight.toFloat() / 2, measuredHeight.toFloat() / 2, paint)
        // The paint is the TextView's own, so after the fill it is reset and given the view's text
        // size, current state colour and typeface for the text pass.
        paint.reset()
        paint.shader = null
        paint.textSize = this.textSize
        paint.color = this.textColors.getColorForState(this.drawableState, 0)
        paint.textAlign = Paint.Align.CENTER
        paint.isAntiAlias = true
        paint.strokeWidth = 0f
        paint.typeface = this.typeface
        val fontMetrics = paint.fontMetrics
        // Centres the font box vertically. With height 100, top -30 and bottom 8, the baseline is
        // 50 + 19 - 8 = 61, so the text spans 31 to 69. measuredHeight / 2 is integer division, so
        // odd heights lose half a pixel.
        val baseline = measuredHeight / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
        val text = this.text.toString()
        canvas.drawText(text, measuredWidth.toFloat() / 2, baseline, paint)
    }
}
