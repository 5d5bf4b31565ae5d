/*
 * Lets a user set a new password after verifying a phone number with a code. On start it requests
 * the bound phone number (tag "phone"), and view setup requests a form hash (tag "md5"). Every
 * response comes back through on2Success and is routed by the tag string given to getHttp or
 * postHttp. onSubmit checks the fields locally, then posts with tag "submit" and keeps bt_submit
 * disabled until a callback turns it back on. A successful submit saves the new password to the
 * "login_pwd" preferences, calls MyZYT.on2Login and closes the screen.
 */
package com.landario.zhuyitong.home

import android.content.Context
import android.os.Bundle
import android.view.View

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.UIUtils

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_change_password.*

import org.json.JSONObject

class ChangePasswordActivity : BaseNoScrollActivity(), AsyncHttpInterface {

    override var pageChineseName: String = "修改密码"
    override var pageAppId: String = "comment"
    /**
     * Read from the launching bundle; when true, pressing back also calls MyZYT.on2Login(null)
     * before leaving.
     */
    private var isBackLogin: Boolean? = false
    /**
     * Set by the "md5" response and passed to MyZYT.setYZM when a code is requested; onSubmit will
     * not post while it is empty.
     */
    private var formhash: String? = null
    /**
     * Kept as a field because the success callback stores it in preferences after the request
     * returns.
     */
    private var pwd2: String? = null
    /**
     * Holds the unmasked number: either the server's number or one the user typed. It stays empty
     * until the "phone" response arrives with status "1" or a typed number is read on a click.
     */
    var mobile: String = ""

    companion object {
        @JvmStatic
        fun goHere(isBackLogin: Boolean) {
            val b = Bundle()
            b.putBoolean("isBackLogin", isBackLogin)
            UIUtils.startActivity(ChangePasswordActivity::class.java, b)
        }
    }

    override fun on2Failure(url: String) {
        bt_submit.isEnabled = true
        UIUtils.showErr()
    }

    override fun on2Finish(url: String) {
        bt_submit.isEnabled = true
    }

    override fun on2Start(url: String) {
    }

    /**
     * The url argument is the tag string chosen by the caller, not a real address.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any>?) {
        bt_submit.isEnabled = true
        if ("submit" == url) {
            val data = jsonObject.optString("data")
            // On any other value the server message is shown and both password fields are cleared.
            // The code and phone fields are left as they are so the user can retry.
            if (data != null && "1" == data) {
                val shared_pwd = getSharedPreferences("login_pwd", Context.MODE_PRIVATE)
                val edit = shared_pwd.edit()
                edit.putString("pwd", pwd2).apply()
                UIUtils.showToastSafe(jsonObject.optString("message"))
                MyZYT.on2Login(null)
                finish()
                return
            } else {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                et_password1.setText("")
                et_password2.setText("")
                et_password1.requestFocus()
            }
        } else if ("phone" == url) {
            val optObj = jsonObject.optJSONObject("data")
            // Only status "1" is used; hidePhone shows a masked form in et_phone, which is why
            // later reads ignore text containing '*'.
            if ("1" == optObj?.optString("status")) {
                mobile = optObj?.optString("mobile") ?: ""
                UIUtils.hidePhone(et_phone, mobile)
            }
        } else if ("md5" == url) {
            formhash = jsonObject.optString("data")
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        // getBoolean gives false when the key is missing; the result is null only when the bundle
        // itself is null.
        isBackLogin = baseBundle?.getBoolean("isBackLogin")
        getHttp(ConstantsUrl.PHONEAUTH_GETPHONE, null, "phone", this)
    }

    override fun onBackPressed() {
        if (isBackLogin!!) {
            MyZYT.on2Login(null)
        }
        super.onBackPressed()
    }

    override fun new_initView() {
        setContentView(R.layout.activity_change_password)
        tv_code.setOnClickListener {
            if (UIUtils.isEmpty(mobile)) {
                mobile = et_phone.text.toString().trim()
            } else {
                // a number containing '*' is the masked one filled in from the server
                val trim = et_phone.text.toString().trim()
                if (!trim.contains("*")) {
                    mobile = trim
                }
            }
            ZYTTongJiHelper.getDefault().track("getCode") {
                it.put("service_type", "修改密码")
            }
            MyZYT.setYZM(formhash, mobile, tv_code, "修改密码")
        }
        getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", this)
        MyZYT.initYZM(et_phone, tv_code)
        // The lambda is true only when none of the four fields is empty; it is given to MyZYT's
        // watcher for bt_submit and re-checked on every text change below.
        val submitBtnTextWatcher = MyZYT.getSubmitBtnTextWatcher(bt_submit) {
            !(et_password1?.text?.isEmpty() == true
                    || et_password2?.text?.isEmpty() == true
                    || et_code?.text?.isEmpty() == true
                    || et_phone?.text?.isEmpty() == true)
        }
        et_code.addTextChangedListener(submitBtnTextWatcher)
        et_phone.addTextChangedListener(submitBtnTextWatcher)
        et_password1.addTextChangedListener(submitBtnTextWatcher)
        et_password2.addTextChangedListener(submitBtnTextWatcher)
    }

    @SlDataTrackViewOnClick
    fun onSubmit(view: View) {
        val trim = et_password1.text.toString().trim()
        pwd2 = et_password2.text.toString().trim()
        val code = et_code.text.toString().trim()
        // Same rule as the code button: typed text replaces the stored number unless it still
        // holds the masked '*' form.
        if (UIUtils.isEmpty(mobile)) {
            mobile = et_phone.text.toString().trim()
        } else {
            val trim = et_phone.text.toString().trim()
            if (!trim.contains("*")) {
                mobile = trim
            }
        }
        // Checks run in order, and the first one that fails shows its toast and returns. For
        // example, "abc12345" and "abc1234" pass the 8-character length check but fail the match
        // check; both values are trimmed, so surrounding spaces never count.
        if (trim!!.length < 8) {
            UIUtils.showToastSafe(R.string.str_set_password_notice)
            return
        } else if (trim != pwd2) {
            UIUtils.showToastSafe("两次密码不一致")
            return
        } else if (mobile!!.isEmpty()) {
            UIUtils.showToastSafe("手机号不能为空")
            return
        } else if (code!!.isEmpty()) {
            UIUtils.showToastSafe("验证码不能为空")
            return
        } else if (UIUtils.isEmpty(formhash)) {
            UIUtils.showToastSafe("正在请求加密串,请稍等")
            return
        }
        val params = RequestParams()
        // Only the first password is sent; by this point it equals pwd2.
        params.put("newpasswd", trim)
        params.put("code", code)
        params.put("mobile", mobile)
        params.put("formhash", formhash)
        params.put("devid", DeviceUtil.getUniquePsuedoID())
        // Disabled to block repeat submits; on2Success, on2Failure and on2Finish each enable it
        // again.
        bt_submit.isEnabled = false
        postHttp(ConstantsUrl.SET_NEW_PASSWORD, params, "submit", this)
    }
}
