/*
 * Hosts a WebView screen that picks its start URL from launch extras, routes every link the page
 * opens through its own rules, and bridges page scripts to native sharing, login and analytics.
 * onCreate resolves the URL. If MyZYT.isToGood accepts it, setWebView configures the view, its two
 * clients and three JavaScript bridges; otherwise the URL is loaded with a plain client and the
 * screen closes after one second. The share fields are reset in onPageFinished, filled by page
 * scripts and read by showShare. Vote and lottery pages first go through a sid POST whose success
 * reloads them with the sid appended. onPause and onResume together decide when a finished share
 * is reported back to the page.
 */
package com.landario.zhuyitong.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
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
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import baseandroid.sl.sdk.analytics.SlDataAPI
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.app.hubert.guide.util.LogUtil
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.FixLollipopWebView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.AdTjBeanSimple
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.UserInfoHelp
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBJubaoActivity
import com.landario.zhuyitong.person.PhoneAuthActivity
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.FileTools
import com.landario.zhuyitong.util.HttpUtils
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.MyWebViewDownLoadListener
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.LinearLayoutView
import com.landario.zhuyitong.view.TitlePopup
import com.landario.zhuyitong.wxapi.WXEntryActivity
import com.landario.zhuyitong.zysc.FromAdInterface
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.URLData

import io.rong.eventbus.EventBus

import java.net.URL
import java.util.HashMap

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.covertBase64ToBitmap

class PigFormActivity : BaseNoScrollActivity(), LinearLayoutView.KeyBordStateListener, AsyncHttpInterface, PlatformActionListener, TitlePopup.OnItemOnClickListener, FromAdInterface {


    /**
     * Starts as a fixed code when is_init is set, and is replaced by the from_ad query value
     * whenever a base-URL link carries one, both in onCreate and in shouldOverrideUrlLoading.
     */
    override var from_ad: String? = null
    /**
     * Makes onProgressChanged show the loading dialog only once per load; it is cleared on page
     * start, page finish and load errors.
     */
    var isShowDialog = false
    override var pageChineseName = "web页"
    override var pageAppId = "other"
    /**
     * Reads always return finishUrl, or an empty string before any page has finished; assigned
     * values are never read back.
     */
    override var pageUrl: String = ""
        get() = finishUrl ?: ""
    /**
     * Stays true until the first non-blank title is accepted by changeTitle or pageView; while it
     * is true any non-blank title is reported.
     */
    override var isPageLoadIng = true

    /**
     * Non-null only while a fullscreen video view is shown; showCustomView and hideCustomView test
     * it to decide whether to act.
     */
    private var customView: View? = null
    private var fullscreenContainer: FrameLayout? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    var adTjBean: AdTjBeanSimple? = null

    /**
     * Appends "_" and the Base64 of finishUrl to preFromName, which must be non-null or the !!
     * throws. For example, preFromName "home" with finishUrl "ab" gives "home_YWI=" plus the
     * newline that Base64.DEFAULT adds; an empty finishUrl leaves just "home".
     */
    override fun getCurrentFromName(): String {
            var name = preFromName!!
            if (!UIUtils.isEmpty(finishUrl)) {
                name = "${name}_${Base64.encodeToString(finishUrl!!.toByteArray(), Base64.DEFAULT)}"
            }
            return name
        }

    private var noTitle: Boolean = false
    var needRefresh = false
    private var toGoodUrl: String? = null
    private var shareId: String? = null
    private var shareStr: String? = null
    /**
     * Kind of the share in progress: 0 none, 1 vote share, 2 lottery share, 3 vote list or vote
     * view. shareSuccess uses it to choose the follow-up request, and every intercepted link
     * resets it to 0.
     */
    private var isTSShare = 0
    /**
     * Set by onPause when a share finished between two pauses; onResume needs it together with
     * shareOk before it reports the share to the page.
     */
    private var isSharePaush = false
    private var isPause = false
    /**
     * Counts pauses that happened before a share was confirmed; it is only ever 0 or 1.
     */
    private var pauseTime = 0
    private var shareOk = false
    /**
     * Filled by the page through initShareData, zhueOnShareOnly or zhueOnShareMini; showShare
     * reads these fields to choose between a mini-program-only share and a normal share.
     */
    private var isOnlyMini = false
    private var path_mini: String? = null
    private var id_mini: String? = null
    private var aid: String? = null

