package com.landario.zhuyitong.base.dao

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.person.CreatUserNumActivity
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.loopj.android.http.RequestParams
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * QQ登录回调：type 1 为登录授权，成功后用 openid/access_token 请求服务器（结果回到 LoginDao 的 "qq_login"）；
 * type 2 为取 QQ 用户信息，拿到后去创建账号页（结果由 onMyActivityResult 交给 LoginDao）
 */
class QQUiListener(
    private val dialog: Dialog?,
    private val activity: Activity,
    private val loginDao: LoginDao,
    private val mTencent: Tencent,
    private var type: Int
) : IUiListener {
    var access_token: String? = null
    var openidString: String? = null

    fun getmTencent(): Tencent = mTencent

    fun setType(type: Int) {
        this.type = type
    }

    fun onMyActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CREATE_USER) {
            // 账号页把登录的返回放在 "json" 里交回。
            if (resultCode == Activity.RESULT_OK) {
                loginDao.goToSuccess("", data?.getStringExtra("json"), ConstantsUrl.QQ_LOGIN)
            } else {
                dialog?.dismiss()
            }
            return
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, this)
    }

    override fun onComplete(response: Any?) {
        val json = response as? JSONObject
        if (type == 1) {
            if (json == null) {
                dialog?.dismiss()
                return
            }
            openidString = json.optString("openid")
            access_token = json.optString("access_token")
            val params = RequestParams()
            params.put("openid", openidString)
            params.put("access_token", access_token)
            params.put("mod", "connect_login")
            params.put("op", "callback")
            loginDao.getHttp(ConstantsUrl.QQ_LOGIN, params, "qq_login")
        } else {
            toCreateUser(json?.optString("nickname") ?: "")
        }
    }

    override fun onError(uiError: UiError?) {
        LogUtils.e("qqLogin", "-------onError------$uiError")
        if (type == 1) {
            dialog?.dismiss()
            UIUtils.showToastSafe("获取qq信息失败，请重试！")
        } else {
            // 没有 QQ 昵称时账号页照样打开，名字为空。
            toCreateUser("")
        }
    }

    override fun onCancel() {
        dialog?.dismiss()
    }

    private fun toCreateUser(qqname: String) {
        activity.startActivityForResult(
            Intent(activity, CreatUserNumActivity::class.java).putExtra("openid", openidString)
                .putExtra("access_token", access_token).putExtra("qqname", qqname), REQUEST_CREATE_USER
        )
    }

    companion object {
        const val REQUEST_CREATE_USER = 101
    }
}
