/*
 * Text view and movement method that pass taps to ClickableSpan and ClickableImageSpan spans. The
 * movement method maps a touch to a character offset, calls the span's onClick on ACTION_UP and
 * sets linkHit on the view. The view clears linkHit at the start of each touch event and then
 * hands the event to the movement method through super. Once a span is hit, a later performClick
 * returns true without running the view's own click.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.landario.zhuyitong.util.MyUtils

/**
 * 只需要对SpannableString获取的TextView使用setMovementMethod(ClickableMovementMethod.getInstance());即可
 * 点中链接时performClick不再触发整个控件的点击
 */
class SpanClickTextView : AppCompatTextView {


    /**
     * Set when a down or up event lands on a ClickableSpan, or an up event clicks a
     * ClickableImageSpan, and cleared at the start of every touch event, so performClick skips
     * the view's own click.
     */
    var linkHit: Boolean = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
    }

    /**
     * Holds no state, so one shared instance from getInstance serves every text view.
     */
    class ClickableMovementMethod : LinkMovementMethod() {

        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent?): Boolean {
            val action = event?.action
            // Only down and up events are inspected; move and cancel events fall through and
            // return false.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                var x = event!!.x.toInt()
                var y = event.y.toInt()
                // Converts view coordinates to layout coordinates. For example, a touch at x=50
                // with totalPaddingLeft 10 and scrollX 0 gives x=40.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                val link = buffer.getSpans(off, off, ClickableSpan::class.java)
                val imageSpans = buffer.getSpans(off, off, ClickableImageSpan::class.java)
                if (link.isNotEmpty()) {
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                        }
                        // A tap past the end of a line's text still maps to that line's last
                        // offset, so the width check rejects it. With a line width of 120, x=150
                        // does not click.
                        MotionEvent.ACTION_UP -> if (x < layout.getLineWidth(line) && x > 0) {
                            if (widget is SpanClickTextView) widget.linkHit = true
                            link[0].onClick(widget)
                            return true
                        }
                    }
                    // Reached on down, or on an up event outside the line's bounds; the view still
                    // counts the touch as a link hit, but false is returned.
                    if (widget is SpanClickTextView) {
                        widget.linkHit = true
                    }
                } else if (imageSpans.isNotEmpty()) {
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                        }
                        MotionEvent.ACTION_UP -> if (x < layout.getLineWidth(line) && x > 0) {
                            if (widget is SpanClickTextView) widget.linkHit = true
                            imageSpans[0].onClick(widget)
                            return true
                        }
                    }
                }
            }
            // Returning false lets TextView carry on with its normal touch handling.
            return false
        }

        companion object {

            /**
             * The instance is created on first access through the Inner holder object.
             */
            fun getInstance(): ClickableMovementMethod = Inner.sInstance
        }

        private object Inner {
            val sInstance = ClickableMovementMethod()
        }
    }

    override fun performClick(): Boolean {
        return if (linkHit) {
            true
        } else super.performClick()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The flag is cleared before super, which passes the event to the movement method, so each
        // touch starts with no link hit.
        linkHit = false
        return super.onTouchEvent(event)
    }

    /**
     * 让图片可以被点击
     */
    abstract class ClickableImageSpan : MyUtils.CenteredImageSpan {
        constructor(drawable: Drawable, verticalAlignment: Int) : super(drawable, verticalAlignment)
        constructor(drawable: Drawable) : super(drawable)
        /**
         * Called by ClickableMovementMethod on an up event inside the line's bounds; subclasses
         * provide the action.
         */
        abstract fun onClick(view: View)
    }
}
