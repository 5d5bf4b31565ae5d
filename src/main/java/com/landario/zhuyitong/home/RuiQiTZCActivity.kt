/*
 * Displays a company's web page inside a `WebView`. The URL is built from the intent's type and
 * company ids, and the title comes from the company name. Loads run with JavaScript on and a user
 * agent tagged for the app, and the inherited dialog is shown while each page loads. Lifecycle
 * calls are forwarded to the `WebView`, which is torn down on destroy.
 */
package com.landario.zhuyitong.home

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.util.PackageUtils

class RuiQiTZCActivity : BaseActivity() {

    private var webView: WebView? = null
    private var tv_title: TextView? = null

    override var pageChineseName: String = "看趋势"

    override var pageAppId: String = "zhuebj"

    override fun new_initView() {
        setContentView(R.layout.activity_rui_qi_tzc)
        webView = findViewById<View>(R.id.webView) as WebView
        val webSettings = webView!!.settings
        // Extends the default user agent instead of replacing it: pages receive the normal browser
        // string followed by "; app/zhuyitong" and the value from `PackageUtils`.
        webSettings.userAgentString = webSettings.userAgentString + "; app/zhuyitong" + PackageUtils.getVersionName2Code()

        tv_title = findViewById<View>(R.id.tv_title) as TextView
        webSettings.javaScriptEnabled = true
    }

    override fun new_init(baseBundle: Bundle?) {
        val company_id = intent.getStringExtra("company_id")
        val type_id = intent.getStringExtra("type_id")
        val company_name = intent.getStringExtra("company_name")
        tv_title!!.text = company_name
        // Argument order matters: `type_id` fills the first placeholder and `company_id` the
        // second; a missing extra is formatted as the text null.
        val url = String.format(ConstantsUrl.RUIQI_TAC, type_id, company_id)
        webView?.loadUrl(url)
        // `onPageStarted` fires for every navigation, including links followed inside the page, so
        // the dialog reappears and is dismissed once per page.
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dialog?.dismiss()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                dialog?.show()
                super.onPageStarted(view, url, favicon)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    /**
     * The `WebView` stops loading and drops its chrome client before being destroyed; nulling the
     * field makes the later safe calls in `onPause` and `onResume` do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView?.stopLoading()
        webView?.webChromeClient = null
        webView?.destroy()
        webView = null
    }
}
