/*
 * Lets the user set a new password after recovery, using the uid and idstring passed in the
 * launching intent (empty strings if absent). The submit button is enabled only while both fields
 * have text, and onSubmit checks the input before posting it to the recovery URL. On success the
 * confirmed password is saved to the "login_pwd" preferences, the server message is shown, and the
 * login screen opens.
 */
package com.landario.zhuyitong.person

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class SetPasswordActivity : BaseActivity(), AsyncHttpInterface {
    override var pageChineseName: String = "设置新密码"
    override var pageAppId: String = "comment"

    private var uid = ""
    private var idstring = ""
    /**
     * Kept as a field because on2Success writes this value to preferences after the request
     * returns.
     */
    private var pwd2: String? = null

    override fun new_initView() {
        setContentView(R.layout.activity_set_password)
        intent.run {
            uid = getStringExtra("uid") ?: ""
            idstring = getStringExtra("idstring") ?: ""
        }

        // Submit button is enabled only while both password fields are non-empty
        val listener = MyZYT.getSubmitBtnTextWatcher(findViewById<Button>(R.id.btn_submit)!!) {
            (findViewById<View>(R.id.et_password_new) as EditText?)?.text?.length != 0
                &&(findViewById<View>(R.id.et_password_again) as EditText?)?.text?.length != 0
        }
        (findViewById<View>(R.id.et_password_new) as EditText).addTextChangedListener(listener)
        (findViewById<View>(R.id.et_password_again) as EditText).addTextChangedListener(listener)
    }

    @SlDataTrackViewOnClick
    fun onSubmit(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // Trims leading and trailing characters up to the space code point, so "abc1234 " becomes
        // 7 characters and fails the length check.
        val pwd1 = (findViewById<View>(R.id.et_password_new) as EditText).text.toString().trim { it <= ' ' }
        pwd2 = (findViewById<View>(R.id.et_password_again) as EditText).text.toString().trim { it <= ' ' }
        // The length rule is checked before equality, so two matching short entries still get the
        // length notice.
        if (pwd1.length < 8) {
            UIUtils.showToastSafe(R.string.str_set_password_notice)
        } else if (pwd1 != pwd2) {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show()
        } else {
            val params: RequestParams = RequestParams()
            params.put("getpwsubmit", "1")
            params.put("uid", uid)
            Log.d("uid", uid)
            params.put("newpasswd1", pwd1)
            params.put("newpasswd2", pwd2)
            params.put("idstring", idstring)
            postHttp(ConstantsUrl.FIND_PWD, params,this)
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr:Array<Any>?) {
        // Writes the value already checked to equal pwd1 under the "pwd" key; apply saves it
        // without blocking this thread.
        getSharedPreferences("login_pwd", MODE_PRIVATE)
            .edit().putString("pwd", pwd2).apply()
        UIUtils.showToastSafe(jsonObject.optString("message"))
        LoginActivity.goHere()
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
    }

}
