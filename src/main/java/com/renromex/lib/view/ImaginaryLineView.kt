/*
 * View that draws a dashed line from its top-left corner along its longer side. The line color
 * comes from an attribute, and init builds the paint with a default dash. Each size change calls
 * setLineAttribute with a width equal to the shorter side, and onDraw rebuilds the path on every
 * draw.
 */
package com.renromex.lib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.util.AttributeSet
import android.view.View
import com.renromex.lib.R
import com.freddy.silhouette.ext.getDp

/**
 * name:ImaginaryLineView
 * description:虚线
 */
class ImaginaryLineView @JvmOverloads constructor(private val ct: Context,attrs: AttributeSet?=null,defStyleAttr:Int=0):View(ct,attrs,defStyleAttr) {

    private var defaultColor = 0
    private lateinit var mPaint: Paint
    private lateinit var mPath: Path
    private var effects: PathEffect? = null
    private var widthV = 0
    private var heightV = 0
    init {
        val taa = context.obtainStyledAttributes(attrs, R.styleable.ImaginaryLineView)
        defaultColor = taa.getColor(R.styleable.ImaginaryLineView_linecolor, resources.getColor(R.color.bg_5))
        taa.recycle()
        init()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        widthV = w
        heightV = h
        // The shorter side in pixels is divided by density because setLineAttribute converts dp
        // back with dip2px; at density 2 a 300x6 view passes 3, giving a 6 px stroke.
        setLineAttribute(0,(if (w>h) h else w).toFloat() / resources.displayMetrics.density,floatArrayOf(getDp(4).toFloat(), getDp(4).toFloat()))
    }
    private fun init() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.style = Paint.Style.STROKE
        mPaint.color = defaultColor
        mPaint.strokeWidth = dip2px(ct, 1f).toFloat()
        //创建一条Path
        mPath = Path()
        effects = DashPathEffect(floatArrayOf(4f, 2f), 0f)
    }
    companion object{
        private fun dip2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 1 dp at density 1.5
            // gives 2 px.
            return (dpValue * scale + 0.5f).toInt()
        }
    }
    /**
     * 设置线条颜色、粗细和虚线间隔
     * @param lineColor
     * @param lineWidth
     * @param intervalArray 虚线间隔
     */
    fun setLineAttribute(lineColor: Int, lineWidth: Float, intervalArray: FloatArray?) {
        var lineColor = lineColor
        var lineWidth = lineWidth
        var intervalArray = intervalArray
        // Zero means "use the default" for both color and width, so a color of 0 cannot be set
        // here; a null interval array gives the same 4, 2 dash as init.
        if (lineColor == 0) {
            lineColor = defaultColor
        }
        if (lineWidth == 0f) {
            lineWidth = 1f
        }
        if (intervalArray == null) {
            intervalArray = floatArrayOf(4f, 2f)
        }
        effects = DashPathEffect(intervalArray, 0f)
        mPaint.strokeWidth = dip2px(ct, lineWidth).toFloat()
        mPaint.color = lineColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //指定路径的起点
        mPath.reset()
        mPath.moveTo(0F, 0F)
        // A square or taller view gets a vertical line on the left edge; a wider one gets a
        // horizontal line on the top.
        if (widthV>heightV){
            //指定路径终点
            mPath.lineTo(widthV.toFloat(), 0F)
        }else{
            //指定路径终点
            mPath.lineTo(0F, heightV.toFloat())
        }
        mPaint.pathEffect = effects
        canvas.drawPath(mPath, mPaint)
    }
}
