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
 * 在线性列表的条目之间画一个 drawable。
 *
 * orientation 是列表的方向：LinearLayoutManager.VERTICAL（1）在每项下面画线，HORIZONTAL（0）在每项
 * 右边画线。线的开头缩进 [size]，结尾缩进 [endSize]。[isDrawFirst] 时第一项前面也画一条；[landHide]
 * 时最后一项后面不画。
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
