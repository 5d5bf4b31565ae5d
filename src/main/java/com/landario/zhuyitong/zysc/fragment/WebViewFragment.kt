/*
 * Shows one web page inside a fragment, using the WebView itself as the fragment's whole view.
 * getInstance puts the URL in the arguments bundle, onAttach reads it back, and onActivityCreated
 * hands the WebView to MyWebViewSetting to load that URL with "&is_url=1" appended. The load
 * callback sets isHasLoad. onPause and onResume pass through to the WebView, and onDestroy tears
 * it down and nulls it. After that, refresh does nothing.
 */
package com.landario.zhuyitong.zysc.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.view.FixLollipopWebView
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.newinterface.BaseCallBack

class WebViewFragment : Fragment {
    private var url: String? = null
    private var webView: WebView? = null
    /**
     * Starts false and stays false until MyWebViewSetting calls back: true on success, false on
     * failure.
     */
    protected var isHasLoad = false
    private lateinit var mContext: Context

    constructor() : super() {}
    /**
     * Builds the WebView eagerly; a fragment recreated through the no-arg constructor gets its
     * WebView in onCreateView instead.
     */
    constructor(mContext: Context, url: String?) : super() {
        this.mContext = mContext
        webView = FixLollipopWebView(mContext)
        this.url = url
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mContext = activity
        // Read from arguments, so this replaces any URL passed to the constructor; getInstance
        // puts the same string in both places.
        url = arguments!!.getString(PARAMS1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps a WebView already built by the constructor. Otherwise it builds one from the
        // context set in onAttach, which runs before onCreateView.
        if (webView == null) {
            webView = FixLollipopWebView(mContext)
        }
        return webView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // refresh appends the same "&is_url=1" suffix, so the first load and later reloads send
        // matching URLs.
        MyWebViewSetting(activity!!, webView, false).setLocOnTouchByUrl("$url&is_url=1", object : BaseCallBack {
            override fun onCallBack(obj: Any?) {
                isHasLoad = true
            }

            override fun onFailure(obj: Any?) {
                isHasLoad = false
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // The !! relies on onCreateView having run and onDestroy not yet having cleared the field.
        webView!!.onPause()
    }

    override fun onResume() {
        SlDataAutoTrackHelper.trackFragmentResume(this)
        webView!!.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // Stops the load and drops the chrome client before destroy. The field is then nulled so
        // refresh becomes a no-op.
        if (webView != null) {
            webView!!.stopLoading()
            webView!!.setWebChromeClient(null)
            webView!!.destroy()
            webView = null
        }
        super.onDestroy()
    }

    /**
     * Loads a new page into the existing WebView without storing it in url, so a later
     * onActivityCreated loads the URL from the arguments again.
     */
    fun refresh(url: String?) {
        if (webView != null) {
            println(url + "&is_url=1")
            webView!!.loadUrl("$url&is_url=1")
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SlDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SlDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SlDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        /**
         * Bundle key under which getInstance stores the URL and onAttach reads it.
         */
        private const val PARAMS1 = "WebViewFragment"

        /**
         * webview的Fragment
         */
        @JvmStatic
        fun getInstance(mContext: Context, url: String?): Fragment {
            val webView = WebViewFragment(mContext, url)
            val bundle = Bundle()
            bundle.putString(PARAMS1, url)
            webView.arguments = bundle
            return webView
        }
    }
}
