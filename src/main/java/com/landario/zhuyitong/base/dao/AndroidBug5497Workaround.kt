package com.landario.zhuyitong.base.dao

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * 绕过 Android 的 5497 号问题：全屏或状态栏透明的窗口里，软键盘弹出时 adjustResize 不会缩小页面。
 * 改为把页面的第一个子控件设成窗口可见部分的高度，并在键盘弹出或收起时告诉监听。
 */
object AndroidBug5497Workaround {

    interface OnKeyBoxChangeListener {
        fun keyBoxChange(isOpen: Boolean)
    }

    /**
     * 监听 [content]（一般是 android.R.id.content）：它的第一个子控件取可见高度，键盘状态每次变化都
     * 告诉 [listener]。content 为 null 时什么也不做。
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
     * 窗口可见部分比窗口矮了超过屏幕的四分之一，即被软键盘盖住时为 true。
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
