/*
 * Covers the view with a half-transparent black fill and outlines a centred rectangle of a chosen
 * width-to-height ratio with a 2dp white stroke. The ratio comes from the mbv_width_b_height
 * attribute (default 1) or from setBorderAspectRatio. getBorderRect stores the ratio and fits the
 * largest rectangle of that shape into the current size. onSizeChanged runs it again, so the frame
 * follows layout changes.
 */
package com.renromex.lib.view.shortplay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.renromex.lib.R
import com.freddy.silhouette.ext.getDp

class SelectVideoMaskBgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     *画笔
     */
    private val paintShadow: Paint //阴影画笔
    private val paintClear: Paint  //透明画笔
    private var paintShadowClear: Paint  //透明画笔
    private val paintHighlightBorder: Paint // 边框画笔

    /**
     * 边框矩形
     */
    private var borderRect: RectF? = null
    /**
     * Border width divided by height, kept so that onSizeChanged can refit the latest ratio.
     */
    private var wbH = 1f

    /**
     * 初始化view
     *
     * @param context 上下文
     */
    init {
        // A plain View draws by default; this call keeps onDraw active whatever the base settings
        // are.
        setWillNotDraw(false)
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.SelectVideoMaskBgView)
        wbH = array.getFloat(
            R.styleable.SelectVideoMaskBgView_mbv_width_b_height,
            wbH
        )
        array.recycle()
        paintShadow = Paint().apply {
            color = Color.parseColor("#7F000000")
            flags = Paint.ANTI_ALIAS_FLAG
        }
        paintClear = Paint().apply {
            color = Color.TRANSPARENT
            style = Paint.Style.STROKE
            strokeWidth = borderRect?.width() ?: 0f
            flags = Paint.ANTI_ALIAS_FLAG
        }
        paintHighlightBorder = Paint().apply {
            color = Color.WHITE
            strokeWidth = getDp(2).toFloat()
            style = Paint.Style.STROKE
            flags = Paint.ANTI_ALIAS_FLAG
        }
        paintShadowClear = Paint().apply {
            color = Color.TRANSPARENT
            strokeWidth = getDp(2).toFloat()
            style = Paint.Style.STROKE
            flags = Paint.ANTI_ALIAS_FLAG
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }
    }

    /**
     * 绘制
     *
     * @param canvas canvas
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制背景
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paintShadow)
        // 绘制边框
        borderRect?.let {
            canvas.drawRect(it, paintHighlightBorder)
            canvas.drawRect(it, paintClear)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Before the first layout, the size is zero, so the rectangle is refit here with the
        // stored ratio.
        getBorderRect(wbH)

    }

    fun getBorderRect(wbH: Float){
        this.wbH = wbH
        val width: Float
        val height: Float
        // The ratio is compared with the view's own ratio to pick the limiting side. In a
        // 1920×1080 view with ratio 1, the height limits, giving 1080×1080 at left 420. In a
        // 1080×1920 view, the width limits, giving 1080×1080 at top 420.
        if (wbH < this.width.toFloat() / this.height) {
            width = this.height * wbH
            height = this.height * 1.0f
        } else {
            width = this.width * 1.0f
            height = width / wbH
        }
        val left = (this.width - width) / 2
        val top = (this.height - height) / 2
        borderRect = RectF(left, top, left + width, top + height)

    }

    /**
     * Refits the frame for the new ratio and redraws it.
     */
    fun setBorderAspectRatio(wbH: Float) {
        getBorderRect(wbH)
        invalidate()
    }
}
