/*
 * Shows the profile of one user whose uid arrives in the launch bundle, and lets the viewer phone
 * them. new_initView sends a "view" request tagged "detail" through getHttp, and the
 * AsyncHttpInterface callbacks receive the reply: on2Success fills the avatar and text fields from
 * the "data" object, while the failure callbacks show a generic error. onCall opens a confirm
 * dialog with the phone number, and okDialogSubmit places the call once the user confirms, so
 * phone is empty until the detail reply arrives.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.text.Html
import android.view.View

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog

import kotlinx.android.synthetic.main.activity_tab_a_list_detail.*

import org.json.JSONObject

class TabAListDetailActivity : BaseActivity(), OkDialogSubmitInterface, AsyncHttpInterface {


    companion object {
        fun goHere(uid: String) {
            val bundle = Bundle()
            bundle.putString("id", uid)
            UIUtils.startActivity(TabAListDetailActivity::class.java, bundle)
        }
    }

    override var pageChineseName: String = "收猪人详情"

    override var pageAppId: String = "zhuebbs"

    private var isfollow: Int = 0
    /**
     * Base endpoint; mod and uid are added as request parameters.
     */
    private val URL = ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/agent.php?"
    private var id1: String? = ""
    private var phone: String? = null
    override fun new_initView() {
        setContentView(R.layout.activity_tab_a_list_detail)
        id1 = intent.getStringExtra("id")
        val params = RequestParams()
        params.put("mod", "view")
        params.put("uid", id1)
        // "detail" is the tag echoed back as url in the callbacks, used to tell this reply apart.
        getHttp(URL, params, "detail", this)
    }

    fun onCall(view: View?) {
        MyZYT.onToCallWindow(this, this, phone, BaseMessageDialog.ORANGE)
    }

    /**
     * Called by the dialog opened in onCall with the confirmed message, which is passed on to
     * start the call.
     */
    override fun okDialogSubmit(message: String) {
        MyZYT.on2Call(this, message)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (url == "detail") {
            val obj = jsonObject.optJSONObject("data")
            Glide.with(this)
                    .load(obj.optString("avatar"))
                    .apply(MyGlideOption.OPTION_R10)
                    .into(iv_images)
            tv_user.text = obj.optString("realname")
            phone = obj.optString("mobile")
            tv_phone.text = phone
            MyUtils.setInfo(obj.optString("realname"), tv_realname)
            // Province, city and district are joined with single spaces, e.g. "A B C".
            MyUtils.setInfo(obj.optString("szprovince") + " " + obj.optString("szcity") + " " + obj.optString("szdist"), tv_area)
            MyUtils.setInfo(obj.optString("field7"), tv_company)
            MyUtils.setInfo(obj.optString("occupation"), tv_occupation)
            MyUtils.setInfo(obj.optString("field5"), tv_position)
            MyUtils.setInfo(Html.fromHtml(obj.optString("bio")), tv_introduce)
            tv_introduce.text = Html.fromHtml(obj.optString("bio"))
            isfollow = obj.optInt("isfollow")
        } else {
            UIUtils.showToastSafe(jsonObject.optString("message"))
        }
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun onFileErrToDo(url: String, e: Exception) {
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {

    }

}
