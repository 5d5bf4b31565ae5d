/*
 * Shows the rights introduction for one account type in a WebView and, for some types, offers a
 * submit button that leads to ZyhDrAuthActivity. new_initView wires up the agreement text and the
 * submit button, then loadData sends two GET requests. Their replies come back through the
 * AsyncHttpInterface callbacks, told apart by tag. The "rule" reply stores a link that the
 * agreement text opens. The "fwxy" reply picks the content that matches zhue_code_type, fills the
 * title and the WebView, and may show the agreement row that the submit check looks at.
 */
package com.landario.zhuyitong.zyh

import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.renromex.lib.databinding.ActivityZyhQysmBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.PigFormActivity
import com.landario.zhuyitong.base.cons.replaceTextColor
import com.landario.zhuyitong.base.dao.ClickTextListener
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zyh.bean.ZyhFwxyInfo
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class ZyhQysmActivity : BaseVbActivity<ActivityZyhQysmBinding>(), AsyncHttpInterface {

    companion object {
        /**
         * 打开页面
         * @param zhue_code_type 1，达人号，2，企业号， 3，品牌号
         * @param is_apply 是否是申请过来的，为 "1" 时不显示提交按钮
         * @param needToBack 传给认证页面的返回标记
         */
        fun goHere(zhue_code_type: String, is_apply: String? = null, needToBack: String? = null) {
            // The bundle keys must match the extras read by the lazy properties below, and a null
            // is_apply or needToBack is read back as null.
            UIUtils.startActivity(
                ZyhQysmActivity::class.java,
                bundleOf("zhue_code_type" to zhue_code_type, "is_apply" to is_apply, "needToBack" to needToBack)
            )
        }
    }

    private var webSetting: MyWebViewSetting? = null

    override val binding: ActivityZyhQysmBinding by lazy { ActivityZyhQysmBinding.inflate(layoutInflater) }

    // 1，达人号，2，企业号， 3，品牌号
    val zhue_code_type by lazy { intent.getStringExtra("zhue_code_type") ?: "2" }
    /**
     * Link taken from the "rule" reply; it stays null until that request succeeds, and while it is
     * null, tapping the agreement link does nothing.
     */
    var rule: String? = null

    val needToBack by lazy { intent.getStringExtra("needToBack") }

    // 是否是申请过来的
    val is_apply by lazy { intent.getStringExtra("is_apply") == "1" }

    /**
     * Each read goes through the getter, which maps zhue_code_type to a name; any type other than
     * "2" or "3", such as "1" or "4", gets the first name.
     */
    override var pageChineseName: String = "猪易号-达人号权益介绍页"
        get() = when (zhue_code_type) {
            "2" -> "猪易号-企业号权益介绍页"
            "3" -> "猪易号-品牌号权益介绍页"
            else -> "猪易号-达人号权益介绍页"
        }

    override var pageAppId: String = "other"

    override fun new_initView() {
        super.new_initView()

        webSetting = MyWebViewSetting(this@ZyhQysmActivity, binding.webView, false)
        // Colour 0 is fully transparent, so the layout behind shows through the WebView.
        binding.webView.setBackgroundColor(0)

        // Only the 《服务协议》 part of the text becomes a link to the stored rule page, while a tap on
        // the whole view below toggles the checked state.
        binding.tvXieyi.replaceTextColor("《服务协议》", "同意《服务协议》", R.color.text_color_2, false, object : ClickTextListener {
            override fun onClick(v: View, src: String) {
                rule?.let { PigFormActivity.goHere(it) }
            }
        })
        binding.tvXieyi.setOnClickListener {
            binding.tvXieyi.isChecked = !binding.tvXieyi.isChecked
        }


        // For example, type "2" gives isLastCm false and isDaren true, so the button is hidden;
        // type "1" with is_apply "1" is hidden too; type "1" without it shows the button.
        val isLastCm = zhue_code_type == "1" || zhue_code_type == "4"
        // 仅 1、4 类型且不是申请过来的才显示提交按钮
        val isDaren = !isLastCm || is_apply
        binding.llSubmit.setVisibility(if (isDaren) View.GONE else View.VISIBLE)

        binding.tvSubmit.setOnClickListener {
            // llXy only becomes visible through the "fwxy" reply for types other than "2" and "3";
            // while it is hidden, the agreement is not checked.
            if (binding.llXy.isVisible && !binding.tvXieyi.isChecked) {
                UIUtils.showToastSafe("请先同意《服务协议》")
            } else {
                ZyhDrAuthActivity.goHere(zhue_code_type, needToBack = needToBack)
            }
        }
        loadData()
    }


    private fun loadData() {
        // The fixed id fills the placeholder in RULE_URL.
        val rule_url = String.format(URLDataNew.RULE_URL, "1453")

        // The tag passed here comes back as the url argument of the callbacks, which is how
        // on2Success tells the two replies apart.
        loadhttp_get("规则地址", rule_url, tag = "rule", asyncHttpInterface = this)

        loadhttp_get("猪易号服务协议接口", URLDataNew.ZYH_QYSM, null, "fwxy", asyncHttpInterface = this)
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        // Dismissed here as well as in on2Finish, so the dialog closes as soon as the data is
        // handled.
        dialog?.dismiss()
        if (url == "rule") {
            // Only the url inside data is kept, and a reply without a data object leaves rule
            // unchanged.
            jsonObject.optJSONObject("data")?.let { u ->
                u.optString("url")?.let {
                    rule = it
                }
            }
        } else if (url == "fwxy") {
            // A null parse result skips the whole block, so the title and the WebView stay empty.
            GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZyhFwxyInfo::class.java)?.let { data ->
                val one = when (zhue_code_type) {
                    "2" -> data.qiye
                    "3" -> data.pinpai
                    else -> {
                        // Every type other than "2" or "3" uses the daren content and shows the
                        // agreement row that the submit check depends on.
                        binding.llXy.isVisible = true
                        data.daren
                    }
                }
                // Set even when the chosen entry is null, which leaves the title empty.
                binding.tvTitle.text = one?.title
                one?.let { fwxy ->
                    fwxy.content?.let {
                        // The HTML string is loaded with no base URL, so relative links inside it
                        // do not resolve against any site.
                        binding.webView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
                    }
                }
            }
        }
    }
}
