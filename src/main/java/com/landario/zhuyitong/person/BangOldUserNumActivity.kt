/*
 * Lets a user link an existing account to credentials passed in by the caller. new_init stores the
 * openid and access token from the launching intent, and new_initView wires one shared text
 * watcher to both input fields. onSubmit checks the trimmed account and password, then posts them
 * with the stored credentials. The activity is its own response callback; on success it hands the
 * raw response JSON back to the caller and closes.
 */
package com.landario.zhuyitong.person

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

/**
 * Implements AsyncHttpInterface so that postHttp reports back through on2Start, on2Failure and
 * on2Success below.
 */
class BangOldUserNumActivity : BaseNoScrollActivity(), View.OnClickListener, AsyncHttpInterface {
    private var qqname: String? = null
    private var openid: String? = null
    private var token: String? = null
    override fun new_initView() {
        setContentView(R.layout.activity_bang_old_usernum)
        val tvBang = findViewById<TextView>(R.id.tv_bang)
        tvBang.setOnClickListener(this)
        val btnSubmit = findViewById<Button>(R.id.btn_submit)
        // The submit button is enabled only while both fields are non-empty
        val textWatcher = MyZYT.getSubmitBtnTextWatcher(
            btnSubmit
        ) {
            // A missing view counts as filled, so only a present, empty field keeps the button
            // disabled; e.g. name "a" and code "" gives nameEmpty false, codeEmpty true, result
            // false.
            val et_name = findViewById<EditText?>(R.id.et_name)
            val nameEmpty: Boolean
            val codeEmpty: Boolean
            if ((et_name != null) && et_name.getText().isEmpty()) {
                nameEmpty = true
            } else {
                nameEmpty = false
            }
            if (!nameEmpty) {
                val et_code = findViewById<EditText?>(R.id.et_code)
                if ((et_code != null) && et_code.getText().isEmpty()) {
                    codeEmpty = true
                } else {
                    codeEmpty = false
                }
                if (!codeEmpty) {
                    return@getSubmitBtnTextWatcher true
                }
            }
            false
        }
        (findViewById<EditText>(R.id.et_code)).addTextChangedListener(textWatcher)
        (findViewById<EditText>(R.id.et_name)).addTextChangedListener(textWatcher)
    }

    /**
     * onSubmit relies on openid and access_token having been read here.
     */
    override fun new_init(baseBundle: Bundle?) {
        qqname = intent.getStringExtra("qqname")
        openid = intent.getStringExtra("openid")
        token = intent.getStringExtra("access_token")
    }

    @SlDataTrackViewOnClick
    fun onSubmit(view: View) {
        // The trim predicate strips spaces and every control character below ' ' from both ends,
        // so input of only spaces is rejected as empty.
        val user = findViewById<EditText>(R.id.et_name).getText().toString().trim { it <= ' ' }
        val pass = findViewById<EditText>(R.id.et_code).getText().toString().trim { it <= ' ' }
        if (user == "") {
            UIUtils.showToastSafe("账号不能为空")
            return
        } else if (pass == "") {
            UIUtils.showToastSafe("密码不能为空")
            return
        }
        // The password and token go in the POST body, not the address
        val params = RequestParams()
        params.put("username", user)
        params.put("password", pass)
        // The launching intent must supply access_token and openid; if either extra is absent, the
        // !! throws before any request is sent.
        params.put("conuintoken", token!!)
        params.put("conopenid", openid!!)
        postHttp(ConstantsUrl.QQ_BANG_OLDUSER_NUMBER, params, this)
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.titlebar_btn_left -> finish()
        }
    }

    override fun on2Start(url: String) {
    }

    public override fun on2Failure(url: String) {
        UIUtils.showToastSafe("网络访问失败")
    }

    public override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // -1 equals Activity.RESULT_OK; the caller receives the response as a string extra under
        // "json" and must parse it again.
        setResult(-1, Intent().putExtra("json", jsonObject.toString()))
        finish()
    }
}
