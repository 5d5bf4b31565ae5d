/*
 * Base handler for AsyncHttp requests that disables an optional view while a request runs, then
 * parses each JSON reply and acts on its code field before passing it on. In onStart the view is
 * disabled and initObj receives obj_arr; in onSuccess and onFailure the view is enabled again.
 * onSuccess handles codes such as kill, consignee_error and not_login, and messages about login or
 * phone checks, by itself. Other replies go to the subclass hooks onToStart, onToSuccess,
 * onToFailure and onToFinish, each followed by the matching method on the optional
 * AsyncHttpInterface callback. Setting is3OtherParse skips all code handling.
 */
package com.landario.zhuyitong.view

import android.content.Intent
import android.view.View
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.PersistentCookieStore
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.InitActivity
import com.landario.zhuyitong.base.BaseDialogShowInterface
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.PhoneAuthActivity
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ManageAddressActivity
import okhttp3.Call
import org.json.JSONObject
import java.io.UnsupportedEncodingException

abstract class MAsyncHttpResponseHandler : AsyncHttpResponseHandler {

    /**
     * Disabled in onStart and enabled again in onSuccess, onFailure and onFinish, so the user
     * cannot send the same request twice.
     */
    @JvmField
    protected var view: View? = null
    @JvmField
    protected var url = ""
    /**
     * When true, onSuccess skips the code and message checks and passes every parsed reply to
     * onToSuccess and callBack.on2Success.
     */
    var is3OtherParse = false
    protected var callBack: AsyncHttpInterface? = null
    /**
     * Extra arguments that are spread into initObj at start and passed unchanged to is0tiao and
     * on2Success.
     */
    @JvmField
    protected var obj_arr: Array<out Any?>? = null

    /**
     * A null url is stored as an empty string, so url is never null inside the callbacks.
     */
    constructor(url: String? = null) : super() {
        this.url = url ?: ""
    }

    constructor(view: View?, url: String) {
        this.view = view
        this.url = url
    }

    /**
     * @param view          请求期间被禁用的控件
     * @param url
     * @param obj           传给回调的参数
     * @param callBack
     * @param is3OtherParse 为true时不按code字段处理返回结果
     */
    constructor(
        view: View?,
        url: String,
        obj: Array<out Any?>? = null,
        callBack: AsyncHttpInterface? = null,
        is3OtherParse: Boolean = false
    ) {
        this.view = view
        this.is3OtherParse = is3OtherParse
        this.url = url
        this.callBack = callBack
        this.obj_arr = obj
    }

    /**
     * This overload sets no view and no callback, so only the subclass hooks receive results.
     */
    constructor(url: String, vararg obj: Any?) {
        this.url = url
        this.obj_arr = obj
    }

    override fun onFinish() {
        super.onFinish()
        if (view != null) view!!.isEnabled = true
        onToFinish(url)
        if (callBack != null) callBack!!.on2Finish(url)
    }

