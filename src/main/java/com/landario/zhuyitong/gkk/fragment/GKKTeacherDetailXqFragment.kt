/*
 * Shows the teacher's HTML description in a WebView, with a recommendation block placed below it.
 * The content is taken once from the hosting GKKTeacherDetailActivity's detailBean when the view
 * is built, not fetched here. The WebView client sets hasLoaded on page finish and clears it on
 * error, and isHasLoad reports that flag to the lazy base class. The network callbacks are empty,
 * so this fragment sends no requests of its own.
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
import android.widget.LinearLayout

import com.renromex.lib.view.FixLollipopWebView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.gkk.GKKTeacherDetailActivity
import com.landario.zhuyitong.gkk.holder.GKKHomeTjckHolder
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class GKKTeacherDetailXqFragment : BaseLazyFragment() {

    companion object {
        fun getInstance(): GKKTeacherDetailXqFragment {
            return GKKTeacherDetailXqFragment()
        }
    }

    private var hasLoaded: Boolean = false
    override fun isHasLoad(): Boolean {
        return hasLoaded
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = UIUtils.inflate(R.layout.fragment_gkk_teacher_xq, activity)
        // webView must be assigned before setWebSetting runs, because that method dereferences it
        // with a non-null assertion.
        webView = view?.findViewById<FixLollipopWebView>(R.id.wv)
        setWebSetting((activity as GKKTeacherDetailActivity).detailBean?.content)
        tjckHolder = GKKHomeTjckHolder(activity).also {
            it.setData("")
        }
        view.findViewById<LinearLayout>(R.id.fl_list).addView(tjckHolder!!.rootView)
        return view
    }

    private var webView: WebView? = null
    private var tjckHolder: GKKHomeTjckHolder? = null

    fun setWebSetting(content: String?) {
        val webSetting = webView!!.settings
        val versionName = PackageUtils.getVersionName2Code()
        // The user agent gets an app marker and the version name appended, so pages can tell they
        // run inside the app.
        webSetting.userAgentString = webSetting.userAgentString + "; app/zhuyitong" + versionName
        // 让WebView能够执行javaScript
        webSetting.javaScriptEnabled = true
        // Compatibility mode lets some insecure subresources load inside secure pages.
        webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView?.webChromeClient = WebChromeClient()
        webView!!.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // An error clears the flag, so isHasLoad reports the content as not loaded.
                hasLoaded = false
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                hasLoaded = true
                super.onPageFinished(view, url)
            }

            // Each link the user follows opens in the app's own web screen, and returning true
            // keeps this WebView on the description.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                MyZYT.goWeb(
                    activity, url, null, false
                )
                return true
            }
        }
        // Null content leaves the WebView empty, and the null base URL means relative links in the
        // HTML have no origin to resolve against.
        content?.let {
            webView!!.loadDataWithBaseURL(null,
                it,
                "text/html", "UTF-8", null)
        }
    }

    /**
     * All data comes from the activity in initView, so there is nothing to load here.
     */
    override fun initData() {}

    override fun loadData() {}

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {

    }

    override fun on2Failure(url: String) {

    }

    override fun on2Start(url: String) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
