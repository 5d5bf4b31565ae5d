/*
 * Hosts a WebView inside a SafeWebViewLayout and loads the holder's data as a URL, or an HTML
 * string passed to setContent. initView inflates the layout. If the layout supplies a WebView,
 * setWebSetting configures it; if not, a message appears with a link that opens the same URL in
 * the system browser. The WebView is paused and resumed along with the holder, and it is destroyed
 * and cleared in onDestroy, after which the loading calls do nothing. While enableJumpWeb is true,
 * link taps inside the page go to MyZYT.goWeb instead of navigating in place.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.renromex.lib.view.SafeWebViewLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils

open class BaseWebHolder(activity: Activity, val enableJumpWeb: Boolean = true) : BaseHolder<String>(activity) {
    /**
     * Null when SafeWebViewLayout provides no WebView, or after onDestroy; each use after initView
     * checks for null.
     */
    var webView: WebView? = null

    override fun initView(frameLayout: FrameLayout?): View {
        val inflate = UIUtils.inflate(R.layout.holder_base_web, activity)
        webView = inflate.findViewById<SafeWebViewLayout>(R.id.wv).webView
        if (webView != null) {
            setWebSetting(webView!!)
        } else {
            // The fallback is added into the SafeWebViewLayout itself, so the inflated layout is
            // still returned as the holder's view.
            showWebViewUnavailable(inflate.findViewById(R.id.wv))
        }
        return inflate
    }

    override fun refreshView() {
        if (webView != null) {
            // The holder's data string is used directly as the URL to load.
            webView!!.loadUrl(getData())
        }
    }

    fun setContent(content: String?) {
        if (content != null) {
            // With a null base URL the content loads as about:blank, so relative links and
            // resources in it have nothing to resolve against.
            webView?.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
        }
    }

    private fun showWebViewUnavailable(container: SafeWebViewLayout) {
        // activity can be null here, so the container's own context is used instead.
        val context = activity ?: container.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(UIUtils.dip2px(16), UIUtils.dip2px(16), UIUtils.dip2px(16), UIUtils.dip2px(16))
        }
        root.addView(TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(UIUtils.getColor(com.landario.zhuyitong.R.color.text_color_6))
            text = "当前系统 WebView 组件异常，页面暂时无法在应用内打开。"
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        root.addView(TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(UIUtils.getColor(com.landario.zhuyitong.R.color.text_color_8))
            text = "使用系统浏览器打开"
            setPadding(0, UIUtils.dip2px(12), 0, 0)
            setOnClickListener { openCurrentUrlBySystemBrowser() }
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        container.addView(root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
    }

    private fun openCurrentUrlBySystemBrowser() {
        val url = getData()
        // With no URL set there is nothing to open, and the link does nothing.
        if (url.isNullOrEmpty()) {
            return
        }
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // NEW_TASK allows the intent to start from a non-Activity context; the flag is set
                // in both branches.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (activity != null) {
                activity.startActivity(browserIntent)
            } else {
                UIUtils.startActivity(browserIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setWebSetting(webView: WebView) {
        webView.settings.apply {
            // Appends an app marker and the version string to the default user agent, so pages can
            // tell they are running inside this app.
            userAgentString = "${userAgentString}" + "; app/zhuyitong" + PackageUtils.getVersionName2Code()
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true
            builtInZoomControls = false
            //设置插件
            pluginState = WebSettings.PluginState.ON
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            setEnableSmoothTransition(true)
            cacheMode = WebSettings.LOAD_NO_CACHE
            // 自适应屏幕
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            useWideViewPort = true
            loadWithOverviewMode = true
            savePassword = true
            saveFormData = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            setGeolocationEnabled(true)
            setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/")
            // 启用数据库
            databaseEnabled = true
            // 启用本地存储
            domStorageEnabled = true
            // 设置数据库路径
            setDatabasePath(activity!!.getDir("databases", Context.MODE_PRIVATE).path)
        }


        webView.webChromeClient = WebChromeClient()

        webView.webViewClient = object : WebViewClient() {
            // On a load error a toast shows the description, the page is stopped and blanked, and
            // the WebView steps back in its history when it can, so the failed page is not left on
            // screen.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
                UIUtils.showToastSafe("Oh no! $description")
                try {
                    webView.stopLoading()
                } catch (e: Exception) {
                }
                try {
                    webView.clearView()
                } catch (e: Exception) {
                }
                if (webView.canGoBack()) {
                    webView.goBack()
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any certificate error cancels the load instead of proceeding.
                handler?.cancel()
            }

            // Returning true keeps this WebView from loading the URL itself; with enableJumpWeb
            // false it returns false and the WebView navigates in place.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                if (enableJumpWeb) {
                    MyZYT.goWeb(activity, url, null, false)
                }
                return enableJumpWeb
            }
        }
        // Copies stored cookies into the WebView; appHttpHelper and its cookie store must both be
        // non-null, or the !! throws.
        appHttpHelper!!.defaultHttpClient.persistentCookieStore!!.syncCookie(activity)
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        // The WebView resumes before the holder does, and in onPause it pauses after the holder.
        webView?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        webView?.apply {
            stopLoading()
            setWebChromeClient(null)
            destroy()
            // Clearing the field means later refreshView, setContent and lifecycle calls find no
            // WebView and skip it.
            webView = null
        }
        super.onDestroy()
    }
}