    override fun onFailure(call: Call?, error: Exception?) {
        if (view != null) view!!.isEnabled = true
        // Exceptions from logging or the hooks are printed and swallowed, so a failing hook never
        // propagates out of the failure path.
        try {
            LogUtils.jk(requestUrl, null, false, requestDesc ?: url, "onFailure:${error?.message}", null)
            onToFailure(url)
            if (callBack != null) callBack!!.on2Failure(url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSuccess(call: Call?, content: String?) {
        var content = content
        if (view != null) view!!.isEnabled = true
        try {
            // A null or empty body skips parsing and goes to the else branch, which calls
            // onToSuccess and callBack.isNullToDo.
            if (content != null && content.isNotEmpty()) {
                // replaceJson runs before parsing; a body that is still not valid JSON makes
                // JSONObject throw, and the catch block then calls onFileErrToDo.
                content = UIUtils.replaceJson(content)
                val result = JSONObject(content)
                LogUtils.jk(requestUrl, result, false, requestDesc ?: url, null, null)
                LogUtils.d("is0tiao0")
                if (!is3OtherParse) {
                    val code = result.optString("code")
                    val message = result.optString("message")
                    // Any code other than "1" closes the callback's dialog first, if it has one,
                    // before the code-specific branches return.
                    if (code != "1" && callBack != null && callBack is BaseDialogShowInterface) {
                        val baseDialog = (callBack as BaseDialogShowInterface).dialog
                        baseDialog?.dismiss()
                    }
                    // On kill the "login" preferences are cleared and the method returns without
                    // calling onToSuccess or the callback.
                    if (code == "kill") {
                        val cm = AppInstance.getInstance().getSharedPreferences("login", 0)
                        cm.edit().clear().apply()
                        return
                    } else if ("consignee_error" == code) {
                        val i = Intent(UIUtils.getActivity(), ManageAddressActivity::class.java)
                        i.putExtra("to_manageAddress", 3)
                        UIUtils.getActivity()?.startActivity(i)
                        return
                    } else if (code == "not_login") {
                        val manager = PersistentCookieStore(UIUtils.getContext())
                        run {
                            val size = manager.cookies.size
                            System.out.println("not_login....................url=$url")
                            System.out.println("not_login....................cookies:$size")
                        }

                        val data = result.optJSONObject("data")
                        if (data != null) System.out.println("not_login....................data:$data")

                        // While InitActivity is in front the reply is dropped without starting
                        // login; on any other screen MyZYT.on2Login runs.
                        if (UIUtils.getActivity() is InitActivity) {
                            return
                        } else {
                            MyZYT.on2Login(null)
                            return
                        }
                    } else if (code != "1") {
                        // A login-expired message starts login and shows the message as a toast,
                        // unless the callback claims the reply through is0tiao; in that case
                        // is0tiao runs a second time below.
                        if ((message.contains("登录失效") || message.contains("尚未登录") || message.contains("需要先登录") || message.contains(
                                "没有登录"
                            )) && !is0tiao(result, url, obj_arr)
                        ) {
                            MyZYT.on2Login(null)
                            UIUtils.showToastSafe(message)
                            return
                        }
                        if (message.contains("需要手机认证")) {
                            MyZYT.showTC(UIUtils.getActivity(), { PhoneAuthActivity.goHere(-1) }, message, "去认证", BaseMessageDialog.ORANGE, null, "取消")
                            return
                        }
                        LogUtils.d("is0tiao:$result")
                        // For any other non-"1" code that the callback does not claim, for example
                        // code "0" with no callback, onToSuccess runs and the message is shown as
                        // a toast, but on2Success is skipped.
                        if (!is0tiao(result, url, obj_arr)) {
                            onToSuccess(url, content)
                            UIUtils.showToastSafe(message)
                            return
                        }
                    }
                }
                // Reached for code "1", for any reply when is3OtherParse is true, and for an error
                // code that is0tiao claimed.
                LogUtils.d("is0tiao1:$result")
                onToSuccess(url, content)
                if (callBack != null) callBack!!.on2Success(url, result, obj_arr)
            } else {
                LogUtils.d("is0tiao2:null")
                onToSuccess(url, content)
                if (callBack != null) callBack!!.isNullToDo(url)
                LogUtils.jk(requestUrl, null, false, requestDesc ?: url, null, null)
            }
        } catch (e: Exception) {
            LogUtils.e("is0tiao3:" + e)
            e.printStackTrace()
            if (callBack != null) callBack!!.onFileErrToDo(url, e)
            LogUtils.jk(requestUrl, null, false, requestDesc ?: url, e.message, content)
        }
    }

    override fun onStart() {
        super.onStart()
        if (view != null) view!!.isEnabled = false
        // initObj runs only when obj_arr was supplied, and receives the array as varargs.
        obj_arr?.let { initObj(url, *it) }
        onToStart()
        if (callBack != null) callBack!!.on2Start(url)
    }

    /**
     * Hook for subclasses to read the extra arguments before the request runs; does nothing by
     * default.
     */
    open fun initObj(url: String, vararg obj: Any?) {}

    /**
     * 交给callBack判断是否自行处理该结果，没有callBack时返回false。
     *
     * @param jsonObject
     * @param url
     * @param obj_arr
     * @return
     */
    @Throws(UnsupportedEncodingException::class)
    open fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<out Any?>?): Boolean {
        return callBack?.is0tiao(jsonObject, url, obj_arr) ?: false
    }

    abstract fun onToStart()

    open fun onToFinish(url: String) {

    }

    @Throws(Exception::class)
    abstract fun onToFailure(url: String)

    /**
     * result is the text after replaceJson, or the original null or empty body on the empty path.
     */
    @Throws(Exception::class)
    abstract fun onToSuccess(url: String, result: String?)
}
