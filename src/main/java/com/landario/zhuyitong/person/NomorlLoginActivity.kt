/*
 * Runs a password login screen: it builds the form, fills it from the "login_pwd" preferences, and
 * fetches a formhash value as soon as the screen opens. The login button's watcher depends on both
 * text fields. A tap on password, QQ or WX login first checks the agreement checkbox, whose state
 * is kept in its view tag. If the box is unchecked, showPrivacyTc is shown, and its callback marks
 * the box checked before the login goes on. Password login saves the trimmed credentials and hands
 * formhash, name and password to LoginDao. LoginDao is created in new_initView, and every handler
 * and onActivityResult depend on it through !!.
 */
package com.landario.zhuyitong.person

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.showPrivacyTc
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyClickSpan
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.DisMissDialogBean
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.LoginInterface
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils

import kotlinx.android.synthetic.main.activity_nomorl_login.*

import org.json.JSONObject

/*
* 密码登录
* */
class NomorlLoginActivity : BaseActivity(), LoginInterface {
    private lateinit var spf_pwd: SharedPreferences
    private lateinit var edit_login: SharedPreferences.Editor
    private var formhash: String? = null
    private var name_str = ""
    private var pwd_str = ""
    /**
     * Order matters here: setContentView must come before findViewById and the synthetic view
     * references. The loginDao field is assigned here, so no handler can run before this method.
     */
    override fun new_initView() {
        ZYTTongJiHelper.getDefault().track("loginRegistrationPageView") { it.put("origina_location", ZYTTongJiHelper.getDefault().upPageChineseName) }
        UIUtils.register(this)
        setContentView(R.layout.activity_nomorl_login)
        spf_pwd = getSharedPreferences("login_pwd", Context.MODE_PRIVATE)
        val bt_submit = findViewById<Button>(R.id.bt_submit)
        // The lambda returns true only when et_name and et_password both have non-zero length.
        // Both fields get the same watcher, so editing either one checks the condition again.
        val mSubmitBtnTextWatcher = MyZYT.getSubmitBtnTextWatcher(bt_submit) {
            if (et_name?.text?.length == 0) {
                return@getSubmitBtnTextWatcher false
            }
            if (et_password?.text?.length == 0) {
                return@getSubmitBtnTextWatcher false
            }
            return@getSubmitBtnTextWatcher true
        }
        et_name.addTextChangedListener(mSubmitBtnTextWatcher)
        et_password.addTextChangedListener(mSubmitBtnTextWatcher)
        val name = spf_pwd.getString("user", "")
        val pwd = spf_pwd.getString("pwd", "")
        // An empty string is the default for a missing key, so a field is filled only when a value
        // was saved. The cursor goes to the end of the name: "abc" gives selection 3.
        if (name != "") {
            et_name.setText(name)
            et_name.setSelection(name!!.length)
        }
        if (pwd != "") {
            et_password.setText(pwd)
        }
        loginDao = LoginDao(this, dialog)
        getMD5Str()

        //隐私协议文本
        initXieYi(tv_xy)

        ZYTTongJiHelper.getDefault().ignoreView(et_password)
    }

