/*
 * Drives a full login for one activity and ends by sending the user on to the next screen.
 * Password, SMS code, WeChat and QQ logins each send a request whose response reaches
 * MyAsyncHttpResponseHandler, then goToSuccess and successParse, which pull the user fields and
 * the list of sync URLs out of the JSON. A background thread calls each sync URL in order while
 * the cookie store records cookies, and stops at the first failure. successFinish then saves the
 * user, copies the cookies into the WebView, reports device data and picks the next screen in
 * goActivity. The constructor wipes earlier login state first, so one instance serves one login
 * attempt.
 */
package com.landario.zhuyitong.base.dao

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.NewBasicClientCookie
import com.loopj.android.http.PersistentCookieStore
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.UserInfoHelp
import com.landario.zhuyitong.base.cons.isEnablePush
import com.landario.zhuyitong.base.help.AutoPhoneLoginResult
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.person.LoginActivity
import com.landario.zhuyitong.person.LoginInitInfoActivity
import com.landario.zhuyitong.person.PhoneAuthActivity
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.BaiduActionHelp
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.HttpUtils
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MD5
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.AppXrzxActivity
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.tencent.connect.UserInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent

import io.rong.eventbus.EventBus

import java.util.Date

import okhttp3.Call

import org.json.JSONArray
import org.json.JSONObject

/**
 * The dialog is optional and is shown when a request starts and dismissed on every failure or
 * finish path; creating an instance at once clears the saved login through init.
 */
