package tools.shenle.slbaseandroid.baseall.extensions

import android.view.View

/**
 * 防重复点击：两次点击间隔小于 [interval] 毫秒时忽略后一次
 */
class ClickProxy(private val origin: View.OnClickListener?, private val interval: Long = 1000L) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= interval) {
            lastClickTime = now
            origin?.onClick(v)
        }
    }
}
