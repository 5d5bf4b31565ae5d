/*
 * Phone-number login screen that asks for a verification code, with QQ and WeChat login handed off
 * to loginDao. new_initView builds the UI and wires the input, clear icon, agreement checkbox and
 * policy links. The submit button needs an 11-digit number and an accepted agreement, then doLogin
 * disables the button, stores the number in sendPhone and calls MyZYT.setYZM. Results keyed by the
 * url "send" come back through is0tiao, on2Success, on2Failure and on2Finish, which re-enable the
 * button and, on success, open PhoneYZMLoginActivity with sendPhone. Agreement state lives in the
 * cb_xy view's tag, read as a nullable Boolean where null counts as not agreed.
 */
package com.landario.zhuyitong.person

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.showPrivacyTc
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyClickSpan
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.DisMissDialogBean
import com.landario.zhuyitong.base.help.initPhoneAuto
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.LoginInterface
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.PhoneTextWatcher
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

/**
 * Serves as its own callback for the HTTP and login interfaces, so request outcomes land in the
 * on2* methods below.
 */
class LoginActivity : BaseActivity(), AsyncHttpInterface, LoginInterface {

    /**
     * Null until new_initView creates it with this activity and its dialog, so the QQ/WX handlers
     * call it null-safely.
     */
    override var loginDao: LoginDao? = null
        get() = field
    /**
     * Set by doLogin with spaces removed and read by on2Success to pass the number to the
     * code-entry screen.
     */
    private var sendPhone: String? = null
    var isHidePhoneAuth = false

    companion object {

        /**
         * A null bundle is replaced by a new one; a bundle the caller passes in gets the flag
         * added directly.
         */
        fun goHere(bundle: Bundle? = null, isHidePhoneAuth: Boolean = false) {
            val bundle1 = bundle ?: Bundle()
            bundle1.putBoolean("isHidePhoneAuth", isHidePhoneAuth)
            UIUtils.startActivity(LoginActivity::class.java, bundle1)
        }

    }

    /**
     * For "send", a code other than 1 records a failed code request with the server's message; the
     * return value is always super's result.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any?>?): Boolean {
        when (url) {
            "send" -> {
                val msg = jsonObject.optString("message")
                if (jsonObject.optInt("code") != 1) {
                    ZYTTongJiHelper.getDefault().track("getVerificationCode") {
                        it.put("service_type", ("登录注册"))
                        it.put("get_type", ("手机号"))
                        it.put("is_success", (false))
                        it.put("fail_reason", (msg))
                    }
                }
            }
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    override fun on2Start(url: String) {
    }

    /**
     * On "send" success the current extras are forwarded with sendPhone, so whatever the caller
     * passed through goHere reaches the next screen.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        findViewById<Button>(R.id.bt_submit).isEnabled = true
        when (url) {
            "send" -> {
                ZYTTongJiHelper.getDefault().track("getVerificationCode") {
                    it.put("service_type", ("登录注册"))
                    it.put("get_type", ("手机号"))
                    it.put("is_success", (true))
                }
                UIUtils.showToastSafe("短信验证码已发送，请注意查收")
                PhoneYZMLoginActivity.goHere(sendPhone, this.intent.extras)
            }
        }
    }

    /**
     * Re-enables the button a second time, undoing doLogin's disable whichever outcome arrived.
     */
    override fun on2Finish(url: String) {
        findViewById<Button>(R.id.bt_submit).isEnabled = true
    }

