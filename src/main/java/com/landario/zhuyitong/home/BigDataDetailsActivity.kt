/*
 * Shows a detail page for one data category in a WebView and lets the user save images tapped in
 * it. new_initView inflates the layout and sets up the WebView. new_init builds the URL from the
 * three strings in the intent's "bundle" extra and loads it. Its WebViewClient shows the
 * activity's dialog while a page loads and dismisses it when the page finishes. It also routes
 * tapped links: image URLs under the data/appimg path go to MyUtils.loadImageToLocal with this
 * activity as the callback, and onCallBack then records that URL in loadedUrls.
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
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils

class BigDataDetailsActivity : BaseActivity(), BaseCallBack {

    override var pageChineseName: String = "养猪大数据_详细"
    override var pageAppId: String = "zhuebj"

    private var tv_title: TextView? = null
    private var webView: WebView? = null
    private var hasLoad = false
    private var requestUrl: String? = null
    /**
     * Holds the normalised (http) URLs of images whose download reported success. Checking this
     * set stops the same image from being downloaded twice.
     */
    private val loadedUrls = HashSet<String>()

    override fun new_initView() {
        setContentView(R.layout.activity_big_data_details)
        webView = findViewById<View>(R.id.webView) as WebView
        tv_title = findViewById<View>(R.id.tv_title) as TextView
        webView!!.settings!!.apply {
            // Appends the app marker and the value from PackageUtils.getVersionName2Code to the
            // WebView's existing user agent, keeping the default string in front.
            userAgentString += "; app/zhuyitong" + PackageUtils.getVersionName2Code()
            javaScriptEnabled = true
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        val bundleExtra = intent.getBundleExtra("bundle")
        val cate_id = bundleExtra?.getString("cate_id")
        val big_cate_id = bundleExtra?.getString("big_cate_id")
        val curve = bundleExtra?.getString("curve")
        val url =
            String.format(ConstantsUrl.RQ_BIG_DATA_DETAILS, cate_id, big_cate_id, curve)
        println(url)
        webView?.loadUrl(url)
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dialog?.dismiss()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                dialog?.show()
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Both schemes are reduced to http, so one image reached over https or over http
                // maps to one key in loadedUrls.
                val replace = (url ?: "").replace("https://", "http://")
                // An image URL is recorded in onCallBack after its download succeeds; later taps
                // on that same image just show the "已下载" toast.
                if (replace.contains(ConstantsUrl.BASE_BBS + "data/appimg")) {
                    if (!loadedUrls.contains(replace)) {
                        // Only the most recent request is kept here, because onCallBack takes the
                        // URL to record from this field and not from its argument.
                        requestUrl = replace
                        MyUtils.loadImageToLocal(
                            appHttpHelper.defaultHttpClient,
                            replace,
                            mContext,
                            this@BigDataDetailsActivity
                        )
                    } else {
                        UIUtils.showToastSafe("已下载")
                    }
                }
                // Returning true for every URL keeps the WebView on the current page. Tapped links
                // never navigate, and only image links under data/appimg do anything.
                return true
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
     * Stops loading and drops the chrome client before destroy, then nulls the field so that later
     * lifecycle calls through webView?. do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView?.stopLoading()
        webView?.webChromeClient = null
        webView?.destroy()
        webView = null
    }

    override fun onCallBack(obj: Any?) {
        hasLoad = true
        requestUrl?.let { loadedUrls.add(it) }
    }

    /**
     * A failed download does not record the image's URL, so the user can tap it again.
     */
    override fun onFailure(obj: Any?) {}
}