class LoginDao @JvmOverloads constructor(
    private val activity: Activity,
    private val dialog: Dialog?,
    /** 在注册页新建的账号：登录后接着进入新用户引导 */
    private val isRegist: Boolean = false
) {
    /**
     * Used only on the first-WeChat-login path of goActivity, where it is dereferenced with !!, so
     * setUnionid must be called before that path is reached.
     */
    private var unionid: String? = null
    private var mTencent: Tencent? = null

    /**
     * 设置qq回调
     */
    var qqListener: QQUiListener? = null
        set(qqListener) {
            // Takes the Tencent instance, token and openid from the listener so that goToSuccess
            // can reuse them; assigning null throws here because of the !!.
            field = qqListener!!
            mTencent = qqListener.getmTencent()
            access_token = qqListener.access_token
            openidString = qqListener.openidString
        }
    /**
     * Created on the first on2QQ call and reused by later calls with its type reset to 1;
     * onActivityResult checks isInitialized before forwarding to it.
     */
    lateinit private var baseUiListener: QQUiListener
    private var mWeixinAPI: IWXAPI? = null
    /**
     * The private "login" preferences file, emptied in clearAll; editor_s is opened once there and
     * reused by saveUserMsg.
     */
    private var spf_m: SharedPreferences? = null
    private var editor_s: SharedPreferences.Editor? = null
    /**
     * Shared by the HTTP client; cookie saving is turned on only while the sync URLs are fetched
     * and turned off again in successFinish.
     */
    private var persistentCookieStore: PersistentCookieStore? = null
    private var cookieManager: CookieManager? = null
    private var appHttpHelper: AppHttpHelper? = null
    private var asyncHttpClient: AsyncHttpClient? = null
    /**
     * loginNum holds the number of sync URLs and is checked only for zero; cookieNum is only ever
     * reset to 0.
     */
    private var loginNum = 0
    private var cookieNum = 0
    private var uid: String? = null
    private var name: String? = null
    private var photo: String? = null
    private var phone: String? = null
    /**
     * Filled from the server response and written as a one-year cookie by makeCookie when it is
     * non-null.
     */
    var easypassword: String? = null
    /**
     * The server's "type" field; the value 2 selects the first-login flags in successParse and the
     * register call in goActivity.
     */
    var success_type: Int = 0
    var is_good: Int = 0
    var mobi_approve: Int = 0
    private var openidString: String? = null
    private var access_token: String? = null
    var pwd: String? = null
    private var user_token: String? = null
    /**
     * Routing flags read by goActivity in order: isCodeRegist, then isWXFrist, then isQQFrist;
     * isIndexNewUser only changes the final branches.
     */
    private var isWXFrist = false
    private var isQQFrist = false
    private var isCodeRegist = false
    private var isIndexNewUser = false

    init {
        // Runs before any login request so that no earlier user's preferences or cookies reach the
        // new session.
        clearAll()
    }

    /**
     * 设置用户信息
     *
     * @param uid
     * @param name
     * @param photo
     */
    fun setUserInfo(uid: String?, name: String?, photo: String?) {
        this.uid = uid
        this.name = name
        this.photo = photo
    }

    /**
     * 制造cookie
     */
    fun clearAll() {
        // Empties the whole "login" file and then opens a fresh editor on it for saveUserMsg to
        // fill later.
        spf_m = activity.getSharedPreferences("login", Context.MODE_PRIVATE)
        spf_m!!.edit().clear().apply()
        editor_s = spf_m!!.edit()

        //清除用户信息
        UserInfoHelp.loginOut()
        //初始化异步http
        appHttpHelper = if (activity is BaseNoScrollActivity) {
            activity.appHttpHelper
        } else {
            AppHttpHelper.getInstance(activity)
        }
        asyncHttpClient = appHttpHelper!!.defaultHttpClient
        persistentCookieStore = PersistentCookieStore(
            AppInstance.getInstance()
        )

        // Clears every stored cookie and then adds one device cookie per known domain, so a new
        // session starts with only the device id.
        persistentCookieStore!!.clear()
        for (i in 0 until AppHttpHelper.getDomains().size) {
            // The value is the first 16 characters of the MD5 string of the device id, so the same
            // device always sends the same value; makeCookie builds the same cookie again after
            // login.
            val secret = MD5.md5(DeviceUtil.getUniquePsuedoID())
            val sec = secret.substring(0, 16)
            val cookie = NewBasicClientCookie("devid_forsh", sec)
            cookie.setDomain(AppHttpHelper.getDomains()[i])

            persistentCookieStore!!.addCookie(cookie, false)
        }

        asyncHttpClient!!.cookieStore = persistentCookieStore
        // 25000 ms gives each request, the sync URLs included, 25 seconds before it fails.
        asyncHttpClient!!.timeout = 25000
        CookieSyncManager.createInstance(activity)

        cookieManager = CookieManager.getInstance()
        // The WebView cookie manager must accept cookies for makeCookie to copy the session into
        // it later.
        cookieManager!!.setAcceptCookie(true)

        //每次清空之前所有的数据必须先清除
        clearList()

    }

    private fun clearList() {
        cookieNum = 0
    }

    /**
     * 设置微信的unionid,手机验证登录需要
     *
     * @param unionid
     */
    fun setUnionid(unionid: String?) {
        this.unionid = unionid
    }

    /**
     * 获得服务器返回结果后进行的操作,解析json数据
     *
     * @param urlData
     * @param result
     */
    fun goToSuccess(urlData: String?, result: String?, url: String?) {
        try {
            // The "glid" requests from on2LastTime only report data, so their responses just close
            // the dialog and are not parsed.
            if (urlData == "glid") {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
                return
            }
            // An empty body ends processing silently and leaves the dialog open.
            if (result == null || result == "") {
                return
            }
            Log.d("LoginActivity", result)
            val resultObject = JSONObject(result)
            LogUtils.d("urldata=${url?.substringBefore("?")};\nresult=" + resultObject.toString(4))
            // Code 1 starts the login steps; any other code shows the server's message unless QQ
            // needs more data.
            if (resultObject.getInt("code") == 1) {
                successParse(urlData, resultObject)
            } else {
                // With QQ, a status of "2" is not treated as an error: the token and openid are
                // set on the Tencent instance and the QQ user info is fetched with listener type
                // 2, and the method returns with the dialog still open for the listener to finish.
                if (urlData == "qq_login") {
                    if (resultObject.optString("status") == "2") {
                        resultObject.optJSONObject("data")
                        openidString = qqListener!!.openidString
                        access_token = qqListener!!.access_token
                        LogUtils.e("openidString=$openidString")
                        mTencent!!.setOpenId(openidString)
                        mTencent!!.setAccessToken(access_token, "100000")
                        val info = UserInfo(activity, mTencent!!.qqToken)
                        qqListener!!.setType(2)
                        info.getUserInfo(qqListener)
                        return
                    }
                }
                if (dialog != null) {
                    dialog!!.dismiss()
                }
                UIUtils.showToastSafe(resultObject.getString("message"))
            }
        } catch (e: Exception) {
            // Bad JSON or a missing field lands here, which closes the dialog and shows a generic
            // retry toast.
            e.printStackTrace()
            dialog?.dismiss()
            UIUtils.showToastSafe("登录失败，请重试")
        }

    }

    fun successParse(urlData: String?, resultObject: JSONObject) {
        // The data object is read with optInt, so if it is missing the call throws and the catch
        // in goToSuccess handles it.
        val data = resultObject.optJSONObject("data")
        val new_shop = resultObject.optString("new_shop")
        LogUtils.d(resultObject.toString())
        success_type = data.optInt("type")
        mobi_approve = data.optInt("mobi_approve")
        is_good = data.optInt("is_good")
        // Because && binds tighter than ||, isRegist alone sets this flag; otherwise it needs type
        // 2 from "code_login", for example type 2 with "wx_login" sets only isWXFrist.
        isCodeRegist = success_type == 2 && urlData == "code_login" || isRegist
        isWXFrist = success_type == 2 && urlData == "wx_login"
        isQQFrist = success_type == 2 && urlData == "qq_login"
        uid = data.optString("uid")
        photo = data.optString("avatar")
        name = data.optString("username")
        easypassword = resultObject.optString("easypassword")
        // The Boolean result is dropped here; failures are reported through the dialog and a toast
        // instead.
        doNormalLogin(data, new_shop)
    }

    private fun saveUserMsg() {
        // The password stored is whatever was assigned to pwd, since the login methods do not set
        // it.
        editor_s!!.putString("uname", name)
        editor_s!!.putString("photo", photo)
        editor_s!!.putString("uid", uid)
        editor_s!!.putString("pwd", pwd)
        editor_s!!.putString("domain", AppHttpHelper.getDomain())
        editor_s!!.putString("user_token", user_token)
        editor_s!!.apply()
        // Called once the session cookies are in place, just before the photo and cookie steps.
        ZYTTongJiHelper.getDefault().loginUserTj()
    }

    /**
     * 普通登陆
     *
     * @param data
     */
    private fun doNormalLogin(data: JSONObject, new_shop: String?): Boolean {
        // The "tburl" array is read with optJSONArray, so if it is missing the null reaches
        // parseUrlAyyay and fails there.
        val arry = data.optJSONArray("tburl")
        return parseUrlAyyay(arry, new_shop)
    }


    /**
     * 手机号自动登录解析
     *
     * @param resultBean
     */
    fun successAutoPhoneParse(resultBean: AutoPhoneLoginResult, isIndexNewUser: Boolean = false) {
        // Fills the same fields that successParse fills but from an already parsed result, marking
        // the phone as verified (mobi_approve 1) and clearing every first-login flag.
        dialog?.show()
        this.isCodeRegist = false
        this.isWXFrist = false
        this.isQQFrist = false
        this.isIndexNewUser = isIndexNewUser
        mobi_approve = 1
        success_type = 0
        phone = resultBean.mobile
        // A null is_good becomes 0, which in goActivity sends the user to LoginInitInfoActivity.
        is_good = resultBean.is_good() ?: 0


        uid = resultBean.user_id
        photo = resultBean.user_img
        name = resultBean.user_name
        easypassword = resultBean.easypassword
        doAutoPhoneLogin(resultBean)

    }


    fun doAutoPhoneLogin(resultBean: AutoPhoneLoginResult): Boolean {
        clearList()
        // Fails at once when there are no sync URLs or no user token; for example, two URLs and a
        // non-empty token pass this check and return true.
        loginNum = if (resultBean.tb_url == null) 0 else resultBean.tb_url!!.size
        user_token = resultBean.user_token
        if (loginNum == 0 || UIUtils.isEmpty(user_token)) {
            if (dialog != null)
                dialog!!.dismiss()
            UIUtils.showToastSafe("登录失败，请重试")
            return false
        }
        cookieNum = 0
        //开启cookie
        persistentCookieStore!!.setEnableSaveCookie(true)

        // The requests run synchronously on a background thread; the first empty URL or failed
        // response shows a toast, closes the dialog on the main thread and ends the thread without
        // saving anything.
        Thread(Runnable {
            if (resultBean.tb_url != null) {
                for (url in resultBean.tb_url!!) {
                    LogUtils.d("开始请求tb_url")
                    if (url.isNullOrEmpty()) {
                        UIUtils.showToastSafe("登录失败,请重试!")
                        UIUtils.runInMainThread(Runnable {
                            if (dialog != null) {
                                dialog!!.dismiss()
                            }
                        })
                        return@Runnable
                    } else {
                        val sync = asyncHttpClient!!.getSync(url)
                        LogUtils.d("请求tb_url=$url ,请求结果：" + sync?.isSuccessful)
                        if (sync != null && sync.isSuccessful) {
                            // Each response is closed once checked, since only the cookies it set
                            // are needed.
                            sync.close()
                        } else {
                            UIUtils.showToastSafe("登录失败,请重试!")
                            UIUtils.runInMainThread(Runnable {
                                if (dialog != null) {
                                    dialog!!.dismiss()
                                }
                            })
                            sync?.close()
                            return@Runnable
                        }
                    }
                }
            }


            // Reached only when every URL succeeded.
            successFinish()


        }).start()

        return true
    }

    /**
     * 存储信息
     *
     * @param tburl
     */
    fun parseUrlAyyay(tburl: JSONArray, new_shop: String?): Boolean {
        clearList()
        // For example, an empty array gives loginNum 0, which closes the dialog and returns false
        // without starting a thread.
        loginNum = tburl.length()
        if (loginNum == 0) {
            if (dialog != null) {
                dialog!!.dismiss()
            }
            UIUtils.showToastSafe("登录失败，请重试")
            return false
        }
        cookieNum = 0
        //开启cookie
        persistentCookieStore!!.setEnableSaveCookie(true)

        // Works like doAutoPhoneLogin: URLs are fetched in array order, and one failure ends the
        // thread before successFinish.
        Thread(Runnable {
            for (i in 0 until tburl.length()) {
                val url = tburl.optString(i)
                val sync = asyncHttpClient!!.getSync(url)
                if (sync != null && sync.isSuccessful) {
                    sync.close()
                } else {
                    UIUtils.showToastSafe("登录失败,请重试!")
                    UIUtils.runInMainThread(Runnable {
                        if (dialog != null) {
                            dialog!!.dismiss()
                        }
                    })
                    sync?.close()
                    return@Runnable
                }
            }
            // The optional new_shop URL is fetched last, and its JSON path
            // data.userinfo.user_token gives the token that saveUserMsg stores.
            if (!UIUtils.isEmpty(new_shop)) {
                val sync = asyncHttpClient!!.getSync(new_shop!!)
                if (sync != null && sync.isSuccessful) {
                    try {
                        // If the body cannot be parsed, the error is only printed and login
                        // continues with the token unchanged.
                        user_token = JSONObject(sync.body()?.string() ?: "").optJSONObject("data").optJSONObject("userinfo").optString("user_token")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                } else {
                    UIUtils.showToastSafe("登录失败,请重试!")
                    UIUtils.runInMainThread(Runnable {
                        if (dialog != null) {
                            dialog!!.dismiss()
                        }
                    })
                    sync?.close()
                    return@Runnable
                }
                sync.close()
            }

            // Runs on the worker thread, which is why successFinish moves its UI work onto the
            // main thread.
            successFinish()
        }).start()
        return true
    }

    private fun successFinish() {
        // Saved before the photo redirect is resolved, so the stored photo is later replaced by
        // the resolved URL.
        saveUserMsg()//保存用户信息

        // HttpUtils.get301Url is a network call, so it runs on its own thread and writes to the
        // preferences when done.
        Thread(Runnable {
            photo = HttpUtils.get301Url(photo)
            spf_m!!.edit().putString("photo", photo).apply()
        }).start()
        // Cookie copying, the init request and navigation all need the main thread.
        UIUtils.post {
            //制作Cookie
            makeCookie()

            // Saving is turned off right after makeCookie, so later responses do not change the
            // stored session cookies.
            persistentCookieStore!!.setEnableSaveCookie(false)
            var ac = UIUtils.getActivity()
            if (ac is BaseNoScrollActivity) {
                ac.loadhttp_get("猜你喜欢商品初始化", URLDataNew.CNXH_INIT, null, "cnxh_init")
            }
            // The 100 ms delay runs the event, the device data report, closing the dialog and
            // navigation after the init request has been sent.
            UIUtils.postDelayed(Runnable {
                // Subscribers get this LoginDao and can read its public fields such as
                // success_type and easypassword.
                EventBus.getDefault().post(this@LoginDao)
                //上传最后一个地址
                UIUtils.closeWindowKeyBoard()
                on2LastTime()
                dialog?.dismiss()
                cookieNum = 0

                goActivity()
            }, 100)
        }
    }

    private fun goActivity() {
        // For example, mobi_approve 0 with success_type 0 goes to PhoneAuthActivity with is_good
        // added; mobi_approve 1 with is_good 0 goes to LoginInitInfoActivity; both 1 goes to the
        // new-user page or goToWhere.
        if (success_type == 2) {
            BaiduActionHelp.register()
        }
        if (isCodeRegist) {
            // 手机号登录
            LoginInitInfoActivity.goHere(null, phone)
        } else if (isWXFrist) {
            // 微信绑定手机号
            PhoneAuthActivity.goHereWX(unionid!!)
        } else if (isQQFrist) {
            // QQ 第一次登录
            LoginInitInfoActivity.goHere()
        } else {
            // The extras of the login activity are passed on, so a "tag_login" set by the caller
            // still reaches goToWhere.
            var bundle: Bundle? = activity.intent.extras

            // 认证登录

            if (mobi_approve == 0 && success_type != 2) {// 手机号未认证 去认证实名
                if (bundle == null) {
                    bundle = Bundle()
                }
                bundle.putInt("is_good", is_good)
                PhoneAuthActivity.goHere(bundle)
            } else if (is_good == 0 && success_type != 2) { // 手机号已认证 但未初始化 去个人设置初始化
                if (bundle == null) {
                    bundle = Bundle()
                }
                if (isIndexNewUser) {
                    bundle.putBoolean("index_new_user", true)
                }
                LoginInitInfoActivity.goHere(bundle, phone)
            } else {
                if (isIndexNewUser) {
                    // 新人专享页
                    AppXrzxActivity.goHere()
                } else {
                    goToWhere(activity, bundle)
                }

            }
        }
        // Any other host is cast to BaseNoScrollActivity and finished, along with a LoginActivity
        // found by AppInstance, so the login screens close behind the next page.
        if (activity !is MainActivity) {
            val tempitem = AppInstance.getCurrentUpActivity(activity)
            if (tempitem != null) {
                if (tempitem != null && tempitem is LoginActivity) {
                    tempitem.finish()
                }
            }
            val baseActivity = activity as BaseNoScrollActivity
            // Set before finish so the activity keeps its pending HTTP requests when it is
            // destroyed.
            baseActivity.setNoDestoryHttp(true)
            activity.finish()//结束登录界面
        }
    }


    /**
     * The urlType string decides how a response is handled: "getSC" starts WeChat auth, and all
     * other types go to goToSuccess.
     */
    inner class MyAsyncHttpResponseHandler : AsyncHttpResponseHandler {
        private val url: String?

        constructor(url: String?) : super() {
            this.url = url
        }

        override fun onStart() {
            println("开始请求$url")
        }

        override fun onSuccess(call: Call?, responseBody: String?) {
            try {
                if (url == "getSC") {
                    // Stores the WeChat app id and secret from the server in default preferences,
                    // then starts the auth request with the id read from ConstantsUrl.WX_APP_ID.
                    val jsonObject = JSONObject(responseBody!!)
                    LogUtils.d("urldata=" + requestUrl + ";\nresult=" + jsonObject.toString(4))
                    val editor = PreferenceManager.getDefaultSharedPreferences(UIUtils.getContext()).edit()
                    editor.putString("WX_APP_ID", jsonObject.optJSONObject("data")?.optString("AppID"))
                    editor.putString("WX_SECRET", jsonObject.optJSONObject("data")?.optString("AppSecret"))
                    editor.commit()

                    if (mWeixinAPI == null) {
                        mWeixinAPI = WXAPIFactory.createWXAPI(activity, ConstantsUrl.WX_APP_ID, false)
                    }
                    // Without the WeChat app installed, a toast is shown and the method returns
                    // with the dialog still open.
                    if (!mWeixinAPI!!.isWXAppInstalled) {// 未安装微信应用
                        UIUtils.showToastSafe("请先安装微信应用")
                        return
                    }
                    mWeixinAPI!!.registerApp(ConstantsUrl.WX_APP_ID)
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "wechat_sdk_demo_test"
                    mWeixinAPI!!.sendReq(req)
                } else {
                    goToSuccess(url, responseBody, requestUrl)//成功
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A parse error is handed to onFailure, so "getSC" still tries WeChat auth with
                // the id it already has.
                onFailure(call, e)
            }

        }

        override fun onFailure(call: Call?, error: Exception?) {
            // If the app id request fails, WeChat auth still starts with the id already held in
            // ConstantsUrl.
            if (url == "getSC") {
                if (mWeixinAPI == null) {
                    mWeixinAPI = WXAPIFactory.createWXAPI(activity, ConstantsUrl.WX_APP_ID, false)
                }
                if (!mWeixinAPI!!.isWXAppInstalled) {// 未安装微信应用
                    UIUtils.showToastSafe("请先安装微信应用")
                    return
                }
                mWeixinAPI!!.registerApp(ConstantsUrl.WX_APP_ID)
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "login"
                mWeixinAPI!!.sendReq(req)
                return
            }
            // A failed login request closes the dialog and shows the network toast only for the
            // listed types, so "glid" failures stay silent.
            if (dialog != null) {
                dialog!!.dismiss()
            }
            if (url == "0" || url == "1" || url == "2" || url == ConstantsUrl.LOGIN || url == "code_login")
                UIUtils.showToastSafe("由于网络原因，操作失败，请重试")
            println("登录不成功:$url")
        }
    }

    /**
     * get方式获取服务器数据
     */
    fun getHttp(url: String, params: RequestParams?, urlType: String?) {
        // Built only for the log output; the request passes params separately.
        val geturl = "$url$params"
        println(geturl)
        asyncHttpClient!!.get(activity,
            url, params, MyAsyncHttpResponseHandler(urlType))
    }

    /**
     * post方式提交数据
     */
    fun postHttp(url: String, params: RequestParams, urlType: String?) {
        println(url.substringBefore("?"))
        asyncHttpClient!!.post(activity,
            url, params, MyAsyncHttpResponseHandler(urlType))
    }

    /**
     * 微信登录
     */
    fun on2WX() {
        // Only records the click; the WeChat request is sent after the "getSC" response.
        ZYTTongJiHelper.getDefault().track("registerCilck") { jsonObject -> jsonObject.put("register_type", "微信") }
        dialog?.show()
        //获取服务器保存的AppId
        getHttp(ConstantsUrl.WX_SC, null, "getSC")
    }

    /**
     * QQ登录
     */
    fun on2QQ() {
        ZYTTongJiHelper.getDefault().track("registerCilck") { jsonObject -> jsonObject.put("register_type", "QQ") }

        dialog?.show()
        // A new Tencent instance is made on every call, while the listener keeps the one it was
        // first built with and only has its type reset to 1.
        val mTencent = Tencent.createInstance(ConstantsUrl.QQLOGIN_APP_ID,
            UIUtils.getContext())
        if (::baseUiListener.isInitialized) {
            baseUiListener.setType(1)
        } else {
            baseUiListener = QQUiListener(dialog, activity, this, mTencent, 1)
        }
        mTencent.login(activity, "all", baseUiListener)
    }


    fun on2NomalLogin(formhash: String?, name: String?, pwd: String?) {
        // The activity must implement BaseNeedInterface, or this cast throws before any request is
        // sent.
        val locationlat = (activity as BaseNeedInterface).locationLat
        val locationlng = (activity as BaseNeedInterface).locationLng
        val params = RequestParams()
        params.put("username", name)
        params.put("password", pwd)
        params.put("latitude", locationlat)
        params.put("longitude", locationlng)
        params.put("formhash", formhash)
        params.put("devid", DeviceUtil.getUniquePsuedoID())
        // Tells the server that the password is already MD5-hashed by the caller.
        params.put("is_md5", "1")
        params.put("scpre", ZYTTongJiHelper.getDefault().upParamsStr)
        params.put("mod", "logging")
        params.put("action", "login")
        dialog?.show()
        postHttp(ConstantsUrl.LOGIN, params, ConstantsUrl.LOGIN)
    }

    fun on2YzmLogin(formhash: String?, phone: String?, yzm: String?) {
        val locationlat = (activity as BaseNeedInterface).locationLat
        val locationlng = (activity as BaseNeedInterface).locationLng

        val params = RequestParams()
        // Stored so that goActivity can pass the number to LoginInitInfoActivity after a code
        // login.
        this.phone = phone
        params.put("mobile", phone)
        params.put("code", yzm)
        params.put("latitude", locationlat)
        params.put("longitude", locationlng)
        params.put("mod", "register_mobile")
        params.put("shebei", "1")//设备内容（1 安卓 2 IOS）
        params.put("v", ConstantsUrl.V)
        params.put("scpre", ZYTTongJiHelper.getDefault().upParamsStr)

        dialog?.show()
        postHttp(ConstantsUrl.LOGIN_YZM, params, "code_login")
    }

    fun reCreateCookie() {
        // Sends the device data again only if a user name was saved, meaning a login finished
        // after the last clearAll.
        if (spf_m!!.getString("uname", "") != "") {
            on2LastTime()
            dialog?.dismiss()
        }
    }

    /**
     * 制作Cookie
     */
    private fun makeCookie() {
        // The first domain is the fallback when a stored cookie has no domain.
        val url = AppHttpHelper.getDomains()[0]

        // Both the device cookie and the easypassword cookie are added for every domain, so each
        // host in getDomains() gets the same pair.
        for (i in 0 until AppHttpHelper.getDomains().size) {
            //创建一个设备标识符的cookie
            val secret = MD5.md5(DeviceUtil.getUniquePsuedoID())
            val sec = secret.substring(0, 16)
            val cookie = NewBasicClientCookie("devid_forsh", sec)
            cookie.setDomain(AppHttpHelper.getDomains()[i])
            persistentCookieStore!!.addCookie(cookie, false)

            //创建最新的备份Cookie
            if (easypassword != null) {

                val backup_cookie = NewBasicClientCookie("easypassword", easypassword!!)
                backup_cookie.setDomain(AppHttpHelper.getDomains()[i])
                val startMS = System.currentTimeMillis()
                // 365 × 24 × 3,600,000 ms is 31,536,000,000 ms, so the cookie lasts one year from
                // now; the toLong keeps the product in Long.
                backup_cookie.expiryDate = Date(startMS + 365 * 24 * 3600000.toLong())//有效期
                persistentCookieStore!!.addCookie(backup_cookie, false)
            }
        }
        // Every stored cookie, the sync-URL session cookies included, is copied into the WebView
        // cookie manager.
        val cookies = persistentCookieStore!!.cookies
        //通过使用CookieManager将Cookie同步到本地的webView中
        if (!cookies.isEmpty()) {
            for (i in cookies.indices) {
                LogUtils.d("Cookie=" + cookies[i].name)
                val cookieDomain = cookies[i].domain ?: url
                // The leading dot is removed only from the URL argument while the Domain attribute
                // keeps it, so the cookie also covers subdomains; flush writes each one to
                // storage.
                cookieManager!!.setCookie(cookieDomain?.removePrefix("."), cookies[i].name + "=" + cookies[i].value + "; Domain=" + cookieDomain + "; Path=" + cookies[i].path)
                cookieManager!!.flush()
            }
        }

    }


    /**
     * Sends three requests, all of type "glid", so their answers only close the dialog: the old
     * device upload, the new device and location upload, and the last-visit call with the push
     * setting.
     */
    fun on2LastTime() {
        //上传清楚数据域所需的PushId
        val umDeviceToken = MainActivity.getUm_deviceToken()
        val scpre = ZYTTongJiHelper.getDefault().upParamsStr

        /**
         * 老版更新接口
         */
        val params = RequestParams()
        params.put("scpre", scpre)
        // The channel id is added only when it is not empty, while the push token is always sent.
        if (!UIUtils.isEmpty(MainActivity.getChannelId())) {
            params.put("sn", MainActivity.getChannelId())
        }
        params.put("sn_number", umDeviceToken)
        params.put("status", "1")
        postHttp(URLData.GL_ID, params, "glid")

        /**
         * 新版更新接口
         */
        val params2 = RequestParams()
        params2.put("scpre", scpre)
        params2.put("device", "Android")
        params2.put("version", PackageUtils.getVersionName2Code().toString() + "")
        if (!UIUtils.isEmpty(MainActivity.getChannelId())) {
            params2.put("deviceid", MainActivity.getChannelId())
        }
        params2.put("um_deviceid", umDeviceToken)
        val lat = (activity as BaseNeedInterface).locationLat
        val lon = (activity as BaseNeedInterface).locationLng
        params2.put("latitude", lat)
        params2.put("longitude", lon)
        getHttp(ConstantsUrl.url_last_data, params2, "glid")


        /***
         * 升级最后一个地址
         */
        val lastUrl = URLDataNew.APP_LAST_VISIT
        val params3 = RequestParams()
        params3.put("scpre", scpre)
        // The push setting is sent as 1 or 0.
        params3.put("is_open", if (isEnablePush()) 1 else 0)
        getHttp(lastUrl, params3, "glid")

    }


    /**
     * The host activity must forward its result here so the QQ SDK can complete login; it does
     * nothing before on2QQ has run.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (::baseUiListener.isInitialized) {
            baseUiListener.onMyActivityResult(requestCode, resultCode, data)
        }

    }


    companion object {
        /**
         * Bundle key checked by goToWhere and written by goActivity when sending a new user to
         * LoginInitInfoActivity.
         */
        const val KEY_INDEX_NEW_USER = "index_new_user"
        const val REQUEST_PHONE_LOGIN = 777

        /**
         * 自动登陆去指定位置
         *
         * @param activity
         * @param bundle
         */
        fun goToWhere(activity: Activity, bundle: Bundle?) {
            // Order matters: the new-user flag wins over tag_login, and with neither the user goes
            // to the person tab of MainActivity.
            var tag_login = ""
            if (bundle != null) {
                tag_login = bundle.getString("tag_login", "")
            }
            if (bundle != null && bundle.getBoolean(KEY_INDEX_NEW_USER, false)) {
                // 新人专享
                AppXrzxActivity.goHere()
            } else if (tag_login == "go") {
                // With "go", a pending callback runs once and a pending target activity opens
                // once, each cleared after use; if both are null nothing opens.
                if (MainActivity.backCallBack != null) {
                    MainActivity.backCallBack!!.onCallBack(null)
                    MainActivity.backCallBack = null
                }
                if (MainActivity.backClazz != null) {
                    UIUtils.startActivity(MainActivity.backClazz, bundle)
                    MainActivity.backClazz = null
                }
            } else {
                MainActivity.goHere(activity, false, MainActivity.getINDEX_PERSON())
            }
        }
    }


}
