/*
 * Sets up a WebView passed in by the caller to show HTML strings and web pages. It turns on
 * JavaScript, storage and geolocation, registers three JavaScript bridge objects, and installs a
 * WebViewClient and a WebChromeClient. Image addresses are pulled from loaded HTML into urls, and
 * a touch listener opens a tapped image in PicBrowserActivity together with that list. Link taps
 * go either to urlOverrideCallBack or to MyZYT.goWeb. The shared isTiaoAgain flag blocks further
 * navigation and image opening for 500 ms after a hand-off. Fullscreen video is shown in an
 * overlay on the activity's decor view, which also rotates the screen.
 */
package com.landario.zhuyitong.base.dao

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.http.SslError
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout

import baseandroid.sl.sdk.analytics.SlDataAPI

import com.app.hubert.guide.util.LogUtil
import com.renromex.lib.view.FixLollipopWebView
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PicBrowserActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.UserInfoHelp
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog

import org.json.JSONObject

/**
 * When onlyShow is true, link taps fall through to the default WebViewClient handling instead of
 * being intercepted by handleOverrideUrlLoading.
 */
class MyWebViewSetting(private val activity: Activity, private var webView: WebView?, private val onlyShow: Boolean) {
    init {
        // The init block runs before the property initializers declared below it, so setWebView
        // must not read urls, touchlistener, handler or the callback fields; they are still
        // uninitialized at this point.
        setWebView()
    }

    /**
     * The two containers are ignored, and null content is scanned as an empty string.
     */
    fun setLocOnTouch(content: String?, mNonVideoViewContainer: LinearLayout?, mVideoViewContainer: ViewGroup?) {
        setLocOnTouch(content ?: "")
    }

    // 这部分是多张图片时候一起存上
    var urls = mutableListOf<String>()

    /**
     * Repeatedly finds the first `<img src="` and reads the address up to the nearest end marker.
     * It stores that address, then deletes `<img src="` plus the address so that the next pass
     * reaches the following tag. The loop only runs while the text still contains a quote followed
     * by a space somewhere.
     */
    fun setLocOnTouch(content: String) {
        // Cleared on each call, so urls only reflects the most recent content.
        urls.clear()
        var content2 = content
        while (true) {
            if (content2.contains("<img src=\"") && content2.contains("\" ")) {
                val i = content2.indexOf("<img src=\"", startIndex = 0, ignoreCase = false) + "<img src=\"".length
                val i2 = content2.indexOf("\" ", startIndex = i, ignoreCase = false)
                val i3 = content2.indexOf("\"/>", startIndex = i, ignoreCase = false)
                val i4 = content2.indexOf("\"></p>", startIndex = i, ignoreCase = false)
                // i2 is searched from i, so i >= i2 only when the address is empty (`src=""`
                // followed by a space); scanning stops there.
                if (i2 != -1 && i >= i2 || i == 4) {
                    break
                }
                // 没有结束标记时无法截取图片地址
                if (i2 == -1 && i3 == -1 && i4 == -1) {
                    break
                }
                val string: String
                // These branches pick whichever of i2, i3 and i4 was found and comes first. For
                // example, in `src="a.jpg"/> ... " ` i3 is smaller than i2, so the else branch
                // cuts out "a.jpg" at i3.
                if (i2 != -1 && i2 <= i3 || i3 == -1 || i4 != -1 && i4 <= i3) {
                    if (i2 != -1 && i2 <= i4 || i4 == -1 || i3 != -1 && i3 <= i4) {
                        string = content2.substring(i, i2)
                        urls.add(string)
                    } else {
                        string = content2.substring(i, i4)
                        urls.add(string)
                    }
                } else {
                    string = content2.substring(i, i3)
                    urls.add(string)
                }
                // replace removes every occurrence, so an address repeated in several tags is
                // added only once, and the loop always makes progress.
                content2 = content2.replace("<img src=\"$string", "", false)
            } else {
                break
            }
        }
        // The listener reads urls at tap time, so it sees whatever list the latest scan produced.
        webView?.setOnTouchListener(touchlistener)
    }

    private var downX = 0f
    private var downY = 0f

