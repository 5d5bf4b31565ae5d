/*
 * Shows a detail article in a WebView. initView inflates the layout and wraps its WebView in a
 * MyWebViewSetting, and refreshView fills the header fields, rewrites the HTML content and loads
 * it into that same WebView. The holder passes onResume, onPause and onDestroy on to the WebView,
 * so the owner must call them for the WebView to pause and be released.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixLollipopWebView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCFxjcDetailBean

class ZYSCFxjcWebHolder(activity: Activity) : BaseHolder<ZYSCFxjcDetailBean>(activity) {
    /**
     * Created once in initView and reused by every refreshView call.
     */
    private var myWebViewSetting: MyWebViewSetting? = null

    override fun initView(frameLayout: FrameLayout?): View {

        val view=UIUtils.inflate(R.layout.holder_zysc_fxjc_detail_web,activity)

        val webView=view.findViewById<FixLollipopWebView>(R.id.webView)
        myWebViewSetting=MyWebViewSetting(activity,webView,false)

        return view
    }

    override fun refreshView() {
        rootView?.findViewById<TextView>(R.id.tv_d_title)!!.text=data.title
        rootView?.findViewById<RelativeLayout>(R.id.ll_count1)!!.visibility= View.VISIBLE
        rootView?.findViewById<RelativeLayout>(R.id.rl_img_title)!!.visibility= View.VISIBLE

        rootView?.findViewById<TextView>(R.id.tv_count1)?.text=data.views
        rootView?.findViewById<TextView>(R.id.tv_from_lan)?.text=data.suppliers_name
        Glide.with(activity).load(data.mshop_logo)
            .apply(MyGlideOption.getOption_r(16, FitCenter()))
            .into(rootView?.findViewById<ImageView>(R.id.image_lan) ?: return)

        var content=data.content
        // `!!` throws if content is null. Each "<img" gains a "<click>" prefix and each "img>" a
        // "</click>" suffix. For example, "<img src=a></img>" becomes "<click><img
        // src=a></img></click>".
        content=content!!.replace("<img","<click><img").replace( "img>","img></click>")

        myWebViewSetting?.setLocOnTouch(content,rootView?.findViewById<LinearLayout>(R.id.ll_wv),null)
        // Relative URLs inside content resolve against ConstantsUrl.BASE_BBS, and the HTML string
        // is read as UTF-8.
        rootView?.findViewById<FixLollipopWebView>(R.id.webView)?.loadDataWithBaseURL(ConstantsUrl.BASE_BBS + "", content, "text/html", "UTF-8", null)

    }

    override fun onDestroy() {
        // Loading is stopped and the chrome client detached before destroy(), and the WebView is
        // torn down before super.onDestroy() runs.
        rootView?.findViewById<FixLollipopWebView>(R.id.webView)?.stopLoading()
        rootView?.findViewById<FixLollipopWebView>(R.id.webView)?.webChromeClient = null
        rootView?.findViewById<FixLollipopWebView>(R.id.webView)?.destroy()
        super.onDestroy()
    }
    override fun onResume() {
        super.onResume()
        // Resumes the WebView after the base holder's own resume; onPause below pauses it after
        // the base pause.
        rootView?.findViewById<FixLollipopWebView>(R.id.webView)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        rootView?.findViewById<FixLollipopWebView>(R.id.webView)?.onPause()
    }
}
