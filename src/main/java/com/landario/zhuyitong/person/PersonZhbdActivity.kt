/*
 * Manages the account-binding screen, where the user's WeChat and QQ logins are linked to or
 * unlinked from the account. On start it asks the server for the current binding state. Tapping a
 * row either asks to confirm an unbind, when already bound, or starts third-party authorization.
 * The WeChat result arrives as a WXBangDingSuccess event in onEvent, and the QQ result arrives
 * through qqListener; each then sends a bind request. Replies come back tagged with a string key
 * to is0tiao and on2Success. The shared dialog's confirm button runs whichever action currentTag
 * last recorded.
 */
package com.landario.zhuyitong.person

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.eventbean.WXBangDingSuccess
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import org.json.JSONObject

//账号绑定
class PersonZhbdActivity: BaseActivity(), AsyncHttpInterface, OkDialogSubmitInterface {
    /**
     * One dialog instance serves every prompt on this screen; its confirm button calls
     * okDialogSubmit, so the wording and currentTag must be set before each show().
     */
    private var messsDialog: BaseMessageDialog? = null
    /**
     * Cached binding flags; they decide whether tapping a row offers an unbind or starts
     * authorization, and they drive the state labels.
     */
    private var is_wx: Boolean = false
    private var is_qq: Boolean = false
    /**
     * Action tags stored in currentTag just before the dialog is shown; the initial 0x00 matches
     * no branch in okDialogSubmit, so confirming then does nothing.
     */
    private val WX_UNB_TAG = 0x01
    private val QQ_UNB_TAG = 0x02
    private val WX_CHANGE_BD_TAG = 0x03
    private val QQ_CHANGE_BD_TAG = 0x04
    private val PHONE_TAG = 0x05
    private var currentTag  = 0x00

