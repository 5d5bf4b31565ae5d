/*
 * Binds or rebinds the user's phone number, either as a standalone screen that shows the current
 * binding or as the final step of a password, QQ or WeChat login. The companion goHere functions
 * set the "login" flag and a TYPE_* value in the launch extras, and new_init reads them to adjust
 * the screen and start its requests. onSubmit picks an endpoint by type and tags each request with
 * a key such as "qq_register". on2Success matches that key to decide what happens next: finish,
 * open LoginInitInfoActivity, or complete login through LoginDao. The formhash from the "md5"
 * request is reused by onCode and by the code-login follow-ups.
 */
package com.landario.zhuyitong.person

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.PersistentCookieStore
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.EditTextCheckUtil
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import org.json.JSONObject

class PhoneAuthActivity : BaseNoScrollActivity(), AsyncHttpInterface {
    override var pageChineseName: String = "手机号绑定"
    override var pageAppId: String = "comment"

    /**
     * Used both as the status request and as the key that on2Success compares against to recognise
     * that response.
     */
    private val url1 = ConstantsUrl.PHONEAUTH_GETPHONE
    /**
     * True when this screen is part of a login or registration, where leaving without binding
     * needs confirmation.
     */
    private var login: Boolean = false
    private var spf: SharedPreferences? = null
    private var formhash: String? = null
    /**
     * Holds one of the TYPE_* constants and decides which extras are read and which endpoint
     * onSubmit calls.
     */
    private var type: Int = 0
    private var openid: String? = null
    /**
     * Captured in onSubmit so that on2YzmLogin can log in with the same number and code after
     * registration succeeds.
     */
    private var mobile: String? = null
    private var code_yzm: String? = null
    private var token: String? = null
    private var unionid: String? = null
    /**
     * Read only for TYPE_LOGIN. A value of 0 leads to LoginInitInfoActivity after binding, and any
     * other value leads to LoginDao.goToWhere.
     */
    private var is_good: Int = 0

    override fun new_initView() {
        setContentView(R.layout.activity_phone_auth)
        spf = getSharedPreferences("login", 0)
        MyZYT.initYZM(findViewById(R.id.et_phone), findViewById(R.id.tv_code))
        val button = findViewById<Button>(R.id.bt_submit)
        // The button is enabled only while both the phone and code fields are non-empty, and the
        // one watcher is attached to both fields so an edit to either re-checks the pair.
        val submitBtnTextWatcher = MyZYT.getSubmitBtnTextWatcher(button) {
            findViewById<EditText>(R.id.et_phone).text.length != 0 &&
                    findViewById<EditText>(R.id.et_code).text?.isEmpty() != true
        }
        findViewById<EditText>(R.id.et_code).addTextChangedListener(submitBtnTextWatcher)
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(submitBtnTextWatcher)
    }

