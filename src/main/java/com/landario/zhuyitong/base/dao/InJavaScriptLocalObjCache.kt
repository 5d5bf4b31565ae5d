/*
 * Exposes showSource to WebView JavaScript, logging the passed HTML under tag "HTML".
 */
package com.landario.zhuyitong.base.dao

import android.util.Log
import android.webkit.JavascriptInterface

class InJavaScriptLocalObjCache {

    @JavascriptInterface
    fun showSource(html: String?) {
        Log.d("HTML", html!!)
    }
}