    /**
     * Acts only on the share-callback tag. If the current page URL does not end with the success
     * marker, it waits one second and goes back; if the URL is still the same a second later (no
     * history to return to), it reloads. If the page already shows success, it reloads at once.
     */
    override fun isNullToDo(url: String) {
        when (url) {
            "分享回调" -> if (webView != null && webView!!.url != null && !webView!!.url!!.endsWith("success=1#success")) {
                Handler().postDelayed({
                    try {
                        if (webView != null) {
                            val oldUrl = webView!!.url
                            webView?.goBack()
                            webView?.postDelayed({
                                // goBack leaves the URL unchanged when there is no earlier entry,
                                // so a reload is used instead.
                                if (webView?.url == oldUrl) {
                                    webView?.reload()
                                }
                            }, 1000)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 1000)
            } else {
                webView?.reload()
            }
        }
    }

    /**
     * Handles sid POST results. The vote result sets postCodeTp so later vote links skip the POST,
     * then loads currentUrl, which postHttpTp built with the sid. When the clicked URL passed
     * along is a vote share link, the share is opened at once. The lottery result does the same
     * with postCodeCj. The help-id result appends the returned help_id to url_share and opens the
     * share.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "投票" -> {
                postCodeTp = true
                webView?.loadUrl(currentUrl!!)
                if (obj_arr != null && obj_arr[0] is String) {
                    val shareUrl = obj_arr[0] as String
                    if (shareUrl.contains("https://vote.example/plus/share.php")) {
                        isTSShare = 1
                        val url1 = shareUrl.substring(shareUrl.indexOf("&url=") + 5)
                        // The text after "&url=" decides the share kind: "…&url=lists.php" gives
                        // 3, any other value keeps 1.
                        if (url1 == "lists.php") {
                            isTSShare = 3
                        }
                        showShare()
                    }
                }
            }
            "抽奖" -> {
                postCodeCj = true
                webView?.loadUrl(currentUrl!!)
            }
            "get_help_id" -> {
                webView?.reload()
                url_share += "&help_id=" + jsonObject.optJSONObject("data")?.optString("help_id")
                showShare()
            }
        }
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any?>?): Boolean {
        return false
    }

    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {

    }

    // 请求失败时页面保持原样。
    override fun on2Failure(url: String) {

    }

    override fun onError(platform: Platform, i: Int, throwable: Throwable) {
        UIUtils.showToastSafe("分享失败")
    }

    override fun onCancel(platform: Platform, i: Int) {
        UIUtils.showToastSafe("分享取消")
    }

    /**
     * Completion is not handled here; shareOk is set only by onEvent(Platform).
     */
    override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {

    }

    /**
     * Defers to MyZYT.isLoginBack, and reloads the page when its callback runs; returning true
     * reports the login case as handled.
     */
    override fun on2Login(url: String?): Boolean {
        MyZYT.isLoginBack(null, null) { webView?.reload() }
        return true
    }

    /**
     * Start pages chosen by tag in onCreate when no ad URL is given.
     */
    private val url_pig_form = "" + ConstantsUrl.BASE_BBS
    private val url_pig_shop = "${URLData.BASE_URL}mobile/index.php?from_where=3"
    private val url_disease_shop = "${URLData.BASE_URL}mobile/category.php?id=284&from_where=3"
    private val url_enterprise_cooperation = "https://www.sojump.com/m/4635403.aspx"
    /**
     * Current share target. onPageFinished sets it to the finished page URL with "http:" changed
     * to "https:", page scripts overwrite it, and fenxiang_uid or help_id parameters are appended
     * to it in place.
     */
    private var url_share: String? = null
    private var tag = 0
    private var title_share: String? = null
    private var content_share: String? = null
    private var pic_share: String? = null
    var webView: WebView? = null
        private set
    private var web_title: TextView? = null
    /**
     * One match-parent params object reused for both the fullscreen container and the video view
     * inside it.
     */
    private val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    private var url: String? = null
    private var content: String? = null
    /**
     * Last URL reported by onPageFinished, or the launch URL once isToGood accepts it; it is saved
     * across recreation and used for analytics naming.
     */
    private var finishUrl: String? = null
    private var url_guangao: String? = null
    private var titleShow: String? = null
    /**
     * Vote or lottery URL with the device sid appended; on2Success loads it after the matching sid
     * POST succeeds.
     */
    private var currentUrl: String? = null

    private var main_tab_group: RelativeLayout? = null
    private var tabhost_llv: LinearLayoutView? = null

    /**
     * The URL is resolved in priority order. The "url" extra beats saved state, saved state beats
     * the ad extra, and the ad extra beats the tag choice. init must run before this because it
     * binds webView. The from_ad parse only sees the ad or tag URL, since the later overrides come
     * after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pig_forum_web)
        dialog?.setCanceledOnTouchOutside(true)
        EventBus.getDefault().register(this)
        try {
            // A missing extra gives 0, which is PIG_SHOP, so without an ad URL the shop page
            // opens.
            tag = intent.getIntExtra("tag", 0)
        } catch (e: Exception) {

        }

        shareId = intent.getStringExtra("share_id")
        // Only the exact string "1" hides the header.
        noTitle = intent.getStringExtra("noTitle") == "1"
        url_guangao = intent.getStringExtra("guanggao")
        LogUtils.d("url_guangao:$url_guangao")
        if (is_init) {
            from_ad = "343"
        }
        init()
        if (!UIUtils.isEmpty(url_guangao)) {
            url = url_guangao
        } else {
            // Tags without a branch leave url null unless the "url" extra supplies one. GUANG_GAO
            // copies url_guangao, which is empty in this branch.
            when (tag) {
                PIG_SHOP -> url = url_pig_shop
                PIG_FORM -> url = url_pig_form
                DISEASE_SHOP -> url = url_disease_shop
                ENTERPRISE_COOPERATION -> url = url_enterprise_cooperation
                GUANG_GAO -> url = url_guangao
            }
        }

        if (!UIUtils.isEmpty(url)) {
            // The https form is used only for this check; url itself keeps its scheme.
            val httpsUrl = url!!.replace("http:", "https:")
            if (httpsUrl.contains(URLData.BASE_URL) && httpsUrl.contains("from_ad=")) {
                // Worked example: for "…?from_ad=12&x=1" the start is just after the 8 characters
                // of "from_ad=" and the end is the next "&", giving "12". Without a later "&" the
                // rest of the string is taken.
                val start = httpsUrl.indexOf("from_ad=") + 8
                val end = httpsUrl.indexOf("&", start)
                from_ad = if (end == -1) httpsUrl.substring(start) else httpsUrl.substring(start, end)
            }
        }

        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url")
        }
        val u = intent.getStringExtra("url")
        if (u != null) {
            url = u
            titleShow = intent.getStringExtra("name")
            web_title?.text = titleShow
        }

        // Accepted URLs get the full setup. A rejected non-null URL is loaded once with a plain
        // client, which has none of the routing rules, and the activity closes one second later. A
        // null URL closes the activity at once.
        if (MyZYT.isToGood(this, url, null, is_init)) {
            finishUrl = url
            // Optional ad statistics record, parsed from the JSON string that goHere places in the
            // extras.
            adTjBean = intent.getStringExtra("adTjStr")?.let { GsonUtils.fromJson(it, AdTjBeanSimple::class.java) }
            setWebView()
        } else {
            if (url == null) {
                finish()
            } else {
                webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
                webView?.webViewClient = WebViewClient()
                webView?.loadUrl(url!!)
                webView?.postDelayed({
                    finish()
                }, 1000)
            }
        }
    }

    /**
     * Only one custom view at a time; a second request is told right away that it is hidden. The
     * video view goes inside a black container added over the decor view, and the status bar is
     * hidden. hideCustomView reverses each of these steps.
     */
    private fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback?) {
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        window.decorView
        val decor = window.decorView as FrameLayout
        fullscreenContainer = FullscreenHolder(this)
        fullscreenContainer!!.addView(view, COVER_SCREEN_PARAMS)
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS)
        customView = view
        setStatusBarVisibility(false)
        customViewCallback = callback
    }

    /**
     * Black backdrop whose onTouchEvent returns true, so touches that fall through the video view
     * never reach the activity's views beneath it.
     */
    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {
        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }

        override fun onTouchEvent(evt: MotionEvent?): Boolean {
            return true
        }
    }

