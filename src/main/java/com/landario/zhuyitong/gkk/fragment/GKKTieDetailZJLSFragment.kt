/*
 * Shows the HTML in detailInfo.tec.content from the hosting GKKTieDetailActivity in a WebView, and
 * fetches nothing itself, since loadData and the on2 callbacks are empty. initView inflates the
 * layout and calls setWebSetting, which sets up the user agent, JavaScript and clients, then loads
 * the string. The isHasLoad flag turns true on page finish and false on error, and
 * BaseLazyFragment reads it through isHasLoad().
 */
package com.landario.zhuyitong.gkk.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.renromex.lib.view.FixLollipopWebView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class GKKTieDetailZJLSFragment : BaseLazyFragment() {
    private var webView: WebView? = null
    /**
     * False until onPageFinished runs, and reset to false by onReceivedError.
     */
    private var isHasLoad = false

    override fun isHasLoad(): Boolean {
        return isHasLoad
    }

    override fun initData() {

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = UIUtils.inflate(R.layout.fragment_gkk_teacher_xq, activity)
        webView = view?.findViewById<FixLollipopWebView>(R.id.wv)
        // Requires a GKKTieDetailActivity host and a layout with R.id.wv, and loads nothing if tec
        // or its content is null.
        setWebSetting((activity as GKKTieDetailActivity).detailInfo?.tec?.content)
        return view
    }

    override fun loadData() {

    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {

    }

    override fun on2Failure(url: String) {

    }

    fun setWebSetting(content: String?) {
        val webSettings = webView!!.settings
        // The "; app/zhuyitong" suffix and version from PackageUtils let the page identify the
        // app.
        webSettings.userAgentString = webSettings.userAgentString + "; app/zhuyitong" + PackageUtils.getVersionName2Code()
        webSettings.javaScriptEnabled = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView!!.webChromeClient = WebChromeClient()
        webView!!.webViewClient = object : WebViewClient() {
            // Links are opened in the app's own web page rather than inside this view
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                MyZYT.goWeb(getActivity(), url, null, false)
                // Returning true stops the WebView from navigating, so the HTML stays shown.
                return true
            }

            override fun onPageFinished(view: WebView?, url: String) {
                isHasLoad = true
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
                isHasLoad = false
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
        if (content != null) {
            // A null base URL leaves relative links in the HTML with no site to resolve against.
            webView!!.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun getInstance(): GKKTieDetailZJLSFragment {
            return GKKTieDetailZJLSFragment()
        }
    }

}