    /**
     * The checkbox tag has three states, and null (never tapped) counts as unchecked. A click
     * turns null into true, true into false and false into true. The image is picked from the old
     * value, so an old value of true shows the unchecked image.
     */
    private fun initXieYi(textView: TextView) {
        cb_xy.setOnClickListener {
            val xyTag = cb_xy.tag as Boolean?
            cb_xy.tag = xyTag != true
            cb_xy.setImageResource(if (xyTag == true) R.drawable.check_y_no else R.drawable.check_y_yes)
        }
        val text = textView.text.toString()
        val ssb = SpannableString(text)
        // Each title is found by its exact text, and an index of -1 adds no span. A span covers
        // index up to index plus the title length: index 5 with a 9-character title spans 5..14.
        var index = text.indexOf("《猪易通隐私政策》")
        if (index != -1) {
            ssb.setSpan(
                MyClickSpan(
                    AppHttpHelper.bbs + "/source/plugin/zywx/rpc/template/privacy.htm",
                    R.color.text_color_8, false
                ), index, index + "《猪易通隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        index = text.indexOf("《猪易通用户协议》")
        if (index != -1) {
            ssb.setSpan(
                MyClickSpan(
                    AppHttpHelper.bbs + "/source/plugin/zywx/rpc/xieyi.htm",
                    R.color.text_color_8, false
                ), index, index + "《猪易通用户协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = ssb
        textView.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod lets the click spans receive taps, and the transparent highlight
        // hides the pressed background.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    override var loginDao: LoginDao? = null

    /**
     * 获取md5str字符串
     */
    private fun getMD5Str() {
        // The result is kept only when the tag is "md5". If the request fails, formhash stays null
        // and doLogin fetches it again.
        getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", object : AsyncHttpInterface {
            override fun on2Start(url: String) {}
            override fun on2Failure(url: String) {
                UIUtils.showErr()
            }

            override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
                if ("md5" == url) {
                    formhash = jsonObject.optString("data")
                }
            }

            override fun on2Finish(url: String) {}
        })
    }

    /**
     * The dialog is dismissed only when isDismiss is 0.
     */
    fun onEvent(dao: DisMissDialogBean) {
        if (dialog != null && dao.isDismiss == 0) {
            dialog?.dismiss()
        }
    }

    override var pageChineseName: String = "用户名登录页"

    override var pageAppId: String = "comment"

    /**
     * onQQLogin and onWXLogin use the same gate: a null or false tag shows showPrivacyTc, and its
     * callback checks the box and then continues.
     */
    fun onLogin(view: View?) {
        val xyTag = cb_xy.tag as Boolean?
        if (xyTag == null || !xyTag) {
            showPrivacyTc(this) {
                cb_xy.tag = true
                cb_xy.setImageResource(R.drawable.check_y_yes)
                doLogin()
            }
        } else {
            doLogin()
        }
    }

    /**
     * Trimming with it <= ' ' strips spaces and control characters. Only non-empty values
     * overwrite the stored ones, so a cleared field leaves the old saved value in place.
     */
    private fun doLogin() {
        edit_login = spf_pwd.edit()
        name_str = et_name.text.toString().trim { it <= ' ' }
        pwd_str = et_password.text.toString().trim { it <= ' ' }
        if (name_str != "") {
            edit_login.putString("user", name_str)
        }
        if (pwd_str != "") {
            edit_login.putString("pwd", pwd_str)
        }
        edit_login.apply()
        loginDao!!.pwd = pwd_str
        ZYTTongJiHelper.getDefault().track("registerCilck") { it.put("register_type", "账号密码") }
        // If the first fetch has not finished or has failed, the fetch runs again. Login then
        // happens only in the success callback, and a failure shows an error without logging in.
        if (UIUtils.isEmpty(formhash)) {
            //获取form_hash值
            getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", object : AsyncHttpInterface {
                override fun on2Start(url: String) {}
                override fun on2Failure(url: String) {
                    UIUtils.showErr()
                }

                override fun on2Success(
                    url: String,
                    jsonObject: JSONObject,
                    obj_arr: Array<Any>?
                ) {
                    if ("md5" == url) {
                        formhash = jsonObject.optString("data")
                        loginDao!!.on2NomalLogin(formhash, name_str, pwd_str)
                    }
                }

                override fun on2Finish(url: String) {}
            })
        } else {
            loginDao!!.on2NomalLogin(formhash, name_str, pwd_str)
        }
    }

    fun onQQLogin(view: View?) {
        val xyTag = cb_xy.tag as Boolean?
        if (xyTag == null || !xyTag) {
            showPrivacyTc(this) {
                cb_xy.tag = true
                cb_xy.setImageResource(R.drawable.check_y_yes)
                loginDao!!.on2QQ()
            }
        } else {
            loginDao!!.on2QQ()
        }
    }

    @SlDataTrackViewOnClick
    fun onForget(view: View?) {
        startActivity(Intent(this, ForgetActivity::class.java))
    }

    fun onQuickLogin(view: View?) {
        // The current extras are passed on, and finish keeps this screen out of the back stack.
        LoginActivity.goHere(intent.extras)
        finish()
    }

    override fun onDestroy() {
        // Balances UIUtils.register in new_initView.
        UIUtils.unregister(this)
        super.onDestroy()
    }

    fun onWXLogin(v: View?) {
        val xyTag = cb_xy.tag as Boolean?
        if (xyTag == null || !xyTag) {
            showPrivacyTc(this) {
                cb_xy.tag = true
                cb_xy.setImageResource(R.drawable.check_y_yes)
                loginDao!!.on2WX()
            }
        } else {
            loginDao!!.on2WX()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on so that loginDao's QQ and WX flows receive them.
        loginDao!!.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun goHere(extras: Bundle?) {
            // Starts this screen with the extras given.
            UIUtils.startActivity(NomorlLoginActivity::class.java, extras)
        }
    }
}
