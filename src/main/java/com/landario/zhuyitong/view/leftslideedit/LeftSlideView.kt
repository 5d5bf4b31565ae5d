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
 * 左滑删除的列表行：内容控件占满一行，菜单控件（如删除按钮）在它右边。左滑超过菜单宽度的一半就展开菜单，
 * 不到一半就收起。展开一行时，同一个 RecyclerView 里其他展开的行会收起。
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

    /** 菜单是否展开 */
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

    /** @param listener 菜单展开时收到 true，收起时收到 false */
    fun setStatusChangeLister(listener: (Boolean) -> Unit) {
        statusChangeListener = listener
    }

    /** 立即展开（true）或收起（false）菜单，比如绑定数据时恢复这一行的状态 */
    fun showMenu(show: Boolean) {
        isShowEdit = show
        post { scrollTo(if (show) menuWidth() else 0, 0) }
    }

    /** 滑动收起菜单 */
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
