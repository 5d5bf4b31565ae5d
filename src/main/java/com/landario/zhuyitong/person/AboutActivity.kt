/*
 * Shows one of two static pages, "about us" or "contact", chosen by an integer tag passed in the
 * launch intent. onCreate reads the tag, sets the title and request URL, sets up the WebView and
 * starts a request through getHttp with this activity as the callback. When the request succeeds,
 * on2Success loads the first entry of the response's "data" array into the WebView as HTML. goHere
 * starts the activity with the tag placed in a bundle.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class AboutActivity : BaseActivity(),AsyncHttpInterface {

    private var tag: Int = 0

    /*关于我们*/
    private val uri_about_us = "${ConstantsUrl.BASE_BBS}source/plugin/zywx/rpc/getsetting.php?op=aboutus"

    /*联系我们*/
    private val uri_find_us = "${ConstantsUrl.BASE_BBS}source/plugin/zywx/rpc/getsetting.php?op=contact"

    private var uri: String? = null

    private var textView: TextView? = null
    private var iv_back: ImageView? = null
    private var webView: WebView? = null
    private var webSetting: MyWebViewSetting? = null

    // The page name follows the tag; the stored value is never read back
    override var pageChineseName: String = ""
        get() {
            return if(tag == ABOUT_US){
                "关于我们"
            }else if(tag == FIND_US){
                "联系我们"
            }else{
                "关于我们"
            }
        }

    override var pageAppId: String = "other"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_us_about)

        // A missing extra yields 0, which equals ABOUT_US, so the about page is the fallback.
        tag = intent.getIntExtra("tag",0)

        textView = findViewById<View>(R.id.textView) as TextView
        iv_back = findViewById<View>(R.id.iv_back) as ImageView
        webView = findViewById<View>(R.id.webView) as WebView

        webSetting = MyWebViewSetting(this,webView,false)
        // A zero ARGB value is fully transparent, so the layout behind the WebView shows through.
        webView!!.setBackgroundColor(0x00000000)

        // Any tag other than 0 or 1 leaves uri null and the title as the layout set it, but the
        // request is still issued.
        if(tag == ABOUT_US){
            textView!!.text = "关于我们"
            uri = uri_about_us
        }else if(tag == FIND_US){
            textView!!.text = "联系我们"
            uri = uri_find_us
        }

        getHttp(uri,null,"info",this)

        iv_back!!.setOnClickListener(View.OnClickListener { finish() })
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        val jsonArray = jsonObject.getJSONArray("data")
        // The HTML string is loaded with a null base URL, so relative links are not resolved
        // against the forum host.
        webView!!.loadDataWithBaseURL(null, jsonArray.get(0).toString(), "text/html", "utf-8", null)
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
    }

    companion object {

        const val ABOUT_US = 0
        const val FIND_US = 1

        /**
         * The default tag is 1, so calling goHere() with no argument opens the contact page, not
         * the about page.
         */
        fun goHere(tag: Int = 1) {
            val bundle = Bundle()
            bundle.putInt("tag",tag)
            UIUtils.startActivity(AboutActivity::class.java,bundle)
        }
    }

}
