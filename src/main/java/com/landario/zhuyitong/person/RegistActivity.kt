/*
 * Runs a phone-number registration screen. On view setup it requests a formhash token, wires the
 * verification-code button, and attaches a watcher that enables the submit button only when the
 * four required fields are filled. onSubmit validates the name and password, then builds a
 * URL-encoded query string and posts it through loginDao under the "regist_login" tag. The
 * formhash is sent with it, and it is fetched again first if the earlier request has not filled
 * it.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.Java2KotlinFunInterface
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject
import java.net.URLEncoder

/**
 * 注册界面
 */
class RegistActivity : BaseActivity() {


    private var phone_str: String? = null
    /**
     * Token from LUNTAN_FATIE_MD5; it stays null until that request succeeds, and is sent as the
     * "formhash" post parameter.
     */
    private var formhash: String? = null
    var cookieNum: Int = 0
    private var loginDao: LoginDao? = null
    private var name: String = ""
    private var pwd1: String = ""
    private val url_regist = ConstantsUrl.NEW_REGISTER
    private var re_mobile: String = ""

    override fun new_init(baseBundle: Bundle?) {
        // onSubmit uses loginDao with !!, so this must run before the submit button can be used.
        loginDao = LoginDao(this, dialog, true)
    }

    override fun new_initView() {
        setContentView(R.layout.activity_regist)

        // The phone number is captured at click time, and formhash is passed as it stands, which
        // can still be null if the md5 request has not returned.
        findViewById<TextView>(R.id.tv_code).setOnClickListener {
            //发送验证码
            phone_str = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
            MyZYT.setYZM(formhash, findViewById<EditText>(R.id.et_phone), findViewById<TextView>(R.id.tv_code))
        }
        getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", object : AsyncHttpInterface {
            override fun on2Start(url: String) {
            }

            override fun on2Finish(url: String) {
            }

            override fun on2Success(url: String, resultJSONObject: JSONObject, obj_arr: Array<Any?>?) {
                // The third getHttp argument "md5" comes back as url, so this check ties the
                // response to that request.
                if ("md5" == url) {
                    formhash = resultJSONObject.optString("data")
                }
            }

            override fun on2Failure(url: String) {
                UIUtils.showErr()
            }
        })
        MyZYT.initYZM(findViewById<EditText>(R.id.et_phone), findViewById(R.id.tv_code))

        //加载"立即注册"按钮状态
        val submitBtnTextWatcher = MyZYT.getSubmitBtnTextWatcher(findViewById(R.id.btn_submit), object : Java2KotlinFunInterface<Boolean> {
            override fun callBack(): Boolean {
                // A field whose view is missing makes the ?. chain yield null, so it counts as
                // filled; et_tjm is not checked because it is optional.
                if (findViewById<EditText>(R.id.et_name)?.text?.isEmpty() == true
                        || findViewById<EditText>(R.id.et_password)?.text?.isEmpty() == true
                        || findViewById<EditText>(R.id.et_code)?.text?.isEmpty() == true
                        || findViewById<EditText>(R.id.et_phone)?.text?.isEmpty() == true
                ) {
                    return false
                }

                return true
            }
        })

        // Each of these four fields re-runs the callback on every edit, so the button state
        // follows the latest input.
        findViewById<EditText>(R.id.et_code).addTextChangedListener(submitBtnTextWatcher)
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(submitBtnTextWatcher)
        findViewById<EditText>(R.id.et_name).addTextChangedListener(submitBtnTextWatcher)
        findViewById<EditText>(R.id.et_password).addTextChangedListener(submitBtnTextWatcher)
    }

    fun onSubmit(@Suppress("UNUSED_PARAMETER") view: View) {
        re_mobile = findViewById<EditText>(R.id.et_tjm).text.toString().trim { it <= ' ' }
        name = findViewById<EditText>(R.id.et_name).text.toString().trim { it <= ' ' }
        pwd1 = findViewById<EditText>(R.id.et_password).text.toString().trim { it <= ' ' }
        val latitude = locationLat
        val longitude = locationLng
        if (name.isEmpty()) {
            UIUtils.showToastSafe( "用户名不能为空")
            return
        } else if (name.matches("""[0-9]{1,}$""".toRegex())) {
            UIUtils.showToastSafe( "用户名不能以数字开头")
            return
        }
        if (pwd1.isEmpty()) {
            UIUtils.showToastSafe( "密码不能为空")
            return
        } else if (pwd1.length < 8) {
            UIUtils.showToastSafe( R.string.str_set_password_notice)
            return
        }
        val code = findViewById<EditText>(R.id.et_code).text.toString().trim { it <= ' ' }
        phone_str = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
        if (phone_str != "") {

            if (code == "") {
                UIUtils.showToastSafe("验证码错误")
                return
            }
            // The phone number fills both email and mobile. Latitude and longitude are joined
            // without encoding, while the other values go through encodeParam.
            val params = ("$url_regist=login&username=" + encodeParam(name) + "&password="
                    + encodeParam(pwd1) + "&email=" + encodeParam(phone_str) + "&latitude=" + latitude
                    + "&longitude=" + longitude + "&code=" + encodeParam(code)
                    + "&mobile=" + encodeParam(phone_str) + "&re_mobile=" + encodeParam(re_mobile))
            // The raw password is handed to loginDao before the request is posted.
            loginDao!!.pwd = pwd1

            if (dialog != null) {
                dialog?.show()
            }
            // The token is null or empty if the md5 request on view setup failed or has not
            // finished. In that case it is fetched again, and the post happens only in the success
            // callback.
            if (formhash.isNullOrEmpty()) {
                getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", object : AsyncHttpInterface {
                    override fun on2Start(url: String) {
                    }

                    override fun on2Finish(url: String) {
                    }

                    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
                        if ("md5" == url) {
                            formhash = jsonObject.optString("data")
                            val requestParams = RequestParams()
                            requestParams.put("formhash", formhash)
                            requestParams.put("devid", DeviceUtil.getUniquePsuedoID())
                            requestParams.put("is_md5", "1")
                            loginDao!!.postHttp(params, requestParams, "regist_login")
                        }
                    }

                    // Only this failure path dismisses the dialog here, because the success path
                    // hands the request to loginDao.
                    override fun on2Failure(url: String) {
                        UIUtils.showErr()
                        //隐藏进度条
                        if (dialog != null) {
                            dialog?.dismiss()
                        }
                    }
                })
            } else {
                // This builds the same parameters as the fetch-first branch, using the token
                // already held.
                val requestParams = RequestParams()
                requestParams.put("formhash", formhash)
                requestParams.put("devid", DeviceUtil.getUniquePsuedoID())
                requestParams.put("is_md5", "1")
                loginDao!!.postHttp(params, requestParams, "regist_login")
            }
        } else {
            // Reached when the trimmed phone field is empty; the code check above is skipped in
            // that case.
            UIUtils.showToastSafe("手机号不能为空")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Null becomes an empty string, and the value is form-encoded in UTF-8, so "a b" becomes
     * "a+b".
     */
    private fun encodeParam(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8")
}
