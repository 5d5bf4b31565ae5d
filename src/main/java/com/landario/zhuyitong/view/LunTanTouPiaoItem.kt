/*
 * Shows one vote option as a row with a title, a percentage label and a horizontal bar. The
 * children come from the inflated layout. After they are drawn, dispatchDraw paints a rounded 1dp
 * border in the option colour. It then paints a grey track over the v_p child and a gradient fill
 * that covers percent/100 of that track's width. Both setPercentText overloads store the value and
 * the colours, set the labels and post a redraw; drawPb builds the bar's shape with its rounded
 * right end.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.util.UIUtils

class LunTanTouPiaoItem : RelativeLayout {
    private var mPaint: Paint? = null
    private val pBgColor = Color.parseColor("#ebebeb")
    private var bgColor = UIUtils.getColor(R.color.text_color_6)
    private var colorStart = UIUtils.getColor(R.color.text_color_2)
    private var colorEnd = UIUtils.getColor(R.color.text_color_2_press)
    /**
     * Corner radius of the outer border.
     */
    private val rValue = UIUtils.dip2px(7).toFloat()
    private var mLinearGradient: LinearGradient? = null
    /**
     * Percentage from 0 to 100; 33 fills a third of the track.
     */
    private var percent = 33f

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
        LayoutInflater.from(context).inflate(R.layout.view_item_luntan_toupiao, this, true)
        mPaint = Paint()
    }

    fun setPercentText(
        percent: Float,
        text: String,
        num: String,
        colorstart: Int,
        colorend: Int
    ) {
        this.percent = percent
        bgColor = colorstart
        colorStart = colorstart
        colorEnd = colorend
        // The label is built from the Float value, so 45.5 with num "12" gives "45.5%[12]" and 45
        // gives "45.0%[12]".
        setText(text, "$percent%[$num]")
        // postInvalidate also works off the UI thread, and it leads to dispatchDraw.
        postInvalidate()
    }

    /**
     * 同样的条，只有给定的文字，没有 "%[num]" 部分。
     */
    fun setPercentText(percent: Float, text: String, colorstart: Int, colorend: Int) {
        this.percent = percent
        bgColor = colorstart
        colorStart = colorstart
        colorEnd = colorend
        setText(text, "")
        postInvalidate()
    }

    fun setText(title: String, num: String) {
        findViewById<TextView>(R.id.tv_item_tp_title).text = title
        findViewById<TextView>(R.id.tv_item_tp_bfb).text = num
        MyZYT.setShopFonntsNum((findViewById<View>(R.id.tv_item_tp_bfb) as TextView))
        // The percentage label uses the same colour as the start of the bar's gradient.
        findViewById<TextView>(R.id.tv_item_tp_bfb).setTextColor(colorStart)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The border and the bars are drawn after the children, so they appear on top of them.
        super.dispatchDraw(canvas)
        mPaint!!.reset()
        val mWidth = this.measuredWidth.toFloat()
        val mHeight = this.measuredHeight.toFloat()
        val strokeWidth = UIUtils.dip2px(1).toFloat()
        mPaint!!.shader = null
        mPaint!!.strokeWidth = strokeWidth
        mPaint!!.style = Paint.Style.STROKE
        mPaint!!.color = bgColor
        val rRectF = RectF(
            strokeWidth / 2, strokeWidth / 2, mWidth -
                    strokeWidth / 2, mHeight - strokeWidth / 2
        )
        canvas.drawRoundRect(rRectF, rValue, rValue, mPaint!!)
        // View.x and View.y are relative to the parent, so adding ll_b's position gives v_p's
        // place in this layout, as long as v_p sits directly in ll_b and ll_b directly in this
        // layout.
        val x: Float =
            findViewById<View>(R.id.v_p).x + findViewById<LinearLayout>(R.id.ll_b).x
        val y: Float =
            findViewById<View>(R.id.v_p).y + findViewById<LinearLayout>(R.id.ll_b).y
        mPaint!!.color = pBgColor
        mPaint!!.style = Paint.Style.FILL
        //柱构建
        drawPb(
            canvas, x, y,
            x + findViewById<View>(R.id.v_p).width, y
                    + findViewById<View>(R.id.v_p).height
        )
        // The gradient ends at percent/100 of this whole layout's width, not of v_p's width; CLAMP
        // holds the end colour past that point. For a width of 600 and 50, it ends at x = 300.
        mLinearGradient = LinearGradient(
            0f, 0f, width * percent / 100, height.toFloat(), colorStart,
            colorEnd, Shader.TileMode.CLAMP
        )
        mPaint!!.shader = mLinearGradient
        // At zero the fill is skipped, so only the grey track shows.
        if (percent != 0f) {
            //柱构建
            drawPb(
                canvas, x, y,
                x + findViewById<View>(R.id.v_p).width * percent / 100,
                y + findViewById<View>(R.id.v_p).height
            )
        }
    }

    /**
     * The radius is half the height. The path runs from the top-left down to the bottom-left,
     * along the bottom to right − radius, and then adds a half-circle arc in the square at the
     * right end, from its bottom through the right edge to its top. It closes back to the
     * top-left. For left 10, top 5, right 110 and bottom 25, the radius is 10 and the arc's box is
     * 90..110 × 5..25.
     */
    fun drawPb(
        canvas: Canvas, left: Float,
        top: Float, right: Float, bottom: Float
    ) {
        val path = Path()
        val width = (bottom - top) / 2
        path.reset()
        path.moveTo(left, top)
        path.lineTo(left, bottom)
        path.lineTo(right - width, bottom)
        val rectF = RectF()
        rectF.left = right - width * 2
        rectF.top = bottom - width * 2
        rectF.right = rectF.left + width * 2
        rectF.bottom = rectF.top + width * 2
        path.addArc(rectF, 90f, -180f)
        path.lineTo(left, top)
        canvas.drawPath(path, mPaint!!)
    }
}