    /**
     * Network-level failure: shows the generic error and records the failure reason separately
     * from the server-side case in is0tiao.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
        findViewById<Button>(R.id.bt_submit).isEnabled = true
        when (url) {
            "send" -> {
                ZYTTongJiHelper.getDefault().track("getVerificationCode") {
                    it.put("service_type", ("登录注册"))
                    it.put("get_type", ("手机号"))
                    it.put("is_success", (false))
                    it.put("fail_reason", ("网络原因"))
                }
            }
        }

    }

    override var pageChineseName: String = "手机号登录页"

    override var pageAppId: String = "comment"


    /**
     * loginDao must exist before initPhoneAuto uses it with !!, so its creation comes first.
     */
    override fun new_initView() {
        isFullWindow = true
        loginDao = LoginDao(this, dialog)
        isHidePhoneAuth = this.intent.getBooleanExtra("isHidePhoneAuth", false)
        if (!isHidePhoneAuth) {
            // When the caller did not ask to hide phone auth, the flag becomes the inverse of SDK
            // availability, so an available SDK leaves it false.
            isHidePhoneAuth = !AppInstance.getInstance().phoneNumberAuthSdkAvailable
            initPhoneAuto(loginDao = loginDao!!)
        }
        ZYTTongJiHelper.getDefault().track("loginRegistrationPageView") {
            it.put("origina_location", ZYTTongJiHelper.getDefault().upPageChineseName)
        }
        UIUtils.register(this)
        // 非手机验证码登录界面
        setContentView(R.layout.activity_login)
        // While phone auth is in play, the main layout starts hidden and is revealed 500 ms later
        // by the delayed post at the end of this method.
        if (!isHidePhoneAuth)
            findViewById<RelativeLayout>(R.id.rl_main).visibility = View.GONE
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(PhoneTextWatcher(findViewById(R.id.et_phone)))
        // Enables submit once the text is at least 13 characters; "138 1234 5678" is 13 long and,
        // with spaces removed, also passes the 11-digit check below.
        findViewById<EditText>(R.id.et_phone)!!.addTextChangedListener(MyZYT.getSubmitBtnTextWatcher(findViewById<Button>(R.id.bt_submit)!!) {
            (findViewById<EditText>(R.id.et_phone)?.text?.length ?: 0) >= 13
        })
        findViewById<Button>(R.id.bt_submit).setOnClickListener {
            val text = findViewById<EditText>(R.id.et_phone)?.text?.toString() ?: ""
            if (text.replace(" ", "").length == 11) {
                // A null tag means the box was never tapped; accepting the privacy dialog marks it
                // agreed, updates the image and continues to doLogin.
                val isxy = findViewById<ImageView>(R.id.cb_xy).tag as Boolean?
                if (isxy != true) {
                    showPrivacyTc(this) {
                        findViewById<ImageView>(R.id.cb_xy).tag = true
                        findViewById<ImageView>(R.id.cb_xy).setImageResource(R.drawable.check_y_yes)
                        doLogin()
                    }
                    return@setOnClickListener
                }
                doLogin()
            } else {
                UIUtils.showToastSafe("请填写正确的11位手机号")
            }
        }
        // Shows the clear icon only while the field has text; tapping it empties the field, which
        // hides the icon again.
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.toString().isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_clear).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_clear).visibility = View.GONE
                }
            }
        })
        findViewById<ImageView>(R.id.iv_clear).setOnClickListener {
            findViewById<EditText>(R.id.et_phone).setText("")
        }
        initXieYi(findViewById(R.id.tv_xy))
        if (!isHidePhoneAuth) {
            // Any exception while revealing the layout after the delay is printed rather than
            // thrown.
            UIUtils.postDelayed({
                try {
                    findViewById<RelativeLayout>(R.id.rl_main).visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 500)
        }
    }

    /**
     * The button stays disabled until on2Success, on2Failure or on2Finish re-enables it; an empty
     * field leaves sendPhone null.
     */
    fun doLogin() {
        val text1 = findViewById<EditText>(R.id.et_phone)?.text?.toString()?.replace(" ", "")
        findViewById<Button>(R.id.bt_submit).isEnabled = false
        sendPhone = text1
        ZYTTongJiHelper.getDefault().track("registerCilck") {
            it.put("register_type", ("快捷登录注册"))
        }
        ZYTTongJiHelper.getDefault().track("getCode") {
            it.put("service_type", ("登录注册"))
        }
        MyZYT.setYZM(null, sendPhone, this)
    }

    /**
     * The toggle flips the tag and picks the image from the old value: null or false becomes true
     * with the "yes" image, true becomes false with the "no" image.
     */
    private fun initXieYi(textView: TextView) {
        findViewById<ImageView>(R.id.cb_xy).setOnClickListener {
            val isxy = findViewById<ImageView>(R.id.cb_xy).tag as Boolean?
            findViewById<ImageView>(R.id.cb_xy).tag = !(isxy ?: false)
            findViewById<ImageView>(R.id.cb_xy).setImageResource(if (isxy == true) R.drawable.check_y_no else R.drawable.check_y_yes)
        }
        textView.run {
            val string = this.text.toString()
            val style = SpannableString(string)
            // Each policy link is added only if its bracketed title appears in the text; the span
            // runs from the match to the match plus the title length.
            var indexOf = string.indexOf("《" + "猪易通隐私政策" + "》")
            if (indexOf != -1) style.setSpan(
                MyClickSpan(
                    AppHttpHelper.bbs + "/source/plugin/zywx/rpc/template/privacy.htm",
                    R.color.text_color_8, false
                ),
                indexOf,
                indexOf + "《猪易通隐私政策》".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            indexOf = string.indexOf("《" + "猪易通用户协议" + "》")
            if (indexOf != -1) style.setSpan(
                MyClickSpan(
                    AppHttpHelper.bbs + "/source/plugin/zywx/rpc/xieyi.htm",
                    R.color.text_color_8, false
                ),
                indexOf,
                indexOf + "《猪易通用户协议》".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            setText(style)
            // LinkMovementMethod is what makes the click spans respond to taps; the transparent
            // highlight hides the tap background.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
        }

    }

    /**
     * Same agreement gate as the submit button, then QQ login through loginDao; the v parameter is
     * not read.
     */
    fun onQQLogin(v: View) {
        val isxy = findViewById<ImageView>(R.id.cb_xy).tag as Boolean?
        if (isxy != true) {
            showPrivacyTc(this) {
                findViewById<ImageView>(R.id.cb_xy).tag = true
                findViewById<ImageView>(R.id.cb_xy).setImageResource(R.drawable.check_y_yes)
                loginDao?.on2QQ()
            }
            return
        }
        loginDao?.on2QQ()
    }

    /**
     * Same gate as onQQLogin, ending in WeChat login.
     */
    fun onWXLogin(v: View) {
        val isxy = findViewById<ImageView>(R.id.cb_xy).tag as Boolean?
        if (isxy != true) {
            showPrivacyTc(this) {
                findViewById<ImageView>(R.id.cb_xy).tag = true
                findViewById<ImageView>(R.id.cb_xy).setImageResource(R.drawable.check_y_yes)
                loginDao?.on2WX()
            }
            return
        }
        loginDao?.on2WX()
    }

    /**
     * Forwards the current extras to the password login screen and finishes this one so it is not
     * left in the back stack.
     */
    fun onNomorlLogin(v: View) {
        NomorlLoginActivity.goHere(this.intent.extras)
        this@LoginActivity.finish()
    }

    /**
     * Unregisters what new_initView registered through UIUtils.register.
     */
    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    fun onEvent(dao: DisMissDialogBean) {
        if (dialog != null) {
            // Only an isDismiss value of 0 closes the dialog; any other value leaves it open.
            if (dao.isDismiss == 0)
                dialog?.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to loginDao after super, so third-party login flows started by it can
        // complete.
        loginDao?.onActivityResult(requestCode, resultCode, data)
    }
}
