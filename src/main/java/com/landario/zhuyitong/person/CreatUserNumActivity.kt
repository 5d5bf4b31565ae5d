/*
 * Registers a new account for a login identity (openid and access token) passed in as intent
 * extras. The name field is prefilled from the extras. One shared TextWatcher keeps the submit
 * button tied to whether the three inputs are filled. onSubmit sends the fields as a GET query,
 * and MyAsyncHttpResponseHandler returns the server JSON to the caller through setResult before
 * finishing. Alternatively, tv_bang opens BangOldUserNumActivity with request code 101, and its OK
 * result is forwarded the same way.
 */
package com.landario.zhuyitong.person

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.Java2KotlinFunInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler

import kotlinx.android.synthetic.main.activity_creat_usernum.*

import org.json.JSONObject

import java.net.URLEncoder

/**
 * 注册新用户
 */
class CreatUserNumActivity : BaseNoScrollActivity(), View.OnClickListener {


    private var qqname: String? = null
    private var openid: String? = null
    private var token: String? = null


    override fun new_initView() {
        setContentView(R.layout.activity_creat_usernum)
        findViewById<View>(R.id.tv_bang).setOnClickListener(this)
        findViewById<View>(R.id.tv_code).setOnClickListener(this)

        MyZYT.initYZM(findViewById<View>(R.id.et_phone) as EditText, findViewById<View>(R.id.tv_code) as TextView)

        val btn_submit = findViewById<View>(R.id.btn_submit) as Button
        val textWatcher = MyZYT.getSubmitBtnTextWatcher(btn_submit, object : Java2KotlinFunInterface<Boolean> {

            // True only when none of name, code or phone is empty; a missing view counts as filled
            // because of ?: false. Example: name "a", code "", phone "1" gives false.
            override fun callBack(): Boolean {
                return !((et_name?.text?.isEmpty() ?: false)
                        || (et_code?.text?.isEmpty() ?: false)
                        || (et_phone?.text?.isEmpty() ?: false))
            }
        })

        et_code.addTextChangedListener(textWatcher)
        et_phone.addTextChangedListener(textWatcher)
        et_name.addTextChangedListener(textWatcher)
    }

    override fun new_init(baseBundle: Bundle?) {
        qqname = intent.getStringExtra("qqname")
        openid = intent.getStringExtra("openid")
        token = intent.getStringExtra("access_token")
        et_name.setText(qqname)
        // Puts the cursor after the prefilled name; a null qqname gives position 0.
        et_name?.setSelection(qqname?.length ?: 0)
    }

    fun onSubmit(view: View) {
        // trim with it <= ' ' strips spaces and also control characters from both ends.
        val name = et_name!!.text.toString().trim { it <= ' ' } //用户名
        val codemsg = et_code!!.text.toString().trim { it <= ' ' } //验证码
        val mphone = et_phone!!.text.toString().trim { it <= ' ' } //绑定手机号
        // Only name and code are checked here; an empty phone still goes on to the request.
        if (name == "") {
            UIUtils.showToastSafe("账号不能为空")
            return
        }
        if (codemsg == "") {
            UIUtils.showToastSafe("验证码不能为空")
            return
        }
        val buffer = StringBuilder()
        buffer.append("username=" + URLEncoder.encode(name, "UTF-8"))
        buffer.append("&email=" + URLEncoder.encode(mphone + "zyt@qq.com", "UTF-8"))
        buffer.append("&conuintoken=" + token)
        buffer.append("&conopenid=" + openid)
        buffer.append("&code=" + URLEncoder.encode(codemsg, "UTF-8"))
        buffer.append("&mobile=" + URLEncoder.encode(mphone, "UTF-8"))
        // Passing QQ_REGISTE as the handler URL sends a successful reply down the finish branch of
        // onToSuccess.
        appHttpHelper!!.defaultHttpClient
                .get(this, ConstantsUrl.QQ_REGISTE + buffer.toString(), MyAsyncHttpResponseHandler(ConstantsUrl.QQ_REGISTE))
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            // Request code 101 must match the check in onActivityResult for the result to be
            // forwarded.
            R.id.tv_bang -> startActivityForResult(Intent(this, BangOldUserNumActivity::class.java).putExtra("openid", openid)
                    .putExtra("access_token", token).putExtra("qqname", qqname), 101)
            R.id.tv_code -> MyZYT.setYZM(null, et_phone, tv_code)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result is ignored, so the user stays on this screen.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent().putExtra("json", data?.getStringExtra("json")))
            finish()
        }
    }


    inner class MyAsyncHttpResponseHandler(url: String) : MAsyncHttpResponseHandler(url) {


        override fun onToStart() {

        }

        /**
         * JSONObject throws on null or malformed content, and getString throws if "message" is
         * absent, even when the request succeeded.
         */
        @Throws(Exception::class)
        override fun onToSuccess(url: String, content: String?) {
            val json = JSONObject(content)
            val message = json.getString("message")
            // Any code other than 1 shows the server's message and stops there.
            if (json.optInt("code") != 1) {
                UIUtils.showToastSafe(message)
                return
            }

            if (url == ConstantsUrl.SEND_YZM) {
                UIUtils.showToastSafe("短信验证码已发送，请注意查收")
            } else {
                setResult(Activity.RESULT_OK, Intent().putExtra("json", content))
                finish()
            }
        }

        override fun onToFailure(url: String) {
            UIUtils.showToastSafe("网络访问失败")
        }

    }


}
