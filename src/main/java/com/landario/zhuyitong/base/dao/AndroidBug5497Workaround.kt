package com.landario.zhuyitong.base.dao

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * Works around Android issue 5497: in a full-screen or translucent-status window, adjustResize
 * does not shrink the page when the soft keyboard opens. The page's first child is resized to
 * the window's visible height instead, and a listener is told when the keyboard opens or closes.
 */
object AndroidBug5497Workaround {

    interface OnKeyBoxChangeListener {
        fun keyBoxChange(isOpen: Boolean)
    }

    /**
     * Watches [content] (usually android.R.id.content): its first child takes the visible
     * height, and [listener] hears each change of the keyboard's state. A null content does
     * nothing.
     */
    @JvmStatic
    fun assistActivity(content: View?, listener: OnKeyBoxChangeListener?) {
        if (content == null) return
        val child = (content as? ViewGroup)?.getChildAt(0)
        val originalHeight = child?.layoutParams?.height
        var usableHeightPrevious = 0
        var wasOpen = false
        content.viewTreeObserver.addOnGlobalLayoutListener {
            val usableHeightNow = visibleHeight(content)
            if (usableHeightNow != usableHeightPrevious) {
                val fullHeight = content.rootView.height
                val open = isKeyboardVisible(content)
                if (child != null && originalHeight != null) {
                    val params = child.layoutParams
                    params.height = if (open) usableHeightNow else originalHeight
                    child.requestLayout()
                }
                usableHeightPrevious = usableHeightNow
                if (fullHeight > 0 && open != wasOpen) {
                    wasOpen = open
                    listener?.keyBoxChange(open)
                }
            }
        }
    }

    /**
     * True when the window's visible part is more than a quarter of the screen shorter than the
     * window, i.e. the soft keyboard covers it.
     */
    @JvmStatic
    fun isKeyboardVisible(view: View): Boolean {
        val rootHeight = view.rootView.height
        if (rootHeight <= 0) return false
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)
        return rootHeight - r.bottom > rootHeight / 4
    }

    private fun visibleHeight(view: View): Int {
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }
}