    companion object {
        fun goHere() {
            UIUtils.startActivity(PersonZhbdActivity::class.java)
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        //请求绑定信息
        getHttp(ConstantsUrl.WX_QQ_BD_STATE, null, "is_bd", this)
    }

    /**
     * Change-binding reuses params_wx or params_qq, which onEvent or qqListener filled for the
     * bind attempt that the server answered with status 2.
     */
    override fun okDialogSubmit(message: String?) {
        if (currentTag == WX_UNB_TAG) {
            getHttp(ConstantsUrl.WX_UNB, null, "wx_unb", this)
        } else if (currentTag == QQ_UNB_TAG) {
            getHttp(ConstantsUrl.QQ_UNB, null, "qq_unb", this)
        } else if (currentTag == WX_CHANGE_BD_TAG) {
            getHttp(ConstantsUrl.WX_CHANGE_BD, params_wx, "wx_change_bd", this)
        } else if (currentTag == QQ_CHANGE_BD_TAG) {
            getHttp(ConstantsUrl.QQ_CHANGE_BD, params_qq, "qq_change_bd", this)
        } else if (currentTag == PHONE_TAG){
            PhoneAuthActivity.goHere()
        }
    }

    /**
     * Closes the progress dialog opened before authorization, so a failed request does not leave
     * it spinning.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
    }

    /**
     * Only the wx_bd and qq_bd keys are intercepted here, and only for data.status 2 or 3; those
     * cases return true after showing the dialog, and every other reply, including keys with empty
     * branches, goes to super. Example: a wx_bd reply with status 2 sets currentTag to 0x03, and
     * confirming then sends WX_CHANGE_BD with params_wx.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any?>?): Boolean {
        dialog?.dismiss()
        when (url) {
            "is_bd" -> {
            }
            "wx_bd" -> {
                // optInt yields null through the safe call when "data" is missing, so neither
                // comparison matches and the reply falls through to super.
                val status = jsonObject.optJSONObject("data")?.optInt("status")
                if (status == 2){
                    currentTag = WX_CHANGE_BD_TAG
                    // The message line is blanked and the server's message is shown as the
                    // description; the default submit text is used here, and "去认证" is used for
                    // status 3.
                    messsDialog?.setMessage("")?.setShowDsc(jsonObject.optString("message"))?.setSubmitText()
                    messsDialog?.show()
                    return true
                } else if (status == 3){
                    currentTag = PHONE_TAG
                    messsDialog?.setMessage("")?.setShowDsc(jsonObject.optString("message"))?.setSubmitText("去认证")
                    messsDialog?.show()
                    return true
                }
            }
            "qq_bd" -> {
                val status = jsonObject.optJSONObject("data")?.optInt("status")
                if (status == 2){
                    currentTag = QQ_CHANGE_BD_TAG
                    messsDialog?.setMessage("")?.setShowDsc(jsonObject.optString("message"))?.setSubmitText()
                    messsDialog?.show()
                    return true
                } else if (status == 3){
                    currentTag = PHONE_TAG
                    messsDialog?.setMessage("")?.setShowDsc(jsonObject.optString("message"))?.setSubmitText("去认证")
                    messsDialog?.show()
                    return true
                }
            }
            "wx_change_bd" -> {
            }
            "qq_change_bd" -> {
            }
            "wx_unb" -> {
            }
            "qq_unb" -> {
            }
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    /**
     * Each key sets the matching flag and then recomputes its label text and colour from that
     * flag, so the label always reflects the flag.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        dialog?.dismiss()
        when (url) {
            "is_bd" -> {
                val jsonObject1 = jsonObject.optJSONObject("data")
                // When "data" is absent, null == 1 is false, so both accounts are shown as
                // unbound.
                is_wx = jsonObject1?.optInt("is_wx") == 1
                is_qq = jsonObject1?.optInt("is_qq") == 1

                findViewById<TextView>(R.id.tv_wx_state).text = if (is_wx) "已绑定" else "未绑定"
                findViewById<TextView>(R.id.tv_wx_state).setTextColor(UIUtils.getColor(if (is_wx) R.color.text_color_12 else R.color.text_color_7))
                findViewById<TextView>(R.id.tv_qq_state).text = if (is_qq) "已绑定" else "未绑定"
                findViewById<TextView>(R.id.tv_qq_state).setTextColor(UIUtils.getColor(if (is_qq) R.color.text_color_12 else R.color.text_color_7))
            }
            "wx_bd" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                // A successful bind or change-binding marks the account bound; the unbind branches
                // below set it to false.
                is_wx = true
                findViewById<TextView>(R.id.tv_wx_state).text = if (is_wx) "已绑定" else "未绑定"
                findViewById<TextView>(R.id.tv_wx_state).setTextColor(UIUtils.getColor(if (is_wx) R.color.text_color_12 else R.color.text_color_7))
            }
            "qq_bd" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                is_qq = true
                findViewById<TextView>(R.id.tv_qq_state).text = if (is_qq) "已绑定" else "未绑定"
                findViewById<TextView>(R.id.tv_qq_state).setTextColor(UIUtils.getColor(if (is_qq) R.color.text_color_12 else R.color.text_color_7))
            }
            "wx_change_bd" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                is_wx = true
                findViewById<TextView>(R.id.tv_wx_state).text = if (is_wx) "已绑定" else "未绑定"
                findViewById<TextView>(R.id.tv_wx_state).setTextColor(UIUtils.getColor(if (is_wx) R.color.text_color_12 else R.color.text_color_7))
            }
            "qq_change_bd" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                is_qq = true
                findViewById<TextView>(R.id.tv_qq_state).text = if (is_qq) "已绑定" else "未绑定"
                findViewById<TextView>(R.id.tv_qq_state).setTextColor(UIUtils.getColor(if (is_qq) R.color.text_color_12 else R.color.text_color_7))
            }
            "wx_unb" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                is_wx = false
                findViewById<TextView>(R.id.tv_wx_state).text = if (is_wx) "已绑定" else "未绑定"
                findViewById<TextView>(R.id.tv_wx_state).setTextColor(UIUtils.getColor(if (is_wx) R.color.text_color_12 else R.color.text_color_7))
            }
            "qq_unb" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                is_qq = false
                findViewById<TextView>(R.id.tv_qq_state).text = if (is_qq) "已绑定" else "未绑定"
                findViewById<TextView>(R.id.tv_qq_state).setTextColor(UIUtils.getColor(if (is_qq) R.color.text_color_12 else R.color.text_color_7))
            }
        }
    }

    /**
     * 页面中文名称
     */
    override var pageChineseName = "账号绑定"

    /**
     * 页面APPID
     */
    override var pageAppId = "comment"

    private var mWeixinAPI: IWXAPI? = null
    private var params_wx: RequestParams? = null
    private var params_qq: RequestParams? = null

    /**
     * Unregistering before super.onDestroy pairs with the register in new_initView, so onEvent is
     * not delivered to a destroyed activity.
     */
    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }


    override fun new_initView() {
        // Registration lets onEvent receive the WeChat authorization result.
        UIUtils.register(this)
        setContentView(R.layout.activity_person_zhbd)
        // The dialog is built once and hidden immediately, so it appears only when a row tap or an
        // intercepted reply calls show().
        messsDialog = BaseMessageDialog(this).setOnDialogSubmit(this).setShowIcon().setBackground()
        messsDialog?.dismiss()
        findViewById<RelativeLayout>(R.id.rl_wx_bd).setOnClickListener {
            if (is_wx){
                currentTag = WX_UNB_TAG
                messsDialog?.setMessage("您是否要解除绑定？")?.setShowDsc("解除后将不同步订单/物流信息")?.setSubmitText("解除绑定")
                messsDialog?.show()
            } else{
                // The WeChat API object is created on the first bind tap and reused on later taps.
                if (mWeixinAPI == null){
                    mWeixinAPI = WXAPIFactory.createWXAPI(this, ConstantsUrl.WX_APP_ID, false)
                }
                // The method returns before the progress dialog is shown, so a missing WeChat app
                // leaves only the toast.
                if (!mWeixinAPI!!.isWXAppInstalled){
                    UIUtils.showToastSafe("请先安装微信应用")
                    return@setOnClickListener
                }
                // The progress dialog stays up until a network callback or a QQ cancel/error
                // dismisses it.
                dialog?.show()
                mWeixinAPI!!.registerApp(ConstantsUrl.WX_APP_ID)
                val req = SendAuth.Req()
                // The request asks for user-info scope; the auth result comes back outside this
                // class and reaches onEvent.
                req.scope = "snsapi_userinfo"
                req.state = "绑定"
                mWeixinAPI!!.sendReq(req)
            }
        }
        findViewById<RelativeLayout>(R.id.rl_qq_bd).setOnClickListener {
            if (is_qq){
                currentTag = QQ_UNB_TAG
                messsDialog?.setMessage("您是否要解除绑定？")?.setShowDsc("解除后将不同步订单/物流信息")?.setSubmitText("解除绑定")
                messsDialog?.show()
            } else{
                dialog?.show()
                // A Tencent instance is created on each tap; the login result is routed back
                // through onActivityResult to qqListener.
                Tencent.createInstance(ConstantsUrl.QQLOGIN_APP_ID, UIUtils.getContext()).login(this, "all", qqListener)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The activity result is forwarded to the Tencent SDK, which dispatches to qqListener;
        // super is not called.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener)
    }

    /**
     * Builds the WeChat bind parameters from the event bean plus the current location and keeps
     * them in params_wx for a possible change-binding. This bind request uses POST, while the
     * other requests on this screen use GET.
     */
    fun onEvent(success: WXBangDingSuccess){
        val bean = success.bean
        params_wx = RequestParams()
        params_wx?.put("openid", bean.openid)
        params_wx?.put("unionid", bean.unionid)
        params_wx?.put("nickname", bean.nickname)
        params_wx?.put("sex", bean.sex)
        params_wx?.put("lat", locationLat)
        params_wx?.put("lng", locationLng)
        postHttp(ConstantsUrl.WX_BD, params_wx, "wx_bd", this)
    }

    val qqListener: IUiListener = object : IUiListener {
        override fun onComplete(o: Any?) {
            LogUtils.e("qqLogin", "-------onComplete------$o")
            // The cast and getString throw if the payload is not a JSONObject or lacks openid or
            // access_token.
            val jsonObject = o as JSONObject
            val open_id = jsonObject.getString("openid")
            val token = jsonObject.getString("access_token")
            params_qq = RequestParams()
            params_qq?.put("conopenid", open_id)
            params_qq?.put("conuintoken", token)
            // The qualified this is needed because, inside the object expression, this refers to
            // the listener rather than the activity.
            getHttp(ConstantsUrl.QQ_BD, params_qq, "qq_bd", this@PersonZhbdActivity)
        }

        // Cancelling QQ login only closes the progress dialog; no request is sent.
        override fun onCancel() {
            dialog?.dismiss()
        }

        override fun onError(uiError: UiError?) {
            dialog?.dismiss()
            LogUtils.e("qqLogin", "-------onError------$uiError")
            UIUtils.showToastSafe("获取qq信息失败，请重试！")
        }

        // A warning is only logged, so the progress dialog stays visible.
        override fun onWarning(i: Int) {
            LogUtils.e("qqLogin", "-------onWarning------$i")
        }
    }

}
