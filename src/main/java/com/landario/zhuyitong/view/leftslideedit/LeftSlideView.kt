package com.landario.zhuyitong.view.leftslideedit

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * 左滑删除的列表行: the content view fills the row and the menu view (e.g. a delete button) sits
 * to its right. Swiping left past half the menu's width opens the menu, anything less closes it.
 * Opening one row closes any other open row of the same RecyclerView.
 */
class LeftSlideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private val container = LinearLayout(context)

    var contentView: View? = null
        private set
    var menuView: View? = null
        private set

    /** Whether the menu is open. */
    var isShowEdit = false
        private set

    private var recyclerView: RecyclerView? = null
    private var statusChangeListener: ((Boolean) -> Unit)? = null

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
        container.orientation = LinearLayout.HORIZONTAL
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun addContentView(view: View) {
        contentView?.let { container.removeView(it) }
        contentView = view
        container.addView(view, 0, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    fun addMenuView(view: View) {
        menuView?.let { container.removeView(it) }
        menuView = view
        container.addView(view, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    /** @param listener gets true when the menu opens and false when it closes */
    fun setStatusChangeLister(listener: (Boolean) -> Unit) {
        statusChangeListener = listener
    }

    /** Opens (true) or closes (false) the menu at once, e.g. to restore a row's state on bind. */
    fun showMenu(show: Boolean) {
        isShowEdit = show
        post { scrollTo(if (show) menuWidth() else 0, 0) }
    }

    /** Slides the menu closed. */
    fun hideMenu() {
        smoothScrollTo(0, 0)
        changeStatus(false)
    }

    private fun openMenu() {
        closeOtherRows()
        smoothScrollTo(menuWidth(), 0)
        changeStatus(true)
    }

    private fun menuWidth(): Int = menuView?.width ?: 0

    private fun changeStatus(show: Boolean) {
        if (isShowEdit != show) {
            isShowEdit = show
            statusChangeListener?.invoke(show)
        }
    }

    private fun closeOtherRows() {
        val rv = recyclerView ?: return
        for (i in 0 until rv.childCount) {
            val row = rv.getChildAt(i)
            if (row !== this && row is LeftSlideView && row.isShowEdit) row.hideMenu()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        contentView?.let {
            if (width > 0 && it.layoutParams.width != width) it.layoutParams.width = width
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> closeOtherRows()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (scrollX >= menuWidth() / 2 && menuWidth() > 0) openMenu() else hideMenu()
                return true
            }
        }
        return super.onTouchEvent(ev)
    }
}
