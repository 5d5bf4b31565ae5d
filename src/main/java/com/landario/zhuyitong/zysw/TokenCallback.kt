/*
 * Handles the reply to the token request. On success it stores the bot id, builds the shared Coze
 * client in ZyswHelp and then runs the queued next step. On a timeout or a failure response, it
 * sends backClose a ZyswMessage with is_err set to 1. Error reports are posted to the UI thread,
 * and they are dropped if the activity is finishing or destroyed, or if no backClose was given.
 */
package com.landario.zhuyitong.zysw

import com.landario.zhuyitong.util.AppHttpHelper
import com.coze.openapi.service.auth.TokenAuth
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysw.bean.ZyswMessage
import com.landario.zhuyitong.zysw.sdkXf.CozeAPICopy
import okhttp3.OkHttpClient
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

/**
 * 获取token接口异步回调
 */
class TokenCallback(
    private val activity: BaseVbActivity<*>,
    private val backClose: ((message: ZyswMessage) -> Unit)?,
    private val next: (() -> Unit)?
) : AsyncHttpInterface {

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        // Posting delays the check to the UI thread, so the activity state is read at the moment
        // of delivery.
        UIUtils.post {
            if (!activity.isFinishing && !activity.isDestroyed && backClose != null) {
                backClose.let {
                    val message = ZyswMessage()
                    message.is_err = 1
                    message.err_str = "请求超时"
                    it.invoke(message)
                }
            }
        }
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<out Any?>?): Boolean {
        UIUtils.post {
            if (!activity.isFinishing && !activity.isDestroyed && backClose != null) {
                backClose.let {
                    val message = ZyswMessage()
                    message.is_err = 1
                    message.err_str = jsonObject.optString("message") ?: "请求失败"
                    it.invoke(message)
                }
            }
        }
        // The error is only posted here; the base class result is still returned, so its handling
        // of the response stays the same.
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>?) {
        val data = jsonObject.optJSONObject("data")
        val token = data?.optString("cz_token")
        // The bot id is stored before the check, so it is overwritten even when the token check
        // fails.
        ZyswHelp.cz_bot_id = data?.optString("cz_bot")
        // If either value fails isEmptyOr0, only a toast is shown; next does not run and coze
        // keeps its previous value.
        if (isEmptyOr0(token) || isEmptyOr0(ZyswHelp.cz_bot_id)) {
            UIUtils.showToastSafe("获取token失败，请联系管理员")
        } else {
            val auth = TokenAuth(token)
            // This replaces the shared client that StartWorkflowCoroutine reads, so requests made
            // after this point use the new token.
            ZyswHelp.coze = CozeAPICopy.Builder()
                .baseURL(AppHttpHelper.base("coze", "https://api.coze.cn"))
                .auth(auth)
                .readTimeout(1000 * 60)
                .connectTimeout(1000 * 60)
                .client(OkHttpClient.Builder().build())
                .build()
            // next runs only after coze has been set, so a deferred Start action finds the client
            // ready.
            next?.invoke()
        }
    }

    override fun on2Start(url: String) {

    }

    override fun isNullToDo(tag: String?) {
        super.isNullToDo(tag)
    }

    override fun on2Finish(url: String?) {
        super.on2Finish(url)
    }

    override fun onFileErrToDo(errStr: String?, e: Exception?) {
        super.onFileErrToDo(errStr, e)
    }
}
