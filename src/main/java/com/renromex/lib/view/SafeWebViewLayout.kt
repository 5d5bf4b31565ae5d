/*
 * Holds a WebView in a frame layout and shares across all instances whether creating one
 * succeeded. Each instance tries to create the WebView in init unless an earlier attempt failed.
 * On failure webView stays null, the shared flag becomes false and the throwable is kept, so later
 * layouts skip creation.
 */
package com.renromex.lib.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * 安全加载WebView的布局，在需要使用WebView的页面替换WebView
 * 如果当前环境WebView不可用那么该布局不会崩溃且包含的WebView为null
 * 如果WebView可用那么真实WebView是此布局的孩子，直白的说的第一个孩子就是此布局包含的WebView
 * 可以调用[webViewAvailable]方式弹出对话框告知用户webView不可
 */
class SafeWebViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        @Volatile
        var webViewAvailable: Boolean? = null
            private set
        /**
         * 如果WebView加载异常那么这个就是异常
         */
        @Volatile
        var lastCreateError: Throwable? = null
            private set
    }

    var webView: WebView? = null
        private set

    init {
        createWebView(context)
    }

    private fun createWebView(context: Context) {
        if (webViewAvailable == false) {
            return
        }
        try {
            // Any throwable here, from construction or addView, is caught below instead of
            // escaping init.
            val view = FixLollipopWebView(context)
            webView = view
            webViewAvailable = true
            // -1 and -2 mean match-parent width and wrap-content height.
            addView(view, LayoutParams(-1, -2))
        } catch (e: Throwable) {
            webViewAvailable = false
            lastCreateError = e
        }
    }
}
