/*
 * Fetches payment details for one application code type and shows them as text, with the amount in
 * a separate color and a button that copies the account number. goHere puts the type in the
 * extras, new_initView calls loadData, and the GET it sends is tagged "info". The
 * AsyncHttpInterface callbacks show and dismiss the dialog, report failures, and on success parse
 * "data" into ZyhPayInfo to fill the views.
 */
package com.landario.zhuyitong.zyh

import android.view.LayoutInflater

import androidx.core.os.bundleOf

import com.renromex.lib.databinding.ActivityZyhPayInfoBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zyh.bean.ZyhPayInfo
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.setColorText

class ZyhPayInfoActivity : BaseVbActivity<ActivityZyhPayInfoBinding>(), AsyncHttpInterface {

    companion object {
        fun goHere(zhue_code_type: String) {
            UIUtils.startActivity(
                ZyhPayInfoActivity::class.java,
                bundleOf(
                    "zhue_code_type" to zhue_code_type,
                )
            )
        }
    }

    override var pageChineseName: String = "猪易号申请支付页"
    override var pageAppId: String = "other"

    // Inflates the view binding reflectively through its generated static inflate method
    override val binding: ActivityZyhPayInfoBinding by lazy {
        ActivityZyhPayInfoBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(
                null,
                layoutInflater
            ) as ActivityZyhPayInfoBinding
    }

    /**
     * Falls back to "2" when the activity was started without the extra.
     */
    val zhue_code_type: String by lazy { intent.getStringExtra("zhue_code_type") ?: "2" }

    override fun new_initView() {
        super.new_initView()
        loadData()
    }

    override fun onBackPressed() {
        // Before the normal back, starts ZyhApplyActivity with the same type unless it is already
        // the activity below this one, and finishes that activity if it is a ZyhJsActivity.
        val currentUpActivity = AppInstance.getCurrentUpActivity(this)
        if (AppInstance.getCurrentUpActivity(this) !is ZyhApplyActivity) {
            ZyhApplyActivity.goHere(zhue_code_type)
        }
        if (currentUpActivity is ZyhJsActivity) {
            currentUpActivity.finish()
        }
        super.onBackPressed()
    }

    private fun loadData() {
        // The code type is put into the URL template's format placeholder.
        val url = String.format(URLDataNew.ZYH_PAY_INFO, zhue_code_type)
        // The "info" tag comes back as the url argument of the callbacks, which is how on2Success
        // picks this response.
        loadhttp_get("猪易号支付信息", url, null, "info", asyncHttpInterface = this)
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "info" -> {
                val json_data = jsonObject.optJSONObject("data")
                // If parsing gives null, the text stays as it is and the button gets no listener.
                GsonUtils.fromJson(json_data, ZyhPayInfo::class.java)?.let {
                    // The second argument is the formatted amount, colored with text_color_2
                    // inside the text.
                    binding.tvStr.setColorText(
                        "企业名称：${it.company_name}\n" +
                                "收款账号：${it.account_number}\n" +
                                "开  户  行：${it.bank}\n" +
                                "应  付  款：${UIUtils.formatPrice(it.money)}",
                        UIUtils.formatPrice(it.money),
                        UIUtils.getColor(R.color.text_color_2)
                    )
                    // The copy action exists only after a successful load.
                    binding.tvSubmit.setOnClickListener { _ ->
                        UIUtils.onCopyText(it.account_number)
                    }
                }

            }
        }
    }
}
