/*
 * Shows a dialog form for entering a shipping address tied to a lottery record and sends it to the
 * server. refreshView fetches the previously entered address with a GET request, and on2Success
 * fills the form and the three region codes from it. Tapping the region field opens
 * ChooseAddressActivity through the launcher passed in. The owner of that launcher must pass the
 * returned Bundle to selectAddressBack, which replaces the codes and the region label. Save checks
 * the fields, then posts them together with the lottery ids that showTc stored, so showTc has to
 * run before a save can carry those ids.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher

import com.renromex.lib.databinding.TcZyscJfzjAddressBinding
import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.ChooseAddressActivity
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

/**
 * requestDetailLauncher belongs to the caller, and its result only reaches this form through
 * selectAddressBack. callBack, when given, runs after the server accepts a save.
 */
class ZYSCJfzjAddressTcHolder(
    activity: Activity,
    val requestDetailLauncher: ActivityResultLauncher<Intent>,
    val callBack: (() -> Unit)? = null
) : BaseVbHolder<TcZyscJfzjAddressBinding, String>(activity), AsyncHttpInterface {

    /**
     * 收货地址省市区ID
     */
    var province_code: String? = null
    /**
     * Like province_code, this code is set either from the saved address or from the picker. It
     * must be non-empty before a save is sent.
     */
    var city_code: String? = null
    var area_code: String? = null
    /**
     * Both lottery ids are set only by showTc and are sent unchanged with every save, even when
     * they are null.
     */
    var lottery_log_id: String? = null
    var lottery_id: String? = null

    /**
     * Holds the dialog returned by MyZYT.showViewTC, which is handed back on the next show. It is
     * null until the dialog is first shown.
     */
    var tc: BaseViewDialog? = null
    override fun getViewBinding(): TcZyscJfzjAddressBinding =
        TcZyscJfzjAddressBinding.inflate(activity.layoutInflater)

    override fun initViewVB(frameLayout: FrameLayout?) {
        binding.apply {
            tvAddress.setOnClickListener {
                // The chosen region comes back to the launcher's owner, not to this holder.
                ChooseAddressActivity.goHere(requestDetailLauncher)
            }
            tvSave.setOnClickListener {
                // Values are trimmed, so a field holding only spaces counts as empty.
                val address = etAddress.text.toString().trim()
                val trueName = etTrueName.text.toString().trim()
                val phone = etPhone.text.toString().trim()
                // The checks run in a fixed order: name, phone, region, then detail address. Only
                // the first failure shows a toast. For example, if both name and phone are blank,
                // only the name message appears.
                if (trueName.isEmpty()) {
                    UIUtils.showToastSafe("真实姓名不能为空")
                    return@setOnClickListener
                }
                if (phone.isEmpty()) {
                    UIUtils.showToastSafe("联系方式不能为空")
                    return@setOnClickListener
                }
                // The region check looks at the stored codes, not at the label text, so a label
                // with no codes still fails.
                if (province_code.isNullOrEmpty() || city_code.isNullOrEmpty() || area_code.isNullOrEmpty()) {
                    UIUtils.showToastSafe("所在地区不能为空")
                    return@setOnClickListener
                }
                if (address.isEmpty()) {
                    UIUtils.showToastSafe("详细地址不能为空")
                    return@setOnClickListener
                }
                // The post is tagged "submit_address_info", which is how on2Success tells its
                // reply apart from the address fetch.
                val params = RequestParams()
                params.put("province_code", province_code)
                params.put("city_code", city_code)
                params.put("area_code", area_code)
                params.put("address", address)
                params.put("consignee", trueName)
                params.put("tel", phone)
                params.put("lottery_log_id", lottery_log_id)
                params.put("lottery_id", lottery_id)
                (activity as BaseNoScrollActivity?)?.loadhttp_post(
                    "保存/修改中奖收货地址",
                    URLDataNew.JFCJ_ZJ_ADDRESS_SUBMIT,
                    params,
                    "submit_address_info", asyncHttpInterface = this@ZYSCJfzjAddressTcHolder
                )
            }
            ivClose.setOnClickListener {
                dismissTc()
            }
        }
    }

    /**
     * The "jfcj_address_info" tag routes the reply to the prefill branch of on2Success.
     */
    override fun refreshView() {
        (activity as BaseNoScrollActivity?)?.loadhttp_get(
            "获取上次中奖填写的地址",
            URLDataNew.JFCJ_ZJ_ADDRESS_INFO,
            null,
            "jfcj_address_info", asyncHttpInterface = this@ZYSCJfzjAddressTcHolder
        )
    }

    /**
     * The ids are stored before the dialog opens so that a later save sends them.
     */
    fun showTc(lottery_log_id: String?, lottery_id: String?) {
        this.lottery_log_id = lottery_log_id
        this.lottery_id = lottery_id
        tc = MyZYT.showViewTC(activity, this@ZYSCJfzjAddressTcHolder, tc)
    }

    fun dismissTc() {
        tc?.dismiss()
    }

    override fun on2Start(url: String) {

    }

    /**
     * Replies are routed by the tag given when each request was made, not by the real URL.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (url == "jfcj_address_info") {
            // If the "data" object does not parse to a result, the method returns and the form
            // stays as it was.
            val result = GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZYSCJfzjAddressInfo::class.java) ?: return
            province_code = result.province_code
            city_code = result.city_code
            area_code = result.area_code
            binding.apply {
                etTrueName.setText(result.consignee)
                etPhone.setText(result.tel)
                // The label joins the names with single spaces, for example "A B C". The codes are
                // kept separately above.
                tvAddress.text = "${result.province} ${result.city} ${result.area}"
                etAddress.setText(result.address)
            }
        } else if (url == "submit_address_info") {
            // On success the dialog closes, the server's message is shown, and then the optional
            // callback runs.
            dismissTc()
            UIUtils.showToastSafe(jsonObject.optString("message"))
            callBack?.invoke()
        }
    }

    override fun on2Failure(url: String) {

    }

    /**
     * The keys "province", "city" and "district" hold the codes that are sent on save. The "_name"
     * keys are used only for the label.
     */
    fun selectAddressBack(it: Bundle) {
        /**
         * 收货地址省市区ID
         */
        province_code = it.getString("province")
        city_code = it.getString("city")
        area_code = it.getString("district")
        binding.apply {
            tvAddress.text =
                "${it.getString("province_name")} ${it.getString("city_name")} ${
                    it.getString(
                        "district_name"
                    )
                }"
        }
    }

}
