/*
 * Shows an HTML string, passed as the "video" extra, in a WebView. new_initView inflates the
 * layout and wraps the WebView in MyWebViewSetting, which new_init then uses to wire up touch
 * handling with ll and videoLayout before loading the HTML. The lifecycle overrides pass pause and
 * resume to the WebView and tear it down on destroy.
 */
package com.landario.zhuyitong.kdf

import android.os.Bundle
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.util.UIUtils

/**
 * 以网页形式展示视频内容的界面
 */
class LunTanWebBoActivity : BaseActivity() {
    private var webView: WebView? = null
    private var myWebViewSetting: MyWebViewSetting? = null
    private lateinit var videoLayout: FrameLayout
    private lateinit var ll: LinearLayout
    private var video: String? = null

    override fun new_initView() {
        setContentView(R.layout.base_web)
        webView = findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.webView)
        webView!!.setBackgroundColor(UIUtils.getColor(R.color.black)) // 设置背景色
        // The background is made fully transparent here and set back to 255 in onDestroy.
        webView!!.background.alpha = 0
        ll = findViewById(R.id.ll)
        videoLayout = findViewById(R.id.videoLayout)
        myWebViewSetting = MyWebViewSetting(this, webView, false)
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onDestroy() {
        webView?.background?.alpha = 255
        webView?.stopLoading()
        webView?.setWebChromeClient(null)
        webView?.destroy()
        // After this, the null-safe calls in onResume and onPause do nothing.
        webView = null
        super.onDestroy()
    }

    override fun new_init(baseBundle: Bundle?) {
        // Requires a non-null bundle; a missing "video" only skips the load below.
        video = baseBundle!!.getString("video")
        myWebViewSetting!!.setLocOnTouch(video, ll, videoLayout)
        if (video != null) {
            // A null base URL loads the HTML as data with no page origin.
            webView?.loadDataWithBaseURL(null, video, "text/html", "UTF-8", null)
        }
    }

}
