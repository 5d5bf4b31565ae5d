/*
 * Shows an HTML string in a WebView under a title taken from the launch bundle. The HTML is handed
 * over through the companion field webData rather than the Intent. goHere stores the HTML and then
 * starts the activity, and new_initView configures the WebView through MyWebViewSetting and loads
 * the string. onDestroy drops the HTML only when the activity is finishing rather than being
 * recreated.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import com.renromex.lib.databinding.ActivityWebBinding
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.util.UIUtils

class WebDataActivity : BaseVbActivity<ActivityWebBinding>() {
    private var webSetting: MyWebViewSetting? = null
    companion object {
        /**
         * The title goes into the Intent bundle while the HTML is kept in webData, so goHere has
         * to run before the activity starts.
         */
        fun goHere(title: String, webData: String) {
            val bundle = Bundle()
            bundle.putString("title", title)
            this.webData=webData
            UIUtils.startActivity(WebDataActivity::class.java, bundle)
        }

        var webData: String?= null
        /**
         * Wraps a body fragment in a page with a device-width, non-scalable viewport, 15px page
         * padding, styled paragraphs and images capped at 100% width.
         */
        fun getHtmlData(bodyHTML: String): String {
            return "<html><head>" +
                    "<meta name=\"viewport\" " +
                    "content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                    "<style>" +
                    "html{padding:15px;} " +
                    "body{word-wrap:break-word;font-size:20px;padding:0px;margin:0px} " +
                    "p{padding:0px;margin:0px;margin-bottom:0px;font-size:18px;color:#222222;line-height: 32px;} " +
                    "img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}" +
                    "</style>" +
                    "</head><body>" + bodyHTML + "</body></html>"
        }
    }
    private var chineseName = ""
    override var pageAppId: String = "other"
    /**
     * The getter returns titleText from the Intent. Assigning a value only updates chineseName.
     */
    override var pageChineseName: String
        get() =titleText
        set(value) {
            chineseName=value
        }
    val titleText: String by lazy { intent.getStringExtra("title")?:"" }
    override val binding: ActivityWebBinding by lazy { ActivityWebBinding.inflate(layoutInflater) }

    override fun new_initView() {
        super.new_initView()
        webSetting = MyWebViewSetting(this, binding.webView, false)
        binding.tvTitle.text=titleText
        // 0 is a fully transparent color, so the layout behind the WebView shows through.
        binding.webView.setBackgroundColor(0)
        binding.webView.loadDataWithBaseURL(null, webData.toString(), "text/html", "utf-8", null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // webData is kept across a configuration change so the recreated activity can load the
        // same HTML again.
        if (!isChangingConfigurations) webData=null
    }
}
