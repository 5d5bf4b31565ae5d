/*
 * Turns WeChat SDK callbacks into actions, mainly converting a SendAuth login result into an app
 * login. onCreate and onNewIntent pass each intent to the shared IWXAPI, which calls back onResp
 * for share and auth results and onReq for messages opened from WeChat. For auth, the code is
 * exchanged for an access token and then for the user profile, through two chained loadhttp_get
 * calls whose tag strings is0tiao matches. The profile is then either posted on the EventBus for
 * account binding or sent, with location and stats parameters, through the loginDao of the topmost
 * LoginInterface activity. The state field carries the auth state from onResp into is0tiao.
 */
package com.landario.zhuyitong.wxapi

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.WXUserBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.DisMissDialogBean
import com.landario.zhuyitong.base.eventbean.WXBangDingSuccess
import com.landario.zhuyitong.base.holder.WXLoginBean
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.LoginInterface
import com.landario.zhuyitong.receiver.MyUNPushOnClickHandler
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.rong.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 作用：微信登录
 */
class WXEntryActivity : BaseNoScrollActivity(), IWXAPIEventHandler, AsyncHttpInterface {

    /**
     * Taken from AppInstance rather than created here, so this is the app-wide instance; while it
     * is null, incoming intents are not handled at all.
     */
    private var api: IWXAPI? = null
    /**
     * Copied from the SendAuth response; in is0tiao the value "绑定" selects the binding path
     * instead of login.
     */
    private var state: String? = null
    private var url_code: String? = null
    private var preferences: SharedPreferences? = null
    var url_userinfo: String? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate<-----------------------------")
        api = AppInstance.getInstance().api
        if (api != null) {
            // handleIntent calls back onReq or onResp on this activity when the intent carries SDK
            // data.
            api!!.handleIntent(intent, this)
        }
        Log.i(TAG, "onCreate----------------------------->")
        // is0tiao reads this with !!, so it must be assigned before a user-info response is
        // handled.
        preferences = PreferenceManager.getDefaultSharedPreferences(UIUtils.getContext())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return this newest one.
        setIntent(intent)
        if (api != null) api!!.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        Log.i(TAG, "onReq<------------------------------")
        // Only requests of the show-message type are acted on; other request types get no action.
        if (baseReq.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            val showReq = baseReq as ShowMessageFromWX.Req
            val msg = showReq.message
            val extraStr = msg.messageExt
            try {
                // messageExt is parsed as JSON and only its nested "extra" object is handed on; a
                // missing key gives null and nothing is called, while malformed JSON is swallowed
                // by the catch.
                val extra = JSONObject(extraStr).optJSONObject("extra")
                extra?.let {
                    MyUNPushOnClickHandler.umTiao(it)
                }

            } catch (e: JSONException) {
            }

            // Runs whether or not parsing succeeded, so this request always closes the activity.
            finish()
        }


    }

    override fun onResp(baseResp: BaseResp) {
        //分享结果的回调
        if (baseResp is SendMessageToWX.Resp) {
            finish()
        } else {
            // Responses other than share or auth results just close the activity.
            if (baseResp !is SendAuth.Resp) {
                finish()
                return
            }
            state = baseResp.state
            val code = baseResp.code
            // A null code means no authorization code was returned; a DisMissDialogBean with 0 is
            // posted on the EventBus before closing, and no request is made.
            if (code == null) {
                val dismissDialogBean = DisMissDialogBean(0)
                EventBus.getDefault().post(dismissDialogBean)

                finish()
                return
            }

            url_code = getTokenRequest(code)
            println("code:$code" + "state:" + state)

            // The tag "get_token" is the string is0tiao matches to start the second request.
            loadhttp_get(this, "获取微信登录Token凭证", url_code, null, "get_token", null, null, false, this)

        }

    }


    /**
     * Copies each string in order into a JSON array, so an empty list gives "[]".
     */
    private fun changeArrayDateToJson(datas: List<String>): JSONArray {
        val jsonArray = JSONArray()
        for (i in datas.indices) {
            jsonArray.put(datas[i])
        }
        return jsonArray
    }


    /**
     * Runs the second and third steps of login: the "get_token" response yields the user-info URL
     * and a request tagged "get_user_info", and that second response is either posted for binding
     * or turned into login parameters. Other tags fall through, and the method returns true on
     * every path.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {

        if (url == "get_token") {

            // The parse result is asserted non-null, and getUserInfo then asserts that
            // access_token and openid are present.
            val wxLoginBean = BaseParse.parse(jsonObject.toString(), WXLoginBean::class.java)!!
            val url_userinfo = getUserInfo(wxLoginBean.access_token, wxLoginBean.openid)
            this.url_userinfo = url_userinfo
            loadhttp_get(this, "获取微信个人信息", url_userinfo, null, "get_user_info", null, null, false, this)

        } else if (url == "get_user_info") {
            val userInfo = BaseParse.parse(jsonObject.toString(), WXUserBean::class.java)!!
            if (state == "绑定") {//是绑定操作 回传给个人中心
                // Cleared so that a later auth handled by this same instance is not treated as
                // binding.
                state = null
                EventBus.getDefault().post(WXBangDingSuccess(userInfo))
                finish()
                return true
            }
            var loginDao: LoginDao? = null
            val params = RequestParams()
            params.put("mod", "wx_login")
            params.put("op", "callback")
            params.put("openid", userInfo.openid)
            params.put("nickname", userInfo.nickname)
            params.put("sex", "" + userInfo.sex)
            params.put("province", userInfo.province)
            params.put("city", userInfo.city)
            params.put("country", userInfo.country)
            params.put("headimgurl", userInfo.headimgurl)
            // The privilege list is sent as JSON text; for example, the list A, B becomes
            // ["A","B"].
            params.put("privilege", changeArrayDateToJson(userInfo.privilege).toString())
            val unionid = userInfo.unionid
            params.put("unionid", unionid)

            params.put("v", "" + PackageUtils.getVersionName2Code())//版本号
            // If no location has been stored, both lat and lng are sent as empty strings.
            params.put("lat", preferences!!.getString("locationLat", ""))//维度
            params.put("lng", preferences!!.getString("locationLng", ""))//经度
            params.put("scpre", ZYTTongJiHelper.getDefault().upParamsStr)//统计

            println(ConstantsUrl.WXLOGIN + params)
            val activityStack = AppInstance.getActivities()
            // 从栈顶开始查找登录页
            for (i in activityStack.indices.reversed()) {
                val activity = activityStack[i]
                if (activity is LoginInterface) {
                    loginDao = activity.loginDao

                    break
                }
            }

            // If no LoginInterface activity is on the stack, no login request is sent and the
            // activity simply finishes.
            if (loginDao != null) {
                // The unionid is set on the dao before the request is posted.
                loginDao.setUnionid(unionid)
                loginDao.postHttp(ConstantsUrl.WXLOGIN, params, "wx_login")//微信登录成功接口
            }

            finish()

        }

        return true
    }

    /**
     * These callbacks are left empty; the flow continues only through is0tiao.
     */
    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {

    }

    override fun on2Failure(url: String) {

    }

    companion object {

        private val TAG = "WXEntryActivity"
        var mResp: BaseResp? = null
        var hasNewAuth: Boolean = false
        /**
         * 获取openid accessToken值用于后期操作
         * 此链接为微信官方链接
         */
        private val GET_REQUEST_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code"

        /**
         * 用 access_token 获取用户信息
         */
        private val GET_USER_INFO = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID"

        /**
         * 刷新token方法
         */
        private val GET_REFRESH_TOKEN = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=APPID&grant_type=refresh_token&refresh_token=REFRESH_TOKEN"

        /**
         * Fills the placeholders in this order: APPID, SECRET, then CODE. String.replace changes
         * every occurrence, and a null code throws at the !! assertion.
         */
        fun getTokenRequest(code: String?): String {

            var url = GET_REQUEST_ACCESS_TOKEN.replace("APPID", ConstantsUrl.WX_APP_ID)
            url = url.replace("SECRET", ConstantsUrl.WX_SECRET)
            url = url.replace("CODE", code!!)
            return url
        }

        /**
         * Substitutes the token and openid into the user-info URL; either argument being null
         * throws at !!.
         */
        fun getUserInfo(access_token: String?, openid: String?): String {

            var url = GET_USER_INFO.replace("ACCESS_TOKEN", access_token!!)
            url = url.replace("OPENID", openid!!)
            return url
        }

        /**
         * Substitutes the refresh token and the app id into the refresh URL; a null refresh_token
         * throws at !!.
         */
        fun getRefreshToken(refresh_token: String?): String {

            var url = GET_REFRESH_TOKEN.replace("REFRESH_TOKEN", refresh_token!!)
            url = url.replace("APPID", ConstantsUrl.WX_APP_ID)
            return url
        }

        /**
         * 跳转微信小程序
         * @param miniId  小程序ID
         * @param path   小程序页面路径
         */
        fun lauchWxMini(miniId: String?, path: String?) {
            // Returns without sending anything when UIUtils.isEmptyAnd0 reports either argument.
            if (UIUtils.isEmptyAnd0(miniId) || UIUtils.isEmptyAnd0(path)) return
            val req = WXLaunchMiniProgram.Req()
            req.userName = miniId// 填小程序原始id
            req.path = path//拉起小程序页面的可带参路径，不填默认拉起小程序首页
            // The release build of the mini program is always requested.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
            AppInstance.getInstance().api.sendReq(req)
        }

        /**
         * 微信客服
         */
        fun lauchWxKf(url: String, qyId: String, appId: String = ConstantsUrl.WX_APP_ID) {
            // Creates a fresh IWXAPI for the given appId instead of using the shared instance, so
            // a different app id can be passed.
            val api = WXAPIFactory.createWXAPI(UIUtils.getContext(), appId)
            val wxSdkVersion = api.wxAppSupportAPI
            // The WeChat-supported API level is compared with a fixed minimum; below that minimum,
            // only a toast is shown and no request is sent.
            if (wxSdkVersion >= 0x2800073A) {
                val req = WXOpenCustomerServiceChat.Req()
                req.corpId = qyId //企业ID
                req.url = url //客服URL
                api.sendReq(req)
            } else { // 提示未安装微信或微信版本太低
                UIUtils.showToastSafe("当前微信版本不支持客服会话,请升级微信版本")
            }
        }
    }

}