    /**
     * A press counts as a tap when the finger moves less than 5 px on both axes between DOWN and
     * UP. For example, a press at (100,200) released at (103,198) is a tap. The listener always
     * returns false, so the WebView still handles scrolling and links.
     */
    private val touchlistener = View.OnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                view
                        ?: return@OnTouchListener false
                val x = Math.abs(downX - event.x)
                val y = Math.abs(downY - event.y)
                if (x < 5 && y < 5) {
                    val hr = (view as WebView).hitTestResult
                            ?: return@OnTouchListener false
                    var type = hr.type
                    if (type == WebView.HitTestResult.IMAGE_TYPE ||
                            type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ||
                            type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE) {
                        // 获取图片的路径
                        Log.e("img", "保存这个图片！" + hr.extra)
                        // For image hit types, extra holds the image address, and string
                        // interpolation turns a null extra into the text "null".
                        val picParh = "${hr.extra}"
                        // The check runs 50 ms later, so a link hand-off that set isTiaoAgain in
                        // handleOverrideUrlLoading in the meantime stops the image viewer from
                        // opening.
                        UIUtils.postDelayed({
                            if (!isTiaoAgain) {
                                if (picParh != "" && urls.size != 0 && urls.contains(picParh)) {
                                    // A known address opens the viewer with the whole list. An
                                    // unknown http address is appended first. mutableListOf
                                    // returns an ArrayList, so the cast succeeds.
                                    PicBrowserActivity.goHere(picParh, urls as ArrayList<String>?)
                                } else if (picParh.startsWith("http")) {
                                    if (!urls.contains(picParh)) {
                                        urls.add(picParh)
                                    }
                                    PicBrowserActivity.goHere(picParh, urls as ArrayList<String>?)
                                }
                            }
                        }, 50)
                    }
                }
            }
        }
        return@OnTouchListener false
    }
    /**
     * When it returns true for a tapped URL, the link is treated as handled, and neither the
     * WebView nor MyZYT.goWeb opens it.
     */
    private var urlOverrideCallBack: ((String?)->Boolean)? = null

    fun setUrlOverrideCallBack(callBack: ((String?)->Boolean)?){
        urlOverrideCallBack = callBack
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebView() {
        this.webView?.apply {
            val webSetting = settings
            // Every request from this view carries a user agent ending in the app marker followed
            // by PackageUtils.versionName2Code.
            webSetting.userAgentString = webSetting.userAgentString + "; app/zhuyitong" + PackageUtils.versionName2Code
            webSetting.setJavaScriptEnabled(true)
            webSetting.javaScriptCanOpenWindowsAutomatically = true
            webSetting.allowFileAccess = true // 设置允许访问文件数据
            webSetting.builtInZoomControls = false
            webSetting.pluginState = WebSettings.PluginState.ON
            webSetting.textZoom = MainActivity.textSettingSize
            webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH)
            webSetting.setEnableSmoothTransition(true)
            // With LOAD_NO_CACHE, every load goes to the network, and cached copies are not used.
            webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
            webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            webSetting.useWideViewPort = true
            webSetting.loadWithOverviewMode = true
            webSetting.savePassword = true
            webSetting.saveFormData = true
            webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webSetting.setGeolocationEnabled(true)
            webSetting.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/")
            webSetting.setDatabaseEnabled(true)
            webSetting.setDomStorageEnabled(true)
            // Database storage goes to the app-private directory returned by getDir for
            // "databases".
            val appCacheDir = activity.getDir("databases", Context.MODE_PRIVATE)?.path
            webSetting.databasePath = appCacheDir
            // The name "jsgetsource" must match the script injected in onPageFinished, which calls
            // window.jsgetsource.showSource.
            this.addJavascriptInterface(JsGetSource(), "jsgetsource")
            //多tj
            this.addJavascriptInterface(ZytAppTjJs(), "ZytAppJs")
            //app登陆
            this.addJavascriptInterface(AppLoginJs(), "appLoginJs")
            webViewClient = MWebViewClient()
            webChromeClient = object : WebChromeClient() {
                /**
                 * 为页面的视频设置默认图片
                 */
                override fun getDefaultVideoPoster(): Bitmap? {
                    LogUtil.w("   加载视频默认图片")
                    var bitmap = super.getDefaultVideoPoster()
                    if (null == bitmap) {
                        bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), R.drawable.moren)
                        return bitmap
                    }
                    return bitmap
                }

                // Handles pages that open new windows. A new FixLollipopWebView with the same user
                // agent suffix and this chrome client is returned through the WebViewTransport in
                // resultMsg. Returning true reports that the window was created.
                override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                    // Inside apply below, `this` is the new view, so the chrome client is captured
                    // here first.
                    val chromeClient = this
                    val newView = FixLollipopWebView(activity).apply {
                        with(settings) {
                            userAgentString = userAgentString + "; app/zhuyitong" + PackageUtils.versionName2Code
                            setJavaScriptEnabled(true)
                        }
                        webChromeClient = chromeClient
                    }
                    val transport = resultMsg?.obj as WebView.WebViewTransport?
                    transport?.webView = newView
                    resultMsg?.sendToTarget()
                    return true
                }

                override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                    // Each answer is given with retain set to false, so the choice is not
                    // remembered for later requests from the same origin.
                    MyZYT.showTC(activity, { _ ->
                        callback?.invoke(origin, true, false)
                    }, "$origin 请求获取您的位置信息", null, BaseMessageDialog.ORANGE, {
                        callback?.invoke(origin, false, false)
                    }, "取消")
                    super.onGeolocationPermissionsShowPrompt(origin, callback)
                }

                override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                    // The alert is confirmed at once, so page script continues without waiting for
                    // the message to be dismissed.
                    MyZYT.showTSTC(activity, message)
                    result?.confirm()
                    return true
                }

                override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                    return super.onJsBeforeUnload(view, url, message, result)
                }

                override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                    // Page script stays blocked until result receives exactly one call to confirm
                    // or cancel, which the two lambdas provide.
                    MyZYT.showTC(activity, { _ ->
                        result?.confirm()
                    }, message, null, BaseMessageDialog.ORANGE, {
                        result?.cancel()
                    }, "取消")
                    return true
                }

                override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                    // No text field is offered, and defaultValue is not used; confirm passes back
                    // no entered text.
                    MyZYT.showTC(activity, { _ ->
                        result?.confirm()
                    }, message, null, BaseMessageDialog.ORANGE, {
                        result?.cancel()
                    }, "取消")
                    return true
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                }

                override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                    super.onReceivedIcon(view, icon)
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                }

                override fun onRequestFocus(view: WebView?) {
                    super.onRequestFocus(view)
                }

                /**
                 * 视频加载时进程loading
                 */
                override fun getVideoLoadingProgressView(): View? {
                    // An empty full-size frame serves as the loading view, so nothing is drawn
                    // while video loads.
                    val frameLayout = FrameLayout(activity)
                    frameLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    return frameLayout
                }

                //视频播放相关的方法

                private var customView: View? = null
                // fullscreenContainer and customView are non-null exactly while a fullscreen video
                // is shown.
                private var fullscreenContainer: FrameLayout? = null
                private var customViewCallback: CustomViewCallback? = null

                // Entering fullscreen also forces landscape, and onHideCustomView forces portrait
                // back.
                override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                    showCustomView(view, callback)
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//横屏
                }

                /**
                 * 视频播放退出全屏会被调用的
                 */
                override fun onHideCustomView() {
                    hideCustomView()
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//竖屏
                }

                /**
                 * 全屏显示视频
                 */
                private fun showCustomView(view: View?, callback: CustomViewCallback?) {
                    // if a view already exists then immediately terminate the new one
                    if (customView != null) {
                        callback?.onCustomViewHidden()
                        return
                    }
                    // The decor view is cast to FrameLayout, so the overlay can be added on top of
                    // all activity content.
                    val vd = activity.window.decorView
                    val decor = vd as FrameLayout
                    fullscreenContainer = FullscreenHolder(activity)
                    fullscreenContainer?.addView(view, COVER_SCREEN_PARAMS)
                    decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS)
                    customView = view
                    setStatusBarVisibility(false)
                    customViewCallback = callback
                }

                /**
                 * 退出全屏
                 */
                private fun hideCustomView() {
                    // Returns early when nothing is shown, so a second hide is harmless. Otherwise
                    // the status bar is restored and the overlay removed before onCustomViewHidden
                    // is called.
                    if (customView == null) {
                        return
                    }

                    setStatusBarVisibility(true)
                    val decor = activity.window.decorView as FrameLayout
                    decor.removeView(fullscreenContainer)
                    fullscreenContainer = null
                    customView = null
                    customViewCallback!!.onCustomViewHidden()
                    webView?.visibility = View.VISIBLE
                }

                private fun setStatusBarVisibility(visible: Boolean) {
                    // The mask is always FLAG_FULLSCREEN, so passing 0 clears the flag and passing
                    // the flag sets it.
                    val flag = if (visible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
                    activity.window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }

    }

    /**
     * A black layer that consumes every touch, so taps during fullscreen video never reach the
     * views beneath it.
     */
    internal class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {

        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }

        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * After webView is set to null, every later webView?. call in this class does nothing.
     */
    fun onDestroy() {
        webView?.stopLoading()
        webView?.webChromeClient = null
        webView = null
    }

    /**
     * Always false, so callers must handle back navigation themselves.
     */
    fun onBack(): Boolean {
        return false
    }

    /**
     * Written by Jsgetheight.getBodyHeight and applied by handler.
     */
    private var webViewHeight = 0
    /**
     * True for 500 ms after a navigation hand-off. While it is true, link taps are swallowed and
     * tapped images are not opened.
     */
    var isTiaoAgain = false

    /**
     * 加载
     */
    fun loadNomorlBBsData(detailsData: String?) {
        // Post content is resolved against ConstantsUrl.BASE_BBS, and null becomes an empty page.
        loadNomorlData(ConstantsUrl.BASE_BBS, detailsData ?: "")
    }

    /**
     * 加载
     */
    fun loadNomorlData(host: String?, detailsData: String?) {
        // Wraps images in `<click>` tags. For example, `<img src="a"></img>` becomes `<click><img
        // src="a"></img></click>`. The `<img src="` text that setLocOnTouch searches for is left
        // intact.
        val html: String? = detailsData?.replace("<img", "<click><img", false)
                ?.replace("img>", "img></click>", false)

        setLocOnTouch(html ?: "")

        // host is the base URL, so relative addresses in the HTML resolve against it.
        webView?.loadDataWithBaseURL(host, html ?: "", "text/html", "UTF-8", null)

    }

    private var urlCallBack: BaseCallBack? = null
    fun setLocOnTouchByUrl(url: String?, callBack: BaseCallBack?) {
        // The callback must be stored before loading, because onPageFinished only injects the
        // source-reading script when urlCallBack is set. A null url throws.
        urlCallBack = callBack
        webView?.loadUrl(url!!)
    }

    //显示高度的at
    private val handler: Handler = Handler(object : Handler.Callback {
        // A message with what = 1 copies webViewHeight into the WebView's layout height. The
        // handler runs on the looper of the thread that built this object.
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                1 -> {
                    val params: ViewGroup.LayoutParams? = webView?.layoutParams
                    params?.height = webViewHeight
                }

            }
            return false
        }
    })

    /**
     * Both shouldOverrideUrlLoading overloads log the URL and share one decision path.
     */
    inner class MWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?,
                                              url: String?): Boolean {
            System.out.println(url)
            return handleOverrideUrlLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString()
            System.out.println(url)
            return handleOverrideUrlLoading(view, url)
        }

        // If onlyShow is set, the default handling applies. Otherwise, when the flag is clear and
        // the callback claims the URL, the flag is set for 500 ms. Unclaimed URLs open through
        // MyZYT.goWeb, also under the 500 ms flag. The method returns true in all non-onlyShow
        // cases, so the WebView never navigates by itself, and taps within the 500 ms window are
        // dropped.
        private fun handleOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (onlyShow) {
                return super.shouldOverrideUrlLoading(view, url)
            } else if (!isTiaoAgain && urlOverrideCallBack?.invoke(url) == true) {
                isTiaoAgain = true
                UIUtils.postDelayed({ isTiaoAgain = false }, 500)
                return true
            }
            if (!isTiaoAgain) {
                isTiaoAgain = true
                MyZYT.goWeb(activity, url, null, false)
                UIUtils.postDelayed({ isTiaoAgain = false }, 500)
            }
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            System.out.println("start$url")
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (urlCallBack != null && view != null) {
                // Sends the page's html innerHTML, wrapped in `<head>` tags, back through the
                // jsgetsource bridge to JsGetSource.showSource.
                view.loadUrl("javascript:window.jsgetsource.showSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            if (urlCallBack != null)
                urlCallBack?.onFailure(error)
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Any certificate error cancels the load, and the error is logged.
            handler?.cancel()
            LogUtils.e(error.toString())
        }

        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            var resourceResponse = super.shouldInterceptRequest(view, url)
            url?.run {
                if (contains(INJECTION_TOKEN)) {
                    val assetUrl = substring(indexOf(INJECTION_TOKEN) + INJECTION_TOKEN.length, length)
                    try {
                        resourceResponse = WebResourceResponse("application/javascript", "UTF8", activity.assets.open(assetUrl))
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                }
            }
            return resourceResponse
        }

    }

    //获取网页拿到数据
    inner class Jsgetheight {

        /**
         * Keeps the integer part of the reported height. For example, "1234.5" splits into "1234"
         * and becomes 1234; a non-numeric value throws in toInt. Bridge methods run off the UI
         * thread, so the layout change is sent to handler.
         */
        @JavascriptInterface
        fun getBodyHeight(number: String) {
            val heights: Array<String> = number.split("[.]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            webViewHeight = heights[0].toInt()
            LogUtils.i("webViewHeight$webViewHeight")

            val message: Message = Message()
            message.what = 1
            handler.sendMessage(message)
        }
    }

    inner class JsGetSource {
        @JavascriptInterface
        fun showSource(html: String) {
            // Image addresses are rescanned from the page source through UIUtils.post, while
            // urlCallBack is called directly on the bridge thread.
            UIUtils.post { setLocOnTouch(html) }
            urlCallBack!!.onCallBack(html)
        }

    }

    class ZytAppTjJs {

        @JavascriptInterface
        fun zhueOnTj(module_name: String?, op_name: String?, op_id: Int, commodity_name: String?, redirect_page: String?) {
            // Forwards the page's tracking fields to ZYTTongJiHelper.trackKw unchanged, with null
            // as the last argument.
            ZYTTongJiHelper.getDefault().trackKw(module_name, op_name, op_id, commodity_name, redirect_page, null)
            LogUtils.d("zhueOnTj")
        }
    }

    inner class AppLoginJs {

        @JavascriptInterface
        fun initAppLogin() {
            LogUtils.d("AppLoginJs-initAppLogin")
            // The token is only sent when the current page address passes isAppPage. The JSON
            // object and the preset properties are placed inside single-quoted JavaScript strings.
            UIUtils.post {
                // 登录 token 只交给本应用自家服务器上按地址打开的页面；HTML 数据（如帖子内容）的地址是 about:blank，也不给
                if (!isAppPage(webView?.url)) return@post
                val objectJS = JSONObject().apply {
                    put("token", UserInfoHelp.getUserToken())
                }
                webView?.loadUrl("javascript:appCallBack('$objectJS');")
                webView?.loadUrl("javascript:sensorsBaseInfo('${SlDataAPI.sharedInstance().getPresetProperties()}');")
            }
        }
    }

    companion object {
        private const val INJECTION_TOKEN = "**injection**"

        /** url 是否是本应用自家服务器（AppHttpHelper 的基础地址，及 PigFormActivity 传 sid 的投票站）上的页面 */
        fun isAppPage(url: String?): Boolean = url != null && arrayOf(AppHttpHelper.bbs, AppHttpHelper.bbs_new, AppHttpHelper.bj,
                AppHttpHelper.fw, AppHttpHelper.zysc, AppHttpHelper.zysc_new,
                AppHttpHelper.base("vote", "https://vote.example")).any { url.startsWith("$it/") }

        /**
         * One shared MATCH_PARENT params object serves both the video view inside FullscreenHolder
         * and the holder inside the decor view.
         */
        @SuppressLint("StaticFieldLeak")
        protected val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
