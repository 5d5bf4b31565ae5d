package com.landario.zhuyitong.base.dao

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a drawable between the items of a linear list.
 *
 * orientation is the list's: LinearLayoutManager.VERTICAL (1) draws a line under each item,
 * HORIZONTAL (0) a line right of each item. The line is inset by [size] at its start and by
 * [endSize] at its end. [isDrawFirst] also draws one before the first item; [landHide] leaves
 * out the one after the last item.
 */
class DividerItemDecoration @JvmOverloads constructor(
    context: Context,
    private val orientation: Int,
    drawableId: Int,
    private val size: Int = 0,
    private val endSize: Int = 0,
    private var isDrawFirst: Boolean = false,
    private var landHide: Boolean = false
) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, drawableId)

    fun setLastHide(hide: Boolean) {
        landHide = hide
    }

    fun setEnableStartHave(b: Boolean) {
        isDrawFirst = b
    }

    private val isVertical: Boolean
        get() = orientation == LinearLayoutManager.VERTICAL

    /** The line's thickness: its drawable's height (vertical list) or width (horizontal). */
    private val thickness: Int
        get() {
            val d = divider ?: return 0
            return if (isVertical) d.intrinsicHeight.coerceAtLeast(0) else d.intrinsicWidth.coerceAtLeast(0)
        }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val count = state.itemCount
        val before = if (isDrawFirst && position == 0) thickness else 0
        val after = if (landHide && position == count - 1) 0 else thickness
        if (isVertical) {
            outRect.set(0, before, 0, after)
        } else {
            outRect.set(before, 0, after, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        val t = thickness
        if (t == 0) return
        val count = state.itemCount
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (isVertical) {
                val left = parent.paddingLeft + size
                val right = parent.width - parent.paddingRight - endSize
                if (isDrawFirst && position == 0) {
                    val bottom = child.top - params.topMargin + child.translationY.toInt()
                    d.setBounds(left, bottom - t, right, bottom)
                    d.draw(c)
                }
                if (!(landHide && position == count - 1)) {
                    val top = child.bottom + params.bottomMargin + child.translationY.toInt()
                    d.setBounds(left, top, right, top + t)
                    d.draw(c)
                }
            } else {
                val top = parent.paddingTop + size
                val bottom = parent.height - parent.paddingBottom - endSize
                if (isDrawFirst && position == 0) {
                    val right = child.left - params.leftMargin + child.translationX.toInt()
                    d.setBounds(right - t, top, right, bottom)
                    d.draw(c)
                }
                if (!(landHide && position == count - 1)) {
                    val left = child.right + params.rightMargin + child.translationX.toInt()
                    d.setBounds(left, top, left + t, bottom)
                    d.draw(c)
                }
            }
        }
    }
}
