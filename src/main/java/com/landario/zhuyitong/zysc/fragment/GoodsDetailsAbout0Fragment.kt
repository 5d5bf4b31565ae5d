/*
 * Shows a goods-detail web page in a WebView, with a grid of linked goods beneath it. The page URL
 * is stored in the fragment arguments by getInstance, read back in onAttach, and has "&is_url=1"
 * appended each time it is loaded. onCreateView swaps in the new WebView, starts loading through
 * MyWebViewSetting, and fills the grid from the hosting activity's commentsFoot2. isHasLoad
 * records whether the latest load succeeded, and the lifecycle overrides pause, resume and finally
 * destroy the WebView.
 */
package com.landario.zhuyitong.zysc.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.renromex.lib.view.FixLollipopWebView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.IGoodsFragment
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder

import org.json.JSONObject

/**
 * The grid's DefaultAdapter calls back into this fragment for cell holders and item clicks.
 */
class GoodsDetailsAbout0Fragment : Fragment(), DefaultAdapterInterface<AllGoodsGridInface> {

    private var mContext: Context? = null

    override fun getHolder(position: Int): BaseHolder<AllGoodsGridInface> {
        // Every grid cell gets the same holder type, whatever its position.
        return ZYSCGoodsShowHolder(ZYSCGoodsShowHolder.TYPE_HOME)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: MutableList<*>?) {
        // list is the linked_goods list given to the adapter. Each element must be a
        // DisplayGoodsGridView, or the cast throws.
        var bean = list!!.get(position) as DisplayGoodsGridView
        GoodsDetailsActivity.goHere(bean)
    }

    /**
     * These paging hooks do nothing and supply no URL, parameters or parsed items.
     */
    override fun movePage() {

    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun getMoreUrl(): String? {
        return null
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {

    }

    override fun onLoadMore(jObject: JSONObject?): MutableList<DisplayGoodsGridView>? {
        return null
    }

    private var url: String? = null

    private var webView: WebView? = null

    /**
     * Starts false. It becomes true when a load finishes or reports success, and false on an error
     * or failure.
     */
    protected var isHasLoad: Boolean = false


    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mContext = activity
        // Reads the URL stored by getInstance. It stays null if the fragment was created without
        // those arguments.
        url = arguments?.getString(PARAMS1)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_goods_details2_about0, container, false)
        // Any WebView left from an earlier onCreateView is stopped, unhooked and destroyed before
        // the reference moves to the newly inflated view, so two live WebViews are never held at
        // once.
        webView?.stopLoading()
        webView?.setWebChromeClient(null)
        webView?.destroy()
        webView = view?.findViewById<FixLollipopWebView>(R.id.wv)
        webView?.setFocusable(true)
        webView?.setFocusableInTouchMode(true)
        // The activity must be attached here, or the !! throws. Loading and touch handling go
        // through MyWebViewSetting, whose callbacks update isHasLoad.
        MyWebViewSetting(activity!!, webView, false).setLocOnTouchByUrl(
            url + "&is_url=1", object : BaseCallBack {
                override fun onCallBack(obj: Any?) {
                    isHasLoad = true
                }

                override fun onFailure(obj: Any?) {
                    isHasLoad = false
                }


            })
        // Fills the linked-goods grid inside the freshly inflated view.
        initCnxh(view)
        return view
    }


    /**
     * This field outlives view recreation, so initCnxh compares it with the adapter the current
     * grid actually has.
     */
    private var adapter_cnxh: DefaultAdapter<AllGoodsGridInface>? = null


    /**
     * The host comes from UIUtils.getActivity, not from this fragment's activity. The section is
     * hidden when that host is not an IGoodsFragment or has no linked goods.
     */
    fun initCnxh(view: View) {
        var activity = UIUtils.getActivity()
        if (activity is IGoodsFragment) {
            var cnxh = activity.commentsFoot2?.linked_goods
            if (cnxh == null || cnxh.size == 0) {
                view.findViewById<LinearLayout>(R.id.ll_cnxh)?.visibility = View.GONE
                return
            }
            view.findViewById<LinearLayout>(R.id.ll_cnxh)?.visibility = View.VISIBLE
            // The adapter is built once per grid view. Later calls reload the new list into the same adapter.
            if (adapter_cnxh == null || view.findViewById<NoScrollGridView>(R.id.ns_gridview).adapter !== adapter_cnxh) {
                adapter_cnxh = DefaultAdapter(
                    view.findViewById<NoScrollGridView>(R.id.ns_gridview) as NoScrollGridView,
                    cnxh as MutableList<AllGoodsGridInface>,
                    this, null, true, true
                )
                view.findViewById<NoScrollGridView>(R.id.ns_gridview).adapter = adapter_cnxh
            } else {
                // The same grid is still bound to this adapter, so only the data is swapped in.
                adapter_cnxh?.reLoadAdapter(cnxh)
            }

        }else{
            view.findViewById<LinearLayout>(R.id.ll_cnxh)?.visibility = View.GONE
        }
    }

    /**
     * Configures the WebView directly and loads the page. Both webView and url must be set, since
     * each is dereferenced with !!.
     */
    fun setWebSetting() {
        val ws = webView!!.settings
        // Appends the app marker and PackageUtils.versionName2Code to the default user agent
        // string.
        ws.userAgentString = ws.userAgentString + "; app/zhuyitong" + PackageUtils.versionName2Code
        ws.javaScriptEnabled = true // 支持js
        //允许http 和 https 混合使用
        ws.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView!!.webChromeClient = WebChromeClient()

        webView!!.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                isHasLoad = false
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onPageFinished(view: WebView?, url: String) {
                isHasLoad = true
                super.onPageFinished(view, url)
            }

            // Every navigation from the page goes to MyZYT.goWeb. Returning true keeps this
            // WebView from loading the link itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                MyZYT.goWeb(activity, url, null, false)
                return true
            }
        }


        webView!!.loadUrl(url!! + "&is_url=1")

    }

    override fun onPause() {
        super.onPause()
        // The WebView must exist at this point. A null reference throws here and in onResume.
        webView!!.onPause()
    }

    override fun onResume() {
        webView!!.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // Stops loading before destroying, then clears the reference so that a later refresh sees
        // null and does nothing.
        if (webView != null) {
            if (webView != null) {
                webView?.stopLoading()
            }
            if (webView != null) {
                webView?.setWebChromeClient(null)
            }
            if (webView != null) {
                webView?.destroy()
            }
            webView = null
        }
        super.onDestroy()
    }

    fun refresh(url: String?) {
        // Does nothing until onCreateView has set the WebView. The given URL is used only for this
        // load, and the stored url field is left unchanged.
        if (webView != null) {
            val u=url + "&is_url=1"
            System.out.println(u)
            webView!!.loadUrl(url + "&is_url=1")
        }
    }

    companion object {
        private val PARAMS1 = "GoodsDetailsAbout0Fragment"

        /**
         * The URL is kept in the arguments bundle under PARAMS1, so it is restored along with the
         * fragment and read back in onAttach.
         */
        fun getInstance(url: String): Fragment {
            val f = GoodsDetailsAbout0Fragment()
            val bundle = Bundle()
            bundle.putString(PARAMS1, url)
            f.setArguments(bundle)
            return f
        }
    }
}
