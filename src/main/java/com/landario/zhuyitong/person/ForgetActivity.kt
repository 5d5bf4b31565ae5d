/*
 * Drives password recovery: setup requests a form hash under the key "md5", which the code button
 * later passes to MyZYT.setYZM, and onSubmit posts username, mobile and code under the key
 * "submit". on2Success routes each response by that key. A submit status of "2" or "3" records a
 * tag and shows a confirm dialog, and okDialogSubmit reads the tag to either open
 * SetPasswordActivity or close the screen.
 */
package com.landario.zhuyitong.person

import android.content.Intent
import android.view.View

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.view.BaseMessageDialog

import kotlinx.android.synthetic.main.activity_forget.*

import org.json.JSONObject

/**
 * 描述: 找回密码
 */
class ForgetActivity : BaseActivity(), AsyncHttpInterface, OkDialogSubmitInterface {

    /**
     * Stays null until the md5 response sets it, so a code request made before then passes null.
     */
    private var formhash: String? = null
    /**
     * Holds the response "data" object only after status "2"; okDialogSubmit reads uid and
     * idstring from it.
     */
    private var obj: JSONObject? = null
    private var name: String? = null
    private var phone: String? = null
    private var code: String? = null
    private var status: String? = null
    private var message: String? = null
    /**
     * Set to the dialog title chosen by status; okDialogSubmit compares against the same literals,
     * so both places must change together.
     */
    private var tag: String? = null
    override var pageChineseName: String = "找回密码"
    override var pageAppId: String = "comment"

    override fun new_initView() {
        setContentView(R.layout.activity_forget)
        MyZYT.initYZM(et_phone, tv_code)
        // submit button is enabled only when both code and phone are filled in
        val textWatcher = MyZYT.getSubmitBtnTextWatcher(btn_submit) {
            !(et_code?.text?.isEmpty() == true || et_phone?.text?.isEmpty() == true)
        }
        et_code.addTextChangedListener(textWatcher)
        et_phone.addTextChangedListener(textWatcher)
        val up = ConstantsUrl.LUNTAN_FATIE_MD5
        getHttp(up, null, "md5", this)

        tv_code.setOnClickListener {
            ZYTTongJiHelper.default.track("getCode") {
                it.put("service_type", "找回密码")
            }
            MyZYT.setYZM(formhash, et_phone, tv_code, "找回密码")
        }
    }

    @SlDataTrackViewOnClick
    fun onSubmit(view: View) {
        // This trim drops every leading and trailing char up to and including space, control
        // characters as well.
        name = et_name.text.toString().trim { it <= ' ' }
        phone = et_phone.text.toString().trim { it <= ' ' }
        code = et_code.text.toString().trim { it <= ' ' }
        val params = RequestParams()
        params.put("mod", "lostpasswd")
        params.put("lostpwsubmit", "1")
        params.put("username", name)
        params.put("mobile", phone)
        params.put("code", code)
        // The "submit" key comes back as the url argument of on2Success, which is how the response
        // is routed.
        postHttp(URI, params, "submit", this)
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, result: JSONObject, objArr: Array<Any?>?) {
        if (url == "submit") {
            status = result.optString("status")
            message = result.optString("message")
            // Status "2" means the reset may go on with returned ids; "3" only confirms and then
            // closes; any other status shows nothing here.
            if (status == "2") {
                obj = result.getJSONObject("data")
                tag = "温馨提示"
                MyZYT.showTC(this, this, message!! + ",是否继续?", "继续", BaseMessageDialog.ORANGE)
            } else if (status == "3") {
                tag = "人工审核提示"
                MyZYT.showTC(this, this, message!! + ",是否继续?", "继续", BaseMessageDialog.ORANGE)
            }
        } else if ("md5" == url) {
            formhash = result.optString("data")
        }
    }

    override fun on2Failure(url: String) {
    }

    /**
     * With tag still null, because no dialog was raised, neither branch runs and nothing happens.
     */
    override fun okDialogSubmit(message: String) {
        if (tag == "温馨提示") {
            val uid = obj!!.optString("uid")
            val idstring = obj!!.optString("idstring")
            val intent = Intent(this, SetPasswordActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("idstring", idstring)
            startActivity(intent)
            finish()
        } else if (tag == "人工审核提示") {
            finish()
        }
    }

    companion object {

        /**
         * Read once when the class loads, so every submit goes to the same endpoint.
         */
        private val URI = ConstantsUrl.CODE_FIND
    }
}
