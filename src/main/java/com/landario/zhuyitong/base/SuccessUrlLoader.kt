/*
 * Runnable that reloads the given activity's web view at url1 plus "&success=1#success", when a
 * web view exists.
 */
package com.landario.zhuyitong.base

class SuccessUrlLoader(private val activity: PigFormActivity, private val url1: String) : Runnable {


    override fun run() {
        if (activity.webView != null) {
            activity.webView?.loadUrl("$url1&success=1#success")
        }
    }
}
