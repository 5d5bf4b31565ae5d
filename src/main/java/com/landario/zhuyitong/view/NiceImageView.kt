/*
 * Draws an ImageView image clipped to a circle or a rounded rectangle, with optional outer and
 * inner borders, a mask tint and, in circle-animation mode, a pulsing image with an expanding ring
 * around it. XML attributes and the setters fill the shape fields; onSizeChanged turns them into
 * borderRectF, srcRectF and radius, and calculateRadii fills the corner arrays. onDraw draws the
 * image into an offscreen layer, erases everything outside the shape with a Xfermode, restores the
 * layer and then strokes the borders on top through drawBorders. startAni runs a background thread
 * that calls postInvalidate every REFRESH_LV ms. In circle-animation mode each onDraw moves the
 * image radius and the wave radius one step, so the animation speed follows the number of draws,
 * not elapsed time.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.Xfermode
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils

class NiceImageView : ImageView {
    /**
     * Redraw loop from newAniThread; replaced by a fresh unstarted thread on every detach, because
     * a Thread object can only be started once.
     */
    private var thread: Thread
    /**
     * Set by startAni so that onAttachedToWindow knows to start the loop again after a detach and
     * reattach.
     */
    private var aniStarted: Boolean = false

    /**
     * -0x1 is 0xFFFFFFFF, opaque white; the same default is used for innerBorderColor.
     */
    private var borderColor = -0x1 // 边框颜色
    private var innerBorderColor = -0x1 // 内层边框颜色
    private var secondWaveAlpha = 255
    private val firstWaveAlpha = 255
    private var attrs: AttributeSet? = null
    private var isCoverSrc: Boolean = false // 边框是否覆盖图片
    private var isCircleAni: Boolean = false
    private var isCircle: Boolean = false // 是否显示为圆形，如果为圆形则设置的corner无效
    private var borderWidth: Int = 0 // 边框宽度
    /**
     * Zero means a flat border color; any other value makes initBorderPaint use a sweep gradient
     * from this color to borderColor.
     */
    private var borderStartColor: Int = 0 // 边框渐变起始颜色
    private var innerBorderWidth: Int = 0 // 内层边框宽度

    private var cornerRadius: Int = 0
    private var cornerTopLeftRadius: Int = 0
    private var cornerTopRightRadius: Int = 0
    private var cornerBottomLeftRadius: Int = 0
    private var cornerBottomRightRadius: Int = 0
    /**
     * Zero means no mask is drawn.
     */
    private var maskColor: Int = 0 // 蒙层颜色

    /**
     * Eight values, an x/y pair per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects.
     */
    private val borderRadii: FloatArray // 外层边框圆角半径
    /**
     * Same layout as borderRadii, but each value is half a border width smaller, so the image
     * corners follow the inside of the stroke.
     */
    private val srcRadii: FloatArray // 内层圆角半径

    private val borderRectF: RectF
    /**
     * When isCoverSrc is set on a non-circle view, this becomes the same object as borderRectF,
     * not a copy.
     */
    private var srcRectF: RectF //背景（图片）相关

    private val paint: Paint
    private val path: Path

    private var widthC: Int = 0
    private var heightC: Int = 0

    private var xfermode: Xfermode? = null //图片覆盖相关

    private var srcPath: Path? = null

    /**
     * Half of the shorter side; set by initSrcRectF only for circles and used by every ring and
     * wave calculation.
     */
    private var radius: Float = 0.toFloat()
    private var firstWaveRaduis: Float = 0.toFloat()
    private var secondWaveRaduis: Float = 0.toFloat()
    /**
     * Current animated image radius; zero restarts the whole cycle on the next calculateSrcRaduis
     * call.
     */
    var srcRaduis: Float = 0.toFloat()
    private var isEnd: Boolean = false
    private var isFristEnd: Boolean = false
    private var isSrcEnd: Boolean = false
    /**
     * Taken from paddingLeft only; in animation mode it is the ring of space between the image
     * edge and the view edge where the borders and the wave are drawn.
     */
    private var padding: Int = 0

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0) {}

    /**
     * Each attribute keeps its field default when it is missing from the TypedArray. Both
     * circle_ani and circle write isCircle, so whichever of the two is read last decides it.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, 0, 0)
        val n = a.indexCount
        for (i in 0 until n) {
            val attr = a.getIndex(i)
            if (attr == R.styleable.NiceImageView_coverSrc) {
                isCoverSrc = a.getBoolean(attr, isCoverSrc)
            } else if (attr == R.styleable.NiceImageView_circle_ani) {
                isCircleAni = a.getBoolean(attr, isCircleAni)
                isCircle = isCircleAni
            } else if (attr == R.styleable.NiceImageView_circle) {
                isCircle = a.getBoolean(attr, isCircle)
            } else if (attr == R.styleable.NiceImageView_border_width) {
                borderWidth = a.getDimensionPixelSize(attr, borderWidth)
            } else if (attr == R.styleable.NiceImageView_border_color) {
                borderColor = a.getColor(attr, borderColor)
            } else if (attr == R.styleable.NiceImageView_border_start_color) {
                borderStartColor = a.getColor(attr, borderStartColor)
            } else if (attr == R.styleable.NiceImageView_inner_border_width) {
                innerBorderWidth = a.getDimensionPixelSize(attr, innerBorderWidth)
            } else if (attr == R.styleable.NiceImageView_inner_border_color) {
                innerBorderColor = a.getColor(attr, innerBorderColor)
            } else if (attr == R.styleable.NiceImageView_corner_radius) {
                cornerRadius = a.getDimensionPixelSize(attr, cornerRadius)
            } else if (attr == R.styleable.NiceImageView_corner_top_left_radius) {
                cornerTopLeftRadius = a.getDimensionPixelSize(attr, cornerTopLeftRadius)
            } else if (attr == R.styleable.NiceImageView_corner_top_right_radius) {
                cornerTopRightRadius = a.getDimensionPixelSize(attr, cornerTopRightRadius)
            } else if (attr == R.styleable.NiceImageView_corner_bottom_left_radius) {
                cornerBottomLeftRadius = a.getDimensionPixelSize(attr, cornerBottomLeftRadius)
            } else if (attr == R.styleable.NiceImageView_corner_bottom_right_radius) {
                cornerBottomRightRadius = a.getDimensionPixelSize(attr, cornerBottomRightRadius)
            } else if (attr == R.styleable.NiceImageView_mask_color) {
                maskColor = a.getColor(attr, maskColor)
            }
        }
        a.recycle()
        // The arrays, rects, paint and path are created after the attribute loop, and
        // calculateRadii and clearInnerBorderWidth need the parsed values, so this order must
        // stay.
        borderRadii = FloatArray(8)
        srcRadii = FloatArray(8)
        borderRectF = RectF()
        srcRectF = RectF()
        paint = Paint()
        path = Path()
        // Up to API 27 the mask path is drawn with DST_IN, keeping the image only inside the
        // shape; newer versions draw the area outside the shape with DST_OUT, which needs the
        // extra srcPath.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        } else {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            srcPath = Path()
        }
        calculateRadii()
        clearInnerBorderWidth()

        // Once started, the loop asks for a redraw every 170 ms (about 6 per second) until it is
        // interrupted.
        thread = newAniThread()
    }

    private fun newAniThread(): Thread = object : Thread() {
        override fun run() {
            while (!isInterrupted) {
                try {
                    sleep(REFRESH_LV)
                } catch (e: InterruptedException) {
                    return
                }

                postInvalidate()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the redraw loop only when startAni had been called before; the isAlive check
        // avoids starting a running thread twice.
        if (aniStarted && !thread.isAlive) {
            thread.start()
        }
    }

    override fun onDetachedFromWindow() {
        thread.interrupt()
        thread = newAniThread()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        widthC = w
        heightC = h
        // Read here, not in the constructor, so padding set after inflation is used once the view
        // has a size.
        this.padding = paddingLeft
        initBorderRectF()
        initSrcRectF()
    }

    override fun onDraw(canvas: Canvas) {
        // The layer keeps the Xfermode from erasing anything already on the canvas below this
        // view; only the image pixels inside the layer are masked.
        canvas.saveLayer(srcRectF, null, Canvas.ALL_SAVE_FLAG)
        // Shrinks the image about the center so it fits inside both borders. Example: width 100,
        // borderWidth 4, innerBorderWidth 2 gives (100 - 8 - 4) / 100 = 0.88.
        if (!isCoverSrc && !isCircleAni) {
            canvas.scale(
                    (widthC - borderWidth * 2 - innerBorderWidth * 2) * 1.0f / widthC,
                    (heightC - borderWidth * 2 - innerBorderWidth * 2) * 1.0f / heightC,
                    widthC / 2f,
                    heightC / 2f)
        }

        if (isCircleAni) {
            srcRaduis = calculateSrcRaduis(srcRaduis)
            // With a square view, srcRaduis equal to radius - padding gives a scale of 2(r - p) /
            // (2r - 2p) = 1; smaller radii shrink the image about the center.
            canvas.scale(srcRaduis * 2.0f / (widthC - padding * 2), srcRaduis * 2.0f / (heightC - padding * 2),
                    widthC / 2f, heightC / 2f)
        }

        super.onDraw(canvas) // 绘制图片

        paint.reset()
        path.reset()
        if (isCircle) {
            path.addCircle(widthC / 2f, heightC / 2f, radius, Path.Direction.CCW)
        } else {
            path.addRoundRect(srcRectF, srcRadii, Path.Direction.CCW)
        }

        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.xfermode = xfermode

        // Both branches leave only the image pixels inside path: DST_IN keeps what the path
        // covers, while DST_OUT erases the rectangle minus the path.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            canvas.drawPath(path, paint)
        } else {
            srcPath!!.addRect(srcRectF, Path.Direction.CCW)
            srcPath!!.op(path, Path.Op.DIFFERENCE)
            canvas.drawPath(srcPath!!, paint)
            // Reset after each draw because addRect and op would otherwise keep adding to the same
            // path on the next frame.
            srcPath!!.reset()
        }
        paint.xfermode = null

        // Drawn after the Xfermode is cleared, so the mask is painted over the image in the same
        // shape instead of erasing it.
        if (maskColor != 0) {
            paint.color = maskColor
            canvas.drawPath(path, paint)
        }

        // Borders are drawn after the layer is restored, so they are neither scaled nor masked
        // with the image.
        canvas.restore()
        drawBorders(canvas)
    }

    private fun initPaint() {
        paint.reset()
        paint.isAntiAlias = true
    }

    /**
     * 层叠的圆形动画
     */
    private fun drawCircleAni(canvas: Canvas) {
        // Resets the paint, so the gradient set in drawBorders is rebuilt here before the wave is
        // stroked.
        initPaint()
        val shader = SweepGradient(widthC / 2f, heightC / 2f, doughnutColors, null)
        val matrix = Matrix()
        // A sweep gradient starts at the 3 o'clock direction; rotating by 180 degrees moves its
        // start to 9 o'clock. doughnutColors begins and ends with the same color, so the
        // wrap-around point shows no seam.
        matrix.setRotate(180f, widthC / 2f, heightC / 2f)
        shader.setLocalMatrix(matrix)
        paint.shader = shader

        // After this translate the wave circle is drawn around 0,0, which is the view center.
        canvas.translate(widthC / 2f, heightC / 2f)

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = WAVE_WIDTH

        secondWaveRaduis = calculateOneRaduis(secondWaveRaduis)
        // The wave fades as it grows: the alpha comes from how far the wave has crossed the
        // padding ring.
        secondWaveAlpha = calculateWaveAlpha(secondWaveRaduis)

        paint.color = Color.argb(secondWaveAlpha, Color.red(COLOR_WAVE), Color.green(COLOR_WAVE), Color.blue(COLOR_WAVE))
        canvas.drawCircle(0f, 0f, secondWaveRaduis, paint)
    }

    fun startAni() {
        // A Thread can be started only once; detaching ends the loop and puts an unstarted one in
        // its place.
        aniStarted = true
        if (!thread.isAlive) {
            thread.start()
        }
    }

    /**
     * 单个波纹渐变绽放的半径计算方法
     */
    private fun calculateOneRaduis(waveRaduis: Float): Float {
        // Moves the wave one step per frame from just outside the image edge toward the outer
        // edge. The step is ADD_P + (1 - f²)·ADD_P_B, where f is the share of the padding already
        // crossed, so it is 4 px near the image and about 2 px near the edge. Once past radius -
        // WAVE_WIDTH / 2, isEnd holds it there until calculateSrcRaduis clears the flag.
        var waveRaduis = waveRaduis
        if (waveRaduis < radius - padding + WAVE_WIDTH / 2) {
            waveRaduis = radius - padding + WAVE_WIDTH / 2
        }

        val f = (waveRaduis - (radius - padding - WAVE_WIDTH / 2)) / padding
        if (!isEnd) {
            waveRaduis += ADD_P + (1 - f * f) * ADD_P_B

            if (waveRaduis > radius - WAVE_WIDTH / 2) {
                isEnd = true
            } else
                return waveRaduis
        }
        return radius - WAVE_WIDTH / 2
    }

    /**
     * 单个波纹渐变绽放的半径计算方法
     * 包含延迟
     */
    private fun calculateOneRaduisFirst(waveRaduis: Float, firstWaveRaduis: Float): Float {
        if (waveRaduis < radius - padding + WAVE_WIDTH / 2 + padding / 2f) {
            return radius - padding + WAVE_WIDTH / 2
        }

        if (!isFristEnd) {
            val newWaveRadius = firstWaveRaduis + ADD_P_B

            if (newWaveRadius > radius - WAVE_WIDTH / 2) {
                isFristEnd = true
            } else
                return newWaveRadius
        }
        return radius - WAVE_WIDTH / 2
    }

    private fun calculateWaveRaduis(waveRaduis: Float): Float {
        var waveRaduis = waveRaduis
        if (waveRaduis < radius - padding + WAVE_WIDTH / 2) {
            waveRaduis = radius - padding + WAVE_WIDTH / 2
        }

        if (waveRaduis > radius - WAVE_WIDTH / 2) {
            isEnd = true
            waveRaduis = radius - padding + WAVE_WIDTH / 2
        }

        return waveRaduis + ADD_P_B
    }

    /**
     * 中间图片半径动画
     */
    private fun calculateSrcRaduis(srcRaduis: Float): Float {
        // Runs a breathing cycle for the image. Starting from radius - padding, it shrinks by
        // ADD_P_SRC + f²·ADD_P_SRC_B, where f goes from 1 at full size to 0 at SCALE_BITMAP_WIDTH
        // smaller. At the lower bound isSrcEnd flips and it grows by 1 + (1 - f²). Example: at
        // full size f = 1, so the next value is 2 px smaller.
        var srcRaduis = srcRaduis
        if (srcRaduis == 0f) {
            srcRaduis = radius - padding
            isSrcEnd = false
            isEnd = false
            isFristEnd = false
            secondWaveRaduis = 0f
        }

        if (srcRaduis < radius - padding - SCALE_BITMAP_WIDTH) {
            srcRaduis = radius - padding - SCALE_BITMAP_WIDTH
            isSrcEnd = true
        } else if (srcRaduis > radius - padding) {
            srcRaduis = radius - padding
            isSrcEnd = false
            isEnd = false
            isFristEnd = false
            secondWaveRaduis = 0f
        }

        val f = (srcRaduis - (radius - padding - SCALE_BITMAP_WIDTH)) / SCALE_BITMAP_WIDTH
        return if (isSrcEnd) {
            srcRaduis + ADD_P_SRC + (1 - f * f) * ADD_P_SRC_B
        } else {
            srcRaduis - (ADD_P_SRC + f * f * ADD_P_SRC_B)
        }
    }

    /**
     * Alpha is 255·(1 - f²), where f is the wave's distance past the image edge divided by
     * padding. Example: f = 0.5 gives 191; f of 1 or more gives MIN_ALPHA.
     */
    private fun calculateWaveAlpha(waveRaduis: Float): Int {
        val f = (waveRaduis - (radius - padding - WAVE_WIDTH / 2)) / padding

        if (f >= 1) {
            return MIN_ALPHA
        }

        return (MAX_ALPHA * (1 - f * f)).toInt()
    }

    private fun drawBorders(canvas: Canvas) {
        // Rectangles get only the outer border; inner borders are drawn only for circles, matching
        // clearInnerBorderWidth.
        if (isCircle) {
            // In animation mode the borders sit just outside the image, inside the padding ring,
            // and take the doughnut gradient. initBorderPaint does not reset the shader, so the
            // gradient stays on for these strokes. Without animation the borders sit just inside
            // the outer edge.
            if (isCircleAni && padding != 0) {
                val shader = SweepGradient(widthC / 2f, heightC / 2f, doughnutColors, null)
                val matrix = Matrix()
                matrix.setRotate(180f, widthC / 2f, heightC / 2f)
                shader.setLocalMatrix(matrix)
                paint.shader = shader
                if (borderWidth > 0) {
                    // A stroke is centered on its path, so adding half the width puts the border's
                    // inner edge exactly at the image edge.
                    drawCircleBorder(canvas, borderWidth, borderColor, radius - padding + borderWidth / 2f)
                }
                if (innerBorderWidth > 0) {
                    drawCircleBorder(canvas, innerBorderWidth, innerBorderColor, radius - padding + borderWidth + innerBorderWidth / 2f)
                }

                drawCircleAni(canvas)
            } else {
                if (borderWidth > 0) {
                    drawCircleBorder(canvas, borderWidth, borderColor, radius - borderWidth / 2f)
                }
                if (innerBorderWidth > 0) {
                    drawCircleBorder(canvas, innerBorderWidth, innerBorderColor, radius - borderWidth - innerBorderWidth / 2f)
                }
            }

        } else {
            if (borderWidth > 0) {
                drawRectFBorder(canvas, borderWidth, borderColor, borderRectF, borderRadii)
            }
        }
    }

    private fun drawCircleBorder(canvas: Canvas, borderWidth: Int, borderColor: Int, radius: Float) {
        initBorderPaint(borderWidth, borderColor)
        // initBorderPaint has just reset path, so the mask shape built in onDraw is not stroked
        // along with this circle.
        path.addCircle(widthC / 2f, heightC / 2f, radius, Path.Direction.CCW)
        canvas.drawPath(path, paint)
    }

    private fun setSweepGradientPaint(paint: Paint) {
        val shader = SweepGradient(widthC / 2f, heightC / 2f, intArrayOf(borderStartColor, borderColor), null)
        val matrix = Matrix()
        matrix.setRotate(180f, widthC / 2f, heightC / 2f)
        shader.setLocalMatrix(matrix)
        paint.shader = shader
    }

    private fun drawRectFBorder(canvas: Canvas, borderWidth: Int, borderColor: Int, rectF: RectF, rids: FloatArray) {
        initBorderPaint(borderWidth, borderColor)
        path.addRoundRect(rectF, rids, Path.Direction.CCW)
        canvas.drawPath(path, paint)
    }

    private fun initBorderPaint(borderWidth: Int, borderColor: Int) {
        path.reset()
        paint.strokeWidth = borderWidth.toFloat()
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        if (borderStartColor != 0) {
            setSweepGradientPaint(paint)
        }
    }

    /**
     * Inset by half the border width so the whole stroke stays inside the view bounds. For circles
     * the rect is left unchanged because circle borders use radius instead.
     */
    private fun initBorderRectF() {
        if (!isCircle)
            borderRectF.set(
                    borderWidth / 2f,
                    borderWidth / 2f,
                    widthC - borderWidth / 2f,
                    heightC - borderWidth / 2f)
    }

    private fun initSrcRectF() {
        if (isCircle) {
            // Square centered in the view. Example: 200 by 100 gives radius 50 and the rect 50, 0,
            // 150, 100.
            radius = Math.min(widthC, heightC) / 2f
            srcRectF.set(widthC / 2f - radius, heightC / 2f - radius, widthC / 2f + radius, heightC / 2f + radius)
        } else {
            srcRectF = RectF(0f, 0f, widthC.toFloat(), heightC.toFloat())
            if (isCoverSrc) {
                // Sharing the border rect makes the image mask follow the centre line of the
                // border, so the stroke covers the image edge.
                srcRectF = borderRectF
            }
        }
    }

    /**
     * 计算圆角半径数组
     */
    private fun calculateRadii() {
        // Circles take their shape from radius, so the corner arrays are left as they were.
        if (isCircle) {
            return
        }

        // A positive cornerRadius wins over the four single-corner values. Example: cornerRadius
        // 20 and borderWidth 4 give border radii 20 and image radii 18.
        if (cornerRadius > 0) {
            for (i in borderRadii.indices) { // 取cornerRadius
                borderRadii[i] = cornerRadius.toFloat()
                srcRadii[i] = cornerRadius - borderWidth.toFloat() / 2
            }
        } else { // 单独取值
            borderRadii[1] = cornerTopLeftRadius.toFloat()
            borderRadii[0] = borderRadii[1]
            srcRadii[1] = borderRadii[1] - borderWidth.toFloat() / 2
            srcRadii[0] = srcRadii[1]

            borderRadii[3] = cornerTopRightRadius.toFloat()
            borderRadii[2] = borderRadii[3]
            srcRadii[3] = borderRadii[3] - borderWidth.toFloat() / 2
            srcRadii[2] = srcRadii[3]

            borderRadii[5] = cornerBottomRightRadius.toFloat()
            borderRadii[4] = borderRadii[5]
            srcRadii[5] = borderRadii[5] - borderWidth.toFloat() / 2
            srcRadii[4] = srcRadii[5]

            borderRadii[7] = cornerBottomLeftRadius.toFloat()
            borderRadii[6] = borderRadii[7]
            srcRadii[7] = borderRadii[7] - borderWidth.toFloat() / 2
            srcRadii[6] = srcRadii[7]
        }
    }

    /**
     * reset is true for the single-corner setters, which zero cornerRadius so that calculateRadii
     * reads the per-corner values instead. srcRectF is not rebuilt here.
     */
    private fun calculateRadiiAndRectF(reset: Boolean) {
        if (reset) {
            cornerRadius = 0
        }
        calculateRadii()
        initBorderRectF()
        invalidate()
    }

    /**
     * 非圆形不显示内层边框
     */
    private fun clearInnerBorderWidth() {
        // For non-circle views innerBorderWidth is forced to zero. This also runs after
        // setInnerBorderWidth and after isCircle(false), so a non-circle view keeps no inner
        // border.
        if (isCircle) {
            return
        }
        innerBorderWidth = 0
    }

    fun isCircle(circle: Boolean) {
        // Order matters: the inner width is cleared and the radii and rects rebuilt from the new
        // shape flag before the redraw is requested.
        isCircle = circle
        clearInnerBorderWidth()
        calculateRadii()
        initBorderRectF()
        initSrcRectF()
        invalidate()
    }

    fun isCoverSrc(coverSrc: Boolean) {
        isCoverSrc = coverSrc
        initSrcRectF()
        invalidate()
    }

    /**
     * 边框宽度
     */
    fun setBorderWidth(borderWidth: Int) {
        // The value is passed through UIUtils.dip2px before it is stored, like the other width and
        // radius setters.
        this.borderWidth = UIUtils.dip2px(borderWidth)
        calculateRadiiAndRectF(false)
    }

    /**
     * 边框颜色
     */
    fun setBorderColor(borderColor: Int) {
        this.borderColor = borderColor
        invalidate()
    }

    /**
     * 内边框宽度
     */
    fun setInnerBorderWidth(innerBorderWidth: Int) {
        // Stored and then possibly cleared right away by clearInnerBorderWidth when the view is
        // not a circle.
        this.innerBorderWidth = UIUtils.dip2px(innerBorderWidth)
        clearInnerBorderWidth()
        invalidate()
    }

    /**
     * 内边框颜色
     */
    fun setInnerBorderColor(innerBorderColor: Int) {
        this.innerBorderColor = innerBorderColor
        invalidate()
    }

    /**
     * 四个角同一圆角半径
     */
    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = UIUtils.dip2px(cornerRadius)
        calculateRadiiAndRectF(false)
    }

    /**
     * 左上圆角半径
     */
    fun setCornerTopLeftRadius(cornerTopLeftRadius: Int) {
        this.cornerTopLeftRadius = UIUtils.dip2px(cornerTopLeftRadius)
        calculateRadiiAndRectF(true)
    }

    /**
     * 右上圆角半径
     */
    fun setCornerTopRightRadius(cornerTopRightRadius: Int) {
        this.cornerTopRightRadius = UIUtils.dip2px(cornerTopRightRadius)
        calculateRadiiAndRectF(true)
    }

    /**
     * 左下圆角半径
     */
    fun setCornerBottomLeftRadius(cornerBottomLeftRadius: Int) {
        this.cornerBottomLeftRadius = UIUtils.dip2px(cornerBottomLeftRadius)
        calculateRadiiAndRectF(true)
    }

    /**
     * 右下圆角半径
     */
    fun setCornerBottomRightRadius(cornerBottomRightRadius: Int) {
        this.cornerBottomRightRadius = UIUtils.dip2px(cornerBottomRightRadius)
        calculateRadiiAndRectF(true)
    }

    /**
     * 蒙层颜色
     */
    fun setMaskColor(maskColor: Int) {
        this.maskColor = maskColor
        invalidate()
    }

    /**
     * When isEnd is true the alpha drops by ADD_P_APL and stops at MIN_ALPHA, for example 255,
     * 195, 135, 75, 15, 0; otherwise it returns MAX_ALPHA.
     */
    private fun calculateWaveAlphaF(waveAlpha: Int, isEnd: Boolean): Int {
        var alpha: Int
        if (isEnd) {
            alpha = waveAlpha - ADD_P_APL.toInt()
            if (alpha < MIN_ALPHA) {
                alpha = MIN_ALPHA
            }
        } else {
            alpha = MAX_ALPHA
        }
        return alpha
    }

    companion object {
        /**
         * These values are computed once, when the class is first loaded, through UIUtils.
         */
        private val COLOR_WAVE = UIUtils.getColor(R.color.text_color_7)  // 波纹颜色
        private const val REFRESH_LV = 170L  //刷新速率
        /**
         * Used both as the wave stroke width and as the margin in the wave bounds, so the stroke
         * stays between the image edge and the view edge.
         */
        private val WAVE_WIDTH = (UIUtils.dip2px(1) - 1).toFloat()  // 波纹的宽度
        private const val ADD_P = 2F
        private const val ADD_P_B = 2F
        private const val ADD_P_SRC = 1F
        private const val ADD_P_SRC_B = 1F
        /**
         * How far the animated image radius shrinks below radius - padding before it starts
         * growing again.
         */
        private val SCALE_BITMAP_WIDTH = UIUtils.dip2px(2) + 0f
        private const val ADD_P_APL = 60f
        private const val MAX_ALPHA = 255
        private const val MIN_ALPHA = 0

        private val doughnutColors = intArrayOf(UIUtils.getColor(R.color.text_color_2), UIUtils.getColor(R.color.text_color_7), UIUtils.getColor(R.color.text_color_2))
    }
}