    private fun setStatusBarVisibility(visible: Boolean) {
        val flag = if (visible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        // With FLAG_FULLSCREEN as the mask, passing 0 clears the flag and passing the flag sets
        // it, so visible true shows the status bar again.
        window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Does nothing when no custom view is shown. Otherwise it restores the status bar, removes the
     * container, tells the WebView the view is gone and makes the WebView visible again.
     */
    private fun hideCustomView() {
        if (customView == null) return
        setStatusBarVisibility(true)
        val decor = window.decorView as FrameLayout
        decor.removeView(fullscreenContainer)
        fullscreenContainer = null
        customView = null
        customViewCallback!!.onCustomViewHidden()
        webView?.visibility = View.VISIBLE
    }


    /**
     * Back first closes fullscreen video, then walks web history, and only then leaves the screen;
     * in each case the key event is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                hideCustomView()
            } else if (webView == null || !webView!!.canGoBack()) {
                onBackPressed()
                return true
            } else {
                webView!!.goBack()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The WebView is stopped, detached from its chrome client and destroyed, then nulled so any
     * late callback's ?. calls do nothing.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        webView?.stopLoading()
        webView?.webChromeClient = null
        webView?.destroy()
        webView = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Prefers the last finished page over the launch URL, so recreation reopens where the user
        // was.
        outState.putString("url", finishUrl ?: url)
    }

    /**
     * Expects init to have bound webView and url to be non-null, because of the url!! below. It
     * configures settings, registers the three script bridges and installs both clients before the
     * first load. Vote and lottery URLs then start with their sid POST instead of loading
     * directly.
     */
    private fun setWebView() {
        val settings = webView?.settings
        val oldUserAgent = settings?.userAgentString
        // Appends an app marker and PackageUtils.versionName2Code to the default user agent; popup
        // windows from onCreateWindow get the same suffix.
        settings?.userAgentString = "$oldUserAgent; app/zhuyitong${PackageUtils.versionName2Code}"
        settings?.javaScriptEnabled = true
        // These names become window objects for page scripts; onPageFinished itself calls
        // window.local_obj.showSource.
        webView?.addJavascriptInterface(InJavaScriptLocalObj(), "local_obj")
        webView?.addJavascriptInterface(ZytAppJs(), "ZytAppJs")
        webView?.addJavascriptInterface(AppLoginJs(), "appLoginJs")

        settings?.javaScriptCanOpenWindowsAutomatically = true
        settings?.allowFileAccess = true
        settings?.builtInZoomControls = false
        settings?.pluginState = WebSettings.PluginState.ON
        settings?.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings?.setEnableSmoothTransition(true)
        settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings?.useWideViewPort = true
        settings?.loadWithOverviewMode = true
        settings?.savePassword = true
        settings?.saveFormData = true
        //使能混合内容
        settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        //使能获取地理位置
        settings?.setGeolocationEnabled(true)
        //使能 html5 的存储功能
        settings?.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/")
        settings?.databaseEnabled = true
        settings?.domStorageEnabled = true
        settings?.setDatabasePath(this.getDir("databases", 0).path)

        webView?.webViewClient = object : WebViewClient() {
            // Clears the dialog flag, shows the error text, stops and clears the view, then goes
            // back when history allows, so the previous page replaces the failed one.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String,
                                         failingUrl: String) {
                isShowDialog = false
                LogUtils.e("onReceivedError,errorCode=$errorCode,description=$description,failingUrl=$failingUrl")
                Toast.makeText(this@PigFormActivity, "Oh no! $description", Toast.LENGTH_LONG).show()
                try {
                    webView?.stopLoading()
                } catch (e: Exception) {
                }

                try {
                    webView?.clearView()
                } catch (e: Exception) {
                }

                if (webView?.canGoBack() ?: false)
                    webView?.goBack()
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError) {
                // Every certificate error cancels the load; the error is only logged.
                handler?.cancel()
                LogUtils.e(error.toString())
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                isShowDialog = false
            }


            // Only new, non-reload entries recorded while the screen is active are checked. If the
            // entry is not accepted by isToGood and there is history, the view goes back 500 ms
            // later, but only if the activity has paused by then, for example because the link
            // opened another screen.
            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                if (!isReload && !isPause) {
                    if (view.canGoBack() && !MyZYT.isToGood(this@PigFormActivity, url, null, is_init)) {
                        UIUtils.postDelayed({
                            if (isPause) {
                                webView?.goBack()
                            }
                        }, 500)
                    }
                }
            }

            override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
                super.onFormResubmission(view, dontResend, resend)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Every link passes through this method, which always returns true, so the WebView
            // never navigates on its own and all loads go through view.loadUrl or other screens.
            // Each call first resets the share kind and shareOk. It then handles, in order: the
            // app's back schemes, the share marker host, tel: links, the wx_share page and the
            // help-bonus share_insert link. After that, accepted URLs load here and the rest go to
            // MyZYT.loadWebUrl.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtils.d("当前url==========>$url")
                isTSShare = 0
                shareOk = false
                when (url) {
                    "zhue://page/back", "zhue://select/backPage", "zhue://video/backPage" -> {
                        goBack()
                        return true
                    }
                    "http://zhuyitong_fenxiang/", "https://zhuyitong_fenxiang/" -> {
                        // Adds fenxiang_uid only once, even when the share marker is tapped
                        // several times.
                        if (url_share != null && !url_share!!.contains("&fenxiang_uid=" + userId_2)) {
                            url_share += "&fenxiang_uid=" + userId_2
                        }
                        showShare()
                        return true
                    }
                }
                // url must be non-null here or the !! throws.
                var toGood: String = url!!
                if (url.contains("tel:")) {
                    // 本应用拨打电话
                    val start = url.indexOf("tel:") + 4
                    val end = url.indexOf(" ", start)
                    val phone = if (end != -1) url.substring(start, end) else url.substring(start)
                    MyZYT.onToCallWindow(this@PigFormActivity, {
                        MyZYT.on2Call(this@PigFormActivity, phone)
                    }, phone, BaseMessageDialog.ORANGE)
                    LogUtils.d("当前url==========>$toGood")
                    return true
                }
                // Replaces the share target with zhue11.php under URLData.BASE_URL; showShare has
                // its own branch for targets containing "/zhue11.php" under
                // AppHttpHelper.domain_zysc.
                if (url.contains(URLData.BASE_URL + "mobile/wx_share.php")) {
                    url_share = "${URLData.BASE_URL}zhue11.php"
                    showShare()
                    return true
                } else if (url.contains(URLData.BASE_URL + "mobile/app/help_bonus.php?act=share_insert&type_id=")) {
                    // The help id is taken from url_share, not from the clicked link. A non-empty
                    // id opens the share. An empty id starts the get_help_id request, whose
                    // success shares later. A null result, meaning an empty type_id, falls through
                    // to normal routing.
                    if (url_share == null) {
                        return true
                    } else {
                        val h_id = parseHelpId(url_share!!)
                        if (h_id != null) {
                            if (!UIUtils.isEmpty(h_id)) {
                                if (!url_share!!.contains("&help_id=")) {
                                    url_share += "&help_id=$h_id"
                                }
                                showShare()
                            }
                            return true
                        }
                    }
                }
                if (MyZYT.isToGood(this@PigFormActivity, url, null, is_init)) {
                    // The first vote link on this screen triggers the sid POST and stops there.
                    // After it succeeds, share links open the share at once, view links set kind
                    // 3, and every other vote link is loaded with the sid appended.
                    if (url.contains("https://vote.example")) {
                        if (!postCodeTp) {
                            postHttpTp(url)
                            return true
                        }

                        if (url.contains("https://vote.example/plus/share.php")) {
                            isTSShare = 1
                            val url1 = url.substring(url.indexOf("&url=") + 5)
                            if (url1 == "lists.php") {
                                isTSShare = 3
                            }
                            showShare()
                            return true
                        } else if (url.contains("https://vote.example/plus/view.php?aid=")) {
                            isTSShare = 3
                        }

                        // Worked example: "a.php?aid=1" becomes "a.php?aid=1&sid=<id>", while
                        // "a.php" becomes "a.php?sid=<id>".
                        toGood = if (url.contains("?")) {
                            "$url&sid=${DeviceUtil.getUniquePsuedoID()}"
                        } else {
                            "$url?sid=${DeviceUtil.getUniquePsuedoID()}"
                        }
                    } else if (url.contains(ConstantsUrl.BASE_BJ + "mobi/lotter.php")) {
                        // Same gate as the vote branch, using postCodeCj; the sid is appended only
                        // when the link is exactly the bare lottery page.
                        if (!postCodeCj) {
                            postHttpCj(url)
                            return true
                        }

                        if (url == ConstantsUrl.BASE_BJ + "mobi/lotter.php") {
                            toGood = "$url?sid=${DeviceUtil.getUniquePsuedoID()}"
                        }
                    } else if (url.contains(URLData.BASE_URL)) {
                        if (url.contains("from_ad=")) {
                            val start = url.indexOf("from_ad=") + 8
                            val end = url.indexOf("&", start)
                            from_ad = if (end == -1) url.substring(start) else url.substring(start, end)
                        }

                    } else if (!UIUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                        openOtherApp(url)
                        if (!view!!.canGoBack()) {
                            finish()
                        }
                        return true
                    }

                    LogUtils.d("当前toGood url==========>$toGood")
                    view?.loadUrl(toGood)
                } else {
                    // Links not accepted by isToGood leave this view. needRefresh makes the next
                    // onResume refresh it, zhue: links are swallowed, other non-web schemes go to
                    // another app, and web links go to MyZYT.loadWebUrl.
                    needRefresh = true
                    if (url.startsWith("zhue:")) {
                        return true
                    } else if (!UIUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("zhue:") && !url.startsWith("https") && !url.startsWith("ftp")) {
                        openOtherApp(url)
                        return true
                    }
                    view!!.canGoBack()
                    // Remembered so onPageFinished can skip its share reset when this handed-off
                    // URL finishes as the first page of the view.
                    toGoodUrl = url
                    LogUtils.d("shouldOverrideUrlLoading,toGoodUrl==========>$toGoodUrl")
                    MyZYT.loadWebUrl(this@PigFormActivity, url)
                }
                LogUtils.d("当前url==========>$toGood")
                return true
            }

            // Returns early when there is no history and the finished URL is the handed-off
            // toGoodUrl, leaving share state untouched. Otherwise it records finishUrl, resets the
            // share target to the page, asks the page for its description and share data, and
            // updates the title.
            override fun onPageFinished(view: WebView, url: String?) {
                isShowDialog = false
                dialog?.dismiss()
                LogUtils.d("onPageFinished,当前url==========>$url")
                if (!view.canGoBack() && !UIUtils.isEmpty(toGoodUrl)) {
                    if (toGoodUrl == url) {
                        return
                    }
                }

                toGoodUrl = null

                // js回调结果
                finishUrl = url
                url_share = url?.replace("http:", "https:")
                title_share = null
                content_share = null
                content = null
                // If the page has no element named description, the script throws before calling
                // the bridge, so content stays null from the reset above. The value otherwise
                // arrives later through InJavaScriptLocalObj.showSource.
                view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByName('description')[0].content);")
                view.loadUrl("javascript:initZhueShare();")

                super.onPageFinished(view, url)
                val title = view.title
                LogUtils.d("当前title==========>$title")
                changeTitle(title)

            }

            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest?): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                var response: WebResourceResponse? = super.shouldInterceptRequest(view, url)
                if (url.contains(INJECTION_TOKEN)) {
                    var assetPath = url.substring(url.indexOf(INJECTION_TOKEN) + INJECTION_TOKEN.length, url.length)
                    try {
                        response = WebResourceResponse("application/javascript", "UTF8", assets.open(assetPath))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                return response
            }

        }
        webView?.webChromeClient = object : WebChromeClient() {
            // Falls back to the app's R.drawable.moren image when the system gives no poster.
            override fun getDefaultVideoPoster(): Bitmap? {
                LogUtil.w("   加载视频默认图片")
                return super.getDefaultVideoPoster()
                        ?: BitmapFactory.decodeResource(UIUtils.getResources(), R.drawable.moren)

            }

            // A blank match-parent frame is shown while a video loads.
            override fun getVideoLoadingProgressView(): View? {
                val frameLayout = FrameLayout(this@PigFormActivity)
                frameLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                return frameLayout
            }

            // Fullscreen video forces landscape, and onHideCustomView returns the screen to
            // portrait.
            override fun onShowCustomView(view: View, callback: CustomViewCallback?) {
                showCustomView(view, callback)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            override fun onHideCustomView() {
                hideCustomView()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            // Shows the message in the app's dialog; if the message carries the phone-verification
            // phrase, tapping opens PhoneAuthActivity. The result is also confirmed right away, so
            // the page script does not wait for the dialog.
            override fun onJsAlert(view: WebView, url: String?, message: String, result: JsResult?): Boolean {
                MyZYT.showTC(this@PigFormActivity, { message1 ->
                    if (message1.contains("需要手机认证")) {
                        PhoneAuthActivity.goHere(-1)
                    }
                    result?.confirm()
                }, message, null, BaseMessageDialog.ORANGE)
                result?.confirm()
                return true
            }

            override fun onJsBeforeUnload(view: WebView, url: String?, message: String,
                                          result: JsResult?): Boolean {
                return super.onJsBeforeUnload(view, url, message, result)
            }

            // The confirm and cancel buttons map to the script's true and false results. Outside
            // taps are disabled so the dialog is not dismissed without an answer.
            override fun onJsConfirm(view: WebView, url: String?, message: String, result: JsResult?): Boolean {
                MyZYT.showTC(this@PigFormActivity, {
                    result?.confirm()
                }, message, null, BaseMessageDialog.ORANGE, { result?.cancel() }, "取消").setCanceledOnTouchOutside(false)
                return true
            }

            // There is no text entry; confirming returns defaultValue unchanged and cancelling
            // returns no value.
            override fun onJsPrompt(view: WebView, url: String?, message: String,
                                    defaultValue: String, result: JsPromptResult?): Boolean {
                MyZYT.showTC(this@PigFormActivity, {
                    result?.confirm(defaultValue)
                }, message, null, BaseMessageDialog.ORANGE, { result?.cancel() }, "取消")
                return true
            }

            // Builds a popup WebView with the same user-agent suffix and JavaScript enabled,
            // shares this chrome client with it and hands it back through WebViewTransport. It is
            // not attached to any layout here and gets no WebViewClient.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                val wb = FixLollipopWebView(this@PigFormActivity)
                val setting = wb.settings
                val oldUserAgent = setting.userAgentString
                setting.userAgentString = "$oldUserAgent; app/zhuyitong${PackageUtils.versionName2Code}"
                setting.javaScriptEnabled = true
                wb.webChromeClient = this
                (resultMsg.obj as WebView.WebViewTransport).webView = wb
                resultMsg.sendToTarget()
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {

                super.onProgressChanged(view, newProgress)
                // Progress below 100 shows the dialog once per load, using isShowDialog; reaching
                // 100 hides it.
                if (newProgress < 100 && !isShowDialog) {
                    dialog?.show()
                    isShowDialog = true
                } else if (newProgress == 100) {
                    dialog?.dismiss()
                    isShowDialog = false
                }

            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                super.onReceivedIcon(view, icon)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                changeTitle(title)


            }

            override fun onRequestFocus(view: WebView?) {
                super.onRequestFocus(view)
            }

            // The answer is not retained (false), so the page asks again on its next request.
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                MyZYT.showTC(this@PigFormActivity, {
                    callback?.invoke(origin, true, false)
                }, "是否允许${origin ?: ""}获取您的位置?", null, BaseMessageDialog.ORANGE, { callback?.invoke(origin, false, false) }, "取消").setCanceledOnTouchOutside(false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

        }
        // Vote and lottery pages wait for their sid POST; on2Success loads currentUrl once it
        // succeeds.
        if (url!!.contains("https://vote.example")) {
            postHttpTp(url!!)
        } else if (url!!.contains(ConstantsUrl.BASE_BJ + "mobi/lotter.php")) {
            postHttpCj(url!!)
        } else {
            dialog?.show()
            webView?.loadUrl(url!!)
        }

        webView?.setDownloadListener(MyWebViewDownLoadListener(this))

        // Long-pressing an image offers a download through MyUtils.loadImageToLocal. Returning
        // false lets the WebView's own long-press handling continue.
        webView?.setOnLongClickListener { v ->

            val hitTestResult = (v as WebView).hitTestResult
            //如果是图片类型或者是带有图片链接的类型

            if (hitTestResult == null) {
                return@setOnLongClickListener false
            }
            if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                Log.e("img", "保存这个图片！" + hitTestResult.extra)

                val img = hitTestResult.extra.toString()
                // Sources that do not start with "http", such as data: URIs, are ignored.
                if (!img.startsWith("http"))
                    return@setOnLongClickListener false

                MyZYT.showTC(this, {
                    MyUtils.loadImageToLocal(appHttpHelper.getDefaultHttpClient(), img, this, null)
                }, "是否要下载该图片?", null, BaseMessageDialog.ORANGE)
            }
            false
        }
    }

    /**
     * The header shows the page title only when no title came with the launch intent. Analytics
     * are sent for the first non-blank title, or for a later title that is not the app name, has
     * no loading text and differs from pageChineseName. Pages under the zysc h5 path never report
     * here. For example, with pageChineseName "A", title "A" is skipped and "B" is reported.
     */
    private fun changeTitle(title: String?) {
        if (titleShow == null || titleShow!!.isEmpty()) {
            web_title?.text = title
        }

        if (!title.isNullOrBlank() && (isPageLoadIng || (title != "猪易通" && !title.contains("加载") && title != pageChineseName)) && !(finishUrl?.contains(AppHttpHelper.zysc + "/h5/") == true)) {
            isPageLoadIng = false
            pageChineseName = title
            upZYTTongJiActivity()
        }
    }

    /**
     * True when the host has at least one label before the suffix in the pattern, and false for
     * the bare suffix host. A null or malformed URL makes URL() throw, which also gives false.
     */
    private fun isZhueCnHost(url: String?): Boolean {
        return try {
            val host = URL(url).host
            host.matches(Regex("^.*\\.shop\\.example$"))
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Tags the page as zhueshop or other from finishUrl's host before reporting the page view.
     */
    private fun upZYTTongJiActivity() {
        pageAppId = if (isZhueCnHost(finishUrl)) "zhueshop" else "other"
        ZYTTongJiHelper.getDefault().onUpActivity(this)
    }

    /**
     * Starts the VIEW intent when an activity can handle it; otherwise the link goes to
     * openLinkBySystem. Parse and start failures are only printed.
     */
    private fun openOtherApp(url: String) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = uri
            if (isInstall(intent)) {
                LogUtils.d("$url,  当前Uri==========>$uri")
                startActivity(intent)
            } else {
                openLinkBySystem(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isInstall(intent: Intent): Boolean {
        val pm = packageManager
        // MATCH_DEFAULT_ONLY counts only activities that take the default category, which
        // startActivity uses for this implicit intent.
        return pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY
        ).size > 0
    }

    /**
     * Worked example: "…?type_id=4&help_id=9" returns "9". "…?type_id=4" returns "" and starts the
     * get_help_id request. An empty type_id such as "type_id=&x" returns null. Callers treat "" as
     * "wait for the request" and null as "no help share".
     */
    private fun parseHelpId(url: String): String? {
        val typeIdStart = url.indexOf("type_id=") + 8
        val typeIdEnd = url.indexOf("&", typeIdStart)
        val type_id = if (typeIdEnd != -1) url.substring(typeIdStart, typeIdEnd) else url.substring(typeIdStart)

        var h_id = ""
        if (url.contains("help_id=")) {
            val start = url.indexOf("help_id=") + 8
            val end = url.indexOf("&", start)
            h_id = if (end != -1) url.substring(start, end) else url.substring(start)
        }

        if (!UIUtils.isEmpty(type_id)) {
            if (UIUtils.isEmpty(h_id)) {
                getHttp("${URLData.ZYSC_GET_HELP_ID}$type_id", null, "get_help_id", this)
            }
            return h_id
        }

        return null
    }

    /**
     * The clicked URL is passed as the extra argument and returns as obj_arr[0] in on2Success,
     * which opens the share if it is a share link. currentUrl holds the sid version of that URL,
     * which on2Success loads.
     */
    private fun postHttpTp(url: String) {
        val params = RequestParams()
        params.put("sid", DeviceUtil.getUniquePsuedoID())
        postHttp(AppHttpHelper.base("vote", "https://vote.example") + "/plus/getsid.php", params, "投票", this, url)

        currentUrl = if (url.contains("?")) {
            "$url&sid=${DeviceUtil.getUniquePsuedoID()}"
        } else {
            "$url?sid=${DeviceUtil.getUniquePsuedoID()}"
        }
    }

    /**
     * Same as postHttpTp but against the lottery getsid endpoint; on2Success loads currentUrl once
     * the POST succeeds.
     */
    private fun postHttpCj(url: String) {
        val httpUrl = "${ConstantsUrl.BASE_BJ}app/getsid.php"

        val params = RequestParams()
        params.put("sid", DeviceUtil.getUniquePsuedoID())
        postHttp(httpUrl, params, "抽奖", this)

        currentUrl = if (url.contains("?")) {
            "$url&sid=${DeviceUtil.getUniquePsuedoID()}"
        } else {
            "$url?sid=${DeviceUtil.getUniquePsuedoID()}"
        }
    }

    /**
     * Both stay false until their sid POST succeeds. They are never reset, so each POST runs at
     * most once per successful attempt for the life of this activity.
     */
    private var postCodeTp = false
    private var postCodeCj = false

    /**
     * Binds the views, hides the header when noTitle is set, listens for the state changes handled
     * in stateChange, and syncs cookies into the WebView before the first load.
     */
    private fun init() {
        main_tab_group = findViewById(R.id.main_tab_group)
        main_tab_group?.visibility = if (noTitle) View.GONE else View.VISIBLE
        tabhost_llv = findViewById(R.id.tabhost_llv)
        webView = findViewById(R.id.wv_content)
        tabhost_llv!!.setKeyBordStateListener(this)
        web_title = findViewById(R.id.web_title)
        syncCookie()
    }

    private fun syncCookie() {
        // Copies the HTTP client's stored cookies into the WebView when the client has a cookie
        // store.
        val cookieStore = appHttpHelper.getDefaultHttpClient().persistentCookieStore
        cookieStore?.syncCookie(this)
    }

    /**
     * Does nothing without a share target. A missing title comes from the page title, and a
     * missing description comes from content or, failing that, the title. Three targets have
     * special branches: zhue11.php, the lottery page and the help-bonus page. Any other target
     * gets a mini-program-only share or a normal share, depending on isOnlyMini and both mini
     * fields.
     */
    private fun showShare() {
        if (url_share == null) {
            return
        }

        shareOk = false
        if (UIUtils.isEmpty(title_share)) {
            title_share = webView?.title
        }
        if (UIUtils.isEmpty(content_share)) {
            content_share = if (content == null) title_share else content
        }
        if (this.url_share!!.contains(AppHttpHelper.domain_zysc + "/zhue11.php")) {
            try {
                appHttpHelper.getDefaultHttpClient().get(this, URLData.BASE_URL + "app/share.php?act=add", null, null, null)
                content_share = "养猪人网购狂欢，超值低价好品等你来"
                // The bundled image is saved to the cache first because the share call takes a
                // file path; the bitmap is recycled once that path has been passed on.
                val bitmap = HttpUtils.getImageFromXML(assets.open("ic_double_eleven.jpg"))
                FileTools.saveBitmap(bitmap, "ic_double_eleven.jpg", null)
                val img2 = ConstantsUrl.CACHE_DIR + "img/ic_double_eleven.jpg"
                MyZYT.showShareAndFzlj(this, url_share, title_share, content_share, img2, null)
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                    System.gc()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                UIUtils.showToastSafe("分享失败")
            }

            return
        } else if (this.url_share!!.contains(ConstantsUrl.BASE_BJ + "mobi/lotter.php")) {
            try {
                val img2 = ConstantsUrl.BASE_BJ + "images/share.jpg"
                // Kind 2 makes shareSuccess post to the lottery share-add endpoint; the shared
                // link is the lottery page with status=shared.
                isTSShare = 2
                MyZYT.showShareAndFzlj(this, ConstantsUrl.BASE_BJ + "mobi/lotter.php?status=shared", title_share, content_share, img2, null)
            } catch (e: Exception) {
            }

            return
        } else if (this.url_share!!.contains("${URLData.BASE_URL}mobile/help_bonus.php?type_id=")) {
            // An empty id means parseHelpId has just started the get_help_id request, and its
            // on2Success calls showShare again. A null id falls through to the generic share
            // below.
            val h_id = parseHelpId(url_share!!)
            if (h_id != null) {
                if (UIUtils.isEmpty(h_id)) {
                    return
                }
                try {
                    // content is parsed as JSON here. It comes from the page's description text,
                    // and non-JSON text throws, so nothing is shared.
                    if (content != null) {
                        val jsonObject = JSONObject(content)
                        title_share = jsonObject.optString("title")
                        content_share = jsonObject.optString("desc")
                        val img2 = jsonObject.optString("imgUrl")
                        url_share = "${URLData.BASE_URL}mobile/help_bonus.php?act=help_bonus_user&help_id=$h_id"
                        MyZYT.showShareAndFzlj(this, url_share, title_share, content_share, img2)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return
            }
        }

        if (isOnlyMini && path_mini != null && id_mini != null) {
            MyZYT.showShareMiniAlone(this, url_share, title_share, content_share, pic_share, path_mini, id_mini, null)
        } else {
            MyZYT.showShareMini(this, url_share, title_share, content_share, pic_share, path_mini, id_mini, null)
        }
    }

    /**
     * Delivered through EventBus. It marks the share done and runs the follow-up request; onResume
     * later reports the share to the page.
     */
    fun onEvent(oks: Platform) {
        shareOk = true
        shareSuccess()
    }

    /**
     * A login event only schedules onRefresh for the next onResume.
     */
    fun onEvent(dao: LoginDao) {
        needRefresh = true
    }


    /**
     * Kinds 1 and 3 post sid and aid to the vote share-add endpoint. Kind 3 uses the
     * share-callback tag that isNullToDo handles. Kind 2 posts sid to the lottery endpoint. With
     * no kind, a stream share on WZ_ZB with shareId records a click. The page's zhueShareSucceed
     * always runs, posted to the main thread.
     */
    private fun shareSuccess() {
        if (isTSShare == 1) {
            val params = RequestParams()
            params.put("sid", DeviceUtil.getUniquePsuedoID())
            params.put("aid", aid)
            postHttp(AppHttpHelper.base("vote", "https://vote.example") + "/plus/share.php?act=add", params, "分享", this)
        } else if (isTSShare == 2) {
            val httpUrl = "${ConstantsUrl.BASE_BJ}app/share.php?act=add"

            val params = RequestParams()
            params.put("sid", DeviceUtil.getUniquePsuedoID())
            postHttp(httpUrl, params, "分享", this)
        } else if (isTSShare == 3) {
            val params = RequestParams()
            params.put("sid", DeviceUtil.getUniquePsuedoID())
            params.put("aid", aid)
            postHttp(AppHttpHelper.base("vote", "https://vote.example") + "/plus/share.php?act=add", params, "分享回调", this)
        } else if (tag == WZ_ZB && shareId != null) {
            getHttp(AppHttpHelper.bbs + "/source/plugin/zywx/rpc/forum.php?mod=shipin&action=fx_click&id=" + shareId!!, null, "zb_share", this)
        }

        UIUtils.post({ webView?.loadUrl("javascript:zhueShareSucceed()") })

        LogUtils.d("zhueShareSucceed()")
    }

    @SlDataTrackViewOnClick
    fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        when (v.id) {
            R.id.web_back -> goBack()
            R.id.web_close -> {
                // When is_init is set, MainActivity is started before leaving, so closing does not
                // leave the user without a main screen.
                if (is_init) {
                    val intent = Intent()
                    intent.setClass(this, MainActivity::class.java)
                    startActivity(intent)
                }
                onBack(v)
            }
            R.id.web_menu -> {
                // Text items and icons are added in the same order: position 0 is share, 1 is the
                // browser and 2 is report. Report exists only for WZ_ZB with a shareId, and
                // onItemClick relies on these positions.
                val popup = TitlePopup(this)
                popup.addAction("分享")
                popup.addAction("浏览器")
                if (shareId != null && tag == WZ_ZB) {
                    popup.addAction("举报")
                }
                popup.addAction(R.drawable.btn_web_share)
                popup.addAction(R.drawable.btn_web_browser)
                if (shareId != null && tag == WZ_ZB) {
                    popup.addAction(R.drawable.ic_jb_white)
                }
                popup.show(v, 0, UIUtils.dip2px(-20))
                popup.setItemOnClickListener(this)
            }
        }
    }

    /**
     * Walks web history first. At its root it leaves the screen, starting MainActivity first when
     * is_init is set.
     */
    fun goBack() {
        if (webView == null || !webView!!.canGoBack()) {
            if (is_init) {
                val intent = Intent()
                intent.setClass(this, MainActivity::class.java)
                startActivity(intent)
            }
            onBack(null)
        } else {
            webView!!.goBack()
        }
    }

    /**
     * Position 1 opens url_share when it starts with "http", and otherwise finishUrl. Vote URLs
     * are cut at the first "&sid", e.g. "v.php?aid=1&sid=X" becomes "v.php?aid=1".
     */
    override fun onItemClick(item: String, position: Int) {
        when (position) {
            0 -> // 分享
                showShare()
            1 -> {
                // 使用系统浏览器浏览
                if (url_share == null || url_share!!.isEmpty()) {
                    return
                }
                val shareUrl = if (url_share != null && url_share!!.startsWith("http")) {
                    url_share
                } else {
                    finishUrl
                }
                if (shareUrl != null && shareUrl.contains("https://vote.example")) {
                    val urlArray = shareUrl.split("&sid".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    openLinkBySystem(urlArray[0])
                } else {
                    openLinkBySystem(shareUrl)
                }
            }
            2 -> if (shareId != null) {
                ZYZBJubaoActivity.goHere(shareId!!, "1")
            }
        }
    }

    /**
     * State 1 hides the header; state 0 restores it unless noTitle is set. Other values change
     * nothing.
     */
    override fun stateChange(state: Int) {
        when (state) {
            0 -> main_tab_group!!.visibility = if (noTitle) View.GONE else View.VISIBLE
            1 -> main_tab_group!!.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        webView?.onResume()
        LogUtils.d("onResume,shareOk=$shareOk,pauseTime+$pauseTime,isSharePaush=$isSharePaush")

        // Both flags are needed. shareOk comes from the EventBus share event, and isSharePaush
        // from onPause seeing that event between pauses. All three values are cleared so the page
        // callback and toast run only once.
        if (shareOk && isSharePaush) {
            isSharePaush = false
            shareOk = false
            pauseTime = 0
            webView?.loadUrl("javascript:zhueShareSucceedBack()")
            UIUtils.showToastSafe(shareStr ?: "分享成功")
        }
        if (needRefresh) {
            onRefresh()
        }

        // 关闭预览窗口
        val activity = AppInstance.getCurrentUpActivity(this)
        if (activity is PicBrowserActivity) {
            activity.finish()
        }
    }

    /**
     * Pages under the zysc h5 path get the backFromApp() script instead of a reload. At the
     * history root, a non-http finishUrl or a page under the address prefix checked below closes
     * the screen. Everything else reloads.
     */
    fun onRefresh() {
        needRefresh = false
        LogUtils.d("onRefresh,finishUrl=$finishUrl")
        if (finishUrl?.contains(AppHttpHelper.zysc + "/h5/") == true) {
            webView?.loadUrl("javascript:backFromApp();")
        } else {
            if (webView != null && !webView!!.canGoBack()) {
                if (finishUrl != null && !finishUrl!!.startsWith("http")) {
                    finish()
                    return
                } else if (finishUrl?.startsWith("https://work.weixin.qq.com") == true) {
                    finish()
                    return
                }
            }
            webView?.reload()
        }
    }


    override fun onStop() {
        super.onStop()
    }

    /**
     * Pause table: no share and count 0 sets the count to 1; a share with count 1 sets
     * isSharePaush; any other case clears both. Trace: pause (count 1), share event (shareOk
     * true), pause (isSharePaush true), resume, and the page is told the share succeeded.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        webView?.onPause()
        LogUtils.d("onPauseold,shareOk=$shareOk,pauseTime+$pauseTime,isSharePaush=$isSharePaush")
        if (!shareOk && pauseTime == 0) {
            pauseTime += 1
        } else if (shareOk) {
            if (pauseTime == 1) {
                isSharePaush = true
                pauseTime = 0
            } else {
                isSharePaush = false
                pauseTime = 0
            }
        } else {
            isSharePaush = false
            pauseTime = 0
        }
        LogUtils.d("onPause,shareOk=$shareOk,pauseTime+$pauseTime,isSharePaush=$isSharePaush")
    }

    /**
     * Methods here are called by page JavaScript on a WebView background thread, so work that
     * touches views is posted with UIUtils.post.
     */
    inner class ZytAppJs {

        @JavascriptInterface
        fun initShareInfo(js_share_title: String?, js_share_dsc: String?, js_share_pic: String?, js_share_url: String?) {
            title_share = js_share_title
            content_share = js_share_dsc
            pic_share = js_share_pic
            url_share = js_share_url?.replace("http:", "https:")
            LogUtils.d("initShareInfo(),js_share_title=$js_share_title,js_share_dsc=$js_share_dsc,url_share=${url_share}，js_share_pic=$js_share_pic，")
        }


        @JavascriptInterface
        fun initShareData(miniData: String?) {
            try {
                if (miniData != null) {
                    val miniJson = JSONObject(miniData)
                    title_share = miniJson.optString("js_share_title")
                    content_share = miniJson.optString("js_share_dsc")
                    pic_share = miniJson.optString("js_share_pic")
                    url_share = miniJson.optString("js_share_url").replace("http:", "https:")
                    path_mini = miniJson.optString("path_mini")
                    id_mini = miniJson.optString("id_mini")
                    isOnlyMini = miniJson.optString("isOnlyMini") == "1"
                    aid = miniJson.optString("aid")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LogUtils.d("initShareData()," + miniData)
        }


        @JavascriptInterface
        fun zhueOnShare() {
            UIUtils.post { showShare() }
            LogUtils.d("zhueOnShare")
        }

        @JavascriptInterface
        fun zhueOnShareOnly(miniData: String?) {
            if (miniData != null) {
                try {
                    val miniJson = JSONObject(miniData)
                    path_mini = miniJson.optString("path_mini")
                    id_mini = miniJson.optString("id_mini")
                    isOnlyMini = true
                    UIUtils.post { showShare() }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            LogUtils.d("zhueOnShareOnly:" + miniData)
        }

        @JavascriptInterface
        fun zhueOnShareMini(miniData: String?) {
            if (miniData != null) {
                try {
                    val miniJson = JSONObject(miniData)
                    path_mini = miniJson.optString("path_mini")
                    id_mini = miniJson.optString("id_mini")
                    isOnlyMini = false
                    UIUtils.post { showShare() }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            LogUtils.d("zhueOnShare:" + miniData)
        }


        @JavascriptInterface
        fun upDownImage(src: String?, type: String?) {
            if (src != null) {
                try {
                    src.covertBase64ToBitmap()?.run {
                        MyZYT.showShareAlonePic(UIUtils.getActivity(), if (type == "1") Wechat.NAME else WechatMoments.NAME, this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            LogUtils.d("upDownImage:type=${type} ,src= ${src}")
        }

        @JavascriptInterface
        fun zhueOnWx(appid: String?, path: String?) {
            WXEntryActivity.lauchWxMini(appid, path)
            LogUtils.d("zhueOnWx")
        }

        // 数据埋点
        @JavascriptInterface
        fun burialPoint(data: String?) {
            try {
                val jsonObject = JSONObject(data)
                val context = mContext
                if (jsonObject.optString("type") == "pageClick") {
                    if (data != null) {
                        val goods = GsonUtils.fromJson(jsonObject.optJSONObject("data"), DisplayGoodsGridView::class.java)
                        if (goods != null) {
                            GoodsDetailsActivity.goHere(goods, position = jsonObject.optInt("position"), activity = context as Activity)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LogUtils.d("burialPoint:data= ${data}")
        }

        @JavascriptInterface
        fun pageView(data: String?) {
            try {
                val jsonObject = JSONObject(data)
                val title = jsonObject.optString("page_name")
                if (isPageLoadIng || title != pageChineseName) {
                    if (!title.isBlank()) {
                        isPageLoadIng = false
                        pageChineseName = title
                        upZYTTongJiActivity()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LogUtils.d("pageView:data= ${data}")
        }


    }

    inner class InJavaScriptLocalObj {
        @JavascriptInterface
        fun showSource(html: String?) {
            content = html
            Log.d("HTML", html!!)
        }
    }

    inner class AppLoginJs {

        @JavascriptInterface
        fun initAppLogin() {
            val activity = this@PigFormActivity
            UIUtils.post {
                // 登录 token 只交给本应用自家服务器上的页面，不交给广告、推送或帖子链接打开的别处网页
                if (!MyWebViewSetting.isAppPage(activity.webView?.url)) return@post
                val params = JSONObject()
                params.put("token", UserInfoHelp.getUserToken())
                LogUtils.d("AppLoginJs-initAppLogin,params=" + params)
                activity.webView?.loadUrl("javascript:appCallBack('" + params + "');")
                activity.webView?.loadUrl("javascript:sensorsBaseInfo('${SlDataAPI.sharedInstance().presetProperties}');")
            }
        }

    }

    /**
     * Tag values read from the "tag" extra in onCreate; WZ_ZB also gates the report action and the
     * stream share count.
     */
    companion object {
        const val PIG_SHOP = 0
        const val PIG_FORM = 1
        const val DISEASE_SHOP = 3
        const val ENTERPRISE_COOPERATION = 4
        const val GUANG_GAO = 5
        const val WZ_ZB = 7
        /**
         * Marker in request URLs that shouldInterceptRequest replaces with an app asset path.
         */
        private const val INJECTION_TOKEN = "**injection**"

        @JvmOverloads
        fun goHere(url: String, noTitle: String? = null, adTjStr: String? = null, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putString("guanggao", url)
            bundle.putBoolean("is_init", is_init)
            bundle.putString("noTitle", noTitle)
            bundle.putString("adTjStr", adTjStr)
            UIUtils.startActivity(PigFormActivity::class.java, bundle)
        }

        /**
         * Opens the link in whatever app handles a VIEW intent. A null URL or a failed start is
         * caught and only printed.
         */
        fun openLinkBySystem(url: String?) {

            try {
                val uri = Uri.parse(url)
                UIUtils.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