    @SlDataTrackViewOnClick
    override fun onBack(view: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // In login mode the user must confirm first, and confirming posts a LoginDao on the
        // EventBus before going back.
        if (login) {
            MyZYT.showTC(this, {
                EventBus.getDefault().post(LoginDao(this, dialog))
                onBackPressed()
            }, "未绑定手机号将登录失败")
        } else {
            super.onBack(view)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //keyCode为返回键对应的值
        val KEYCODE_BACK = 4
        // 4 is the platform's KEYCODE_BACK. Returning true consumes the key so the dialog decides
        // the outcome, while other keys, and back outside login mode, fall through to the default
        // handling.
        if (keyCode == KEYCODE_BACK) {
            if (login) {
                MyZYT.showTC(this, {
                    EventBus.getDefault().post(LoginDao(this, dialog))
                    onBackPressed()
                }, "未绑定手机号将登录失败")
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun new_init(baseBundle: Bundle?) {
        baseBundle?.let {
            login = it.getBoolean("login")
            type = it.getInt("type")
            // Only the extras belonging to the given type are read, and the rest stay null; for
            // example, TYPE_WX leaves openid and token null.
            if (type == TYPE_QQ) {
                openid = it.getString("openid")
                token = it.getString("access_token")
            } else if (type == TYPE_WX) {
                unionid = it.getString("unionid")
            } else if (type == TYPE_LOGIN) {
                is_good = it.getInt("is_good")
            }
        }
        // Login mode hides the current-number row and the back icon and skips the status request.
        // The tip reads 登录 for TYPE_LOGIN and 注册 for the QQ and WeChat types.
        if (login) {
            val tv_title = findViewById<TextView>(R.id.tv_title)
            tv_title.text = "绑定手机号"
            val tv_ts = findViewById<TextView>(R.id.tv_ts)
            tv_ts.text = "绑定手机号，即可完成" + (if (type == TYPE_LOGIN) "登录" else "注册") + "，验证码10分钟有效。"
            val ll_phone = findViewById<LinearLayout>(R.id.ll_phone)
            ll_phone.visibility = View.GONE
            val iv_auth_phone_back = findViewById<ImageView>(R.id.iv_auth_phone_back)
            iv_auth_phone_back.visibility = View.GONE
        } else {
            loadPhoneAuthStatus()
        }
        // The form hash is requested in every mode under the key "md5".
        getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", this)
    }

    private fun loadPhoneAuthStatus() {
        getHttp(url1, null, this)
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    /**
     * Tagged requests come back with their tag as url, so each branch handles one tag, and the
     * final else handles any other url, such as the untagged TYPE_NOMORL submit.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        if (url == url1) {
            val data = jsonObject.optJSONObject("data")
            findViewById<TextView?>(R.id.et_name)?.text = data.optString("mobile")
            findViewById<TextView?>(R.id.tv_istrue)?.text =
                if ("1" == data.optString("status")) "已认证" else "未认证"
            findViewById<Button>(R.id.bt_submit).text =
                if ("1" == data.optString("status")) "重新绑定手机号" else "绑定手机号"
            // A status of "1" counts as verified, and the result is cached as "isphone" in the
            // "login" preferences.
            spf!!.edit().putBoolean("isphone", "1" == data.optString("status")).commit()
        } else if ("md5" == (url)) {
            formhash = jsonObject.optString("data")
        } else if ("qq_register" == (url)) {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            spf!!.edit().putBoolean("isphone", true).apply()
            setResult(Activity.RESULT_OK)
            // A data.type of 1 logs in with the saved formhash, mobile and code; any other value
            // parses this same response as a "qq_login" result.
            if (jsonObject.optJSONObject("data").optInt("type") == 1) {
                LoginDao(this, dialog).on2YzmLogin(formhash, mobile, code_yzm)
            } else {
                LoginDao(this, dialog).successParse("qq_login", jsonObject)
            }
        } else if ("wx_register" == (url)) {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            spf!!.edit().putBoolean("isphone", true).apply()
            setResult(Activity.RESULT_OK)
            // A data.type of 1 triggers the same code login as QQ, and any other value moves on to
            // LoginInitInfoActivity.
            if (jsonObject.optJSONObject("data").optInt("type") == 1) {
                LoginDao(this, dialog).on2YzmLogin(formhash, mobile, code_yzm)
            } else {
                logTiao()
            }
        } else if ("login_bd" == (url)) {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            spf!!.edit().putBoolean("isphone", true).apply()
            setResult(Activity.RESULT_OK)
            // is_good is only set for TYPE_LOGIN, so it stays 0 for the other types.
            if (is_good == 0) {
                logTiao()
            } else {
                LoginDao.goToWhere(this, bundle)
                finish()
            }
        } else {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            spf!!.edit().putBoolean("isphone", true).apply()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun logTiao() {
        // The activity's bundle is passed on only for TYPE_LOGIN; the other types pass null along
        // with the bound number.
        LoginInitInfoActivity.goHere(if (type == TYPE_LOGIN) bundle else null, mobile)
        finish()
    }

    /**
     * This only acts in login mode. A message containing 绑定 returns to login with the original
     * extras, closes the screen and returns true. A message containing 登录 logs the cookies and
     * data, then tries on2Login(url) and falls back to MyZYT.on2Login(null) if that returns false.
     * Every other case returns false.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any?>?): Boolean {
        if (login) {
            val message = jsonObject.optString("message")
            if (message.contains("绑定")) {
                UIUtils.showToastSafe(message)
                MyZYT.goLoginBackAgain(intent.extras)
                finish()
                return true
            }
            if (message.contains("登录")) {
                val store = PersistentCookieStore(this)
                println("not_login....................url=$url")
                for (i in 0 until store.cookies.size) {
                    println("not_login...................." + store.cookies[i].name)
                }
                val data = jsonObject.optJSONObject("data")
                if (data != null) {
                    println("not_login....................data:$data")
                }
                val on2Login = on2Login(url)
                if (!on2Login) {
                    MyZYT.on2Login(null)
                }
            }
        }
        return false
    }

    /**
     * 提交绑定手机号
     */
    fun onSubmit(v: View) {
        if (EditTextCheckUtil.isPhoneValid(this, findViewById(R.id.et_phone))) {
            val trim = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
            // Compares against the number shown as currently bound; for example, a typed "
            // 13800000000 " trims to match a shown "13800000000", which produces the toast and no
            // request.
            if (trim == findViewById<TextView>(R.id.et_name).text.toString()) {
                UIUtils.showToastSafe("您绑定的手机号与原手机号相同,无须再次绑定")
                return
            }
            // Each EditTextCheck pairs a field with its empty-field message and key, and the
            // submit helpers receive the whole list.
            val mList = ArrayList<EditTextCheck>()
            mList.add(EditTextCheck(findViewById<EditText>(R.id.et_code), "验证码不能为空", "code"))
            mList.add(EditTextCheck(findViewById<EditText>(R.id.et_phone), "手机号不能为空", "mobile"))

            // Saved before sending because the registration follow-ups in on2Success reuse these
            // values.
            code_yzm = findViewById<EditText>(R.id.et_code).text.toString()
            mobile = findViewById<TextView>(R.id.et_phone).text.toString()
            val url = ConstantsUrl.PHONEAUTH
            if (type == TYPE_QQ) {
                mList.add(EditTextCheck(findViewById<EditText>(R.id.et_phone), "手机号不能为空", "mobile"))

                // QQ appends the token and openid to QQ_REGISTE, and changeGet2Post turns the
                // request into a POST that carries the "scpre" tracking string.
                var url_p = ""
                url_p += "&conuintoken=$token"
                url_p += "&conopenid=$openid"
                val qq_url = ConstantsUrl.QQ_REGISTE + url_p
                val requestParams = RequestParams()
                requestParams.put("scpre", ZYTTongJiHelper.getDefault().upParamsStr)
                MyZYT.on2SubmitPost(this as BaseNeedInterface, this as AsyncHttpInterface, mList, AppHttpHelper.changeGet2Post(qq_url, requestParams), requestParams, "qq_register")
            } else if (type == TYPE_WX) {
                // WeChat adds the unionid to the PHONEAUTH URL and tags the request "wx_register".
                val url_p = "$url&unionid=$unionid"
                MyZYT.on2SubmitGet(this as BaseNeedInterface, this as AsyncHttpInterface, mList, url_p, null, "wx_register")
            } else if (type == TYPE_LOGIN) {
                MyZYT.on2SubmitGet(this as BaseNeedInterface, this as AsyncHttpInterface, mList, url, null, "login_bd")
            } else
                MyZYT.on2SubmitGet(this as BaseNeedInterface, this as AsyncHttpInterface, mList, url, null)
        }
    }

    /**
     * Records the tracking event and then requests a code, passing in whatever formhash the "md5"
     * request has stored so far.
     */
    fun onCode(v: View) {
        ZYTTongJiHelper.getDefault().track("getCode") { it.put("service_type", "绑定手机号") }
        MyZYT.setYZM(formhash, findViewById(R.id.et_phone), findViewById(R.id.tv_code), "绑定手机号")
    }

    companion object {
        /**
         * These values travel in the "type" extra and are matched in new_init, onSubmit and
         * on2Success.
         */
        val TYPE_NOMORL = 0
        val TYPE_WX = 1
        val TYPE_QQ = 2
        val TYPE_LOGIN = 3

        /**
         * Writes "login" and "type" into the caller's bundle when one is given, so that bundle's
         * other extras come along to this screen.
         */
        fun goHere(b: Bundle?) {
            val data = b ?: Bundle()
            data.putBoolean("login", true)
            data.putInt("type", TYPE_LOGIN)
            UIUtils.startActivity(PhoneAuthActivity::class.java, data)
        }

        /**
         * The default of -1 starts the screen without a result. Any other value starts it for a
         * result, so the RESULT_OK set in on2Success reaches the caller.
         */
        fun goHere(requestCode: Int = -1) {
            if (requestCode == -1) {
                val data = Bundle()
                data.putBoolean("login", false)
                data.putInt("type", TYPE_NOMORL)
                UIUtils.startActivity(PhoneAuthActivity::class.java, data)
            } else {
                val data = Bundle()
                data.putBoolean("login", false)
                data.putInt("type", TYPE_NOMORL)
                UIUtils.startActivityForResult(PhoneAuthActivity::class.java, data, requestCode)
            }
        }

        /**
         * The QQ openid and access_token are stored under the keys that new_init reads for
         * TYPE_QQ.
         */
        fun goHereQQ(openid: String, access_token: String) {
            val data = Bundle()
            data.putBoolean("login", true)
            data.putInt("type", TYPE_QQ)

            data.putString("openid", openid)
            data.putString("access_token", access_token)
            UIUtils.startActivity(PhoneAuthActivity::class.java, data)
        }

        /**
         * Only the WeChat unionid is passed, and new_init reads it for TYPE_WX.
         */
        fun goHereWX(unionid: String) {
            val data = Bundle()
            data.putBoolean("login", true)
            data.putInt("type", TYPE_WX)

            data.putString("unionid", unionid)
            UIUtils.startActivity(PhoneAuthActivity::class.java, data)
        }
    }

    fun onEvent() {

    }
}
