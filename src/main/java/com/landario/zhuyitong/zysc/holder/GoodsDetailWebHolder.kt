/*
 * Shows a goods detail web page in a WebView, using this holder's String data as the value
 * formatted into the detail URL. initView inflates the layout and configures the WebView;
 * refreshView loads the page; pause, resume and destroy are passed on to the WebView.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import com.renromex.lib.view.FixLollipopWebView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData

/**
 * 宝贝详情网页
 */
open class GoodsDetailWebHolder : BaseHolder<String> {

    constructor(activity: Activity?) : super(activity)

    var webView: WebView? = null
    /**
     * True after the settings callback's onCallBack and false after its onFailure.
     */
    var isHasLoad: Boolean = false
    override fun initView(frameLayout: FrameLayout?): View {
        val contentView =
            UIUtils.inflate(R.layout.holder_goodsdetail_web, activity)
        webView = contentView.findViewById<FixLollipopWebView>(R.id.wv)
        webView?.isFocusable = true
        webView?.isFocusableInTouchMode = true
        MyWebViewSetting(activity, webView, false).setLocOnTouchByUrl("", object : BaseCallBack {
            override fun onFailure(o: Any?) {
                isHasLoad = false
            }

            override fun onCallBack(obj: Any?) {
                isHasLoad = true
            }
        })
        return contentView
    }

    override fun refreshView() {
        // The URL is DETAILS_TAB_0 formatted with data plus "&is_url=1"; every refresh reloads it.
        webView?.loadUrl("${String.format(URLData.DETAILS_TAB_0, data)}&is_url=1")
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        webView?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // Destroys the WebView once and nulls it, so repeated destroy calls and later refreshes do
        // nothing.
        if (webView != null) {
            webView?.stopLoading()
            webView?.setWebChromeClient(null)
            webView?.destroy()
            webView = null
        }
        super.onDestroy()
    }
}
