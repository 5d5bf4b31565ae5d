/*
 * Runs a store management home screen with three embedded holder views and a WeChat binding check.
 * On init it requests the binding state ("is_bd") and the store figures ("jryj"). Every request
 * passes this activity as its callback, so replies come back through on2Success or is0tiao and are
 * routed by their tag string. If the account is not bound, a prompt starts a WeChat SendAuth
 * request, and binding finishes in onWXBangDing when a WXBangDingSuccess event arrives. The fields
 * is_wx, params_wx and currentTag carry state between these callbacks and the shared message
 * dialog.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.bean.BaseIndexBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.DisMissDialogBean
import com.landario.zhuyitong.base.eventbean.WXBangDingSuccess
import com.landario.zhuyitong.base.eventbean.ZYSCFxscChangeImg
import com.landario.zhuyitong.base.holder.BaseWebHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.NoDialogSubmitInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.person.PhoneAuthActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.bean.ZYSCFxscStoreTjInfo
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCFxscStoreDbHolder
import com.landario.zhuyitong.zysc.holder.ZYSCFxscStoreJryjHolder
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONObject

/**
 * Implements the HTTP callback and both dialog-button interfaces, so getHttp/postHttp calls and
 * messsDialog all report back to this instance.
 */
class ZYSCFxscStoreActivity : BaseActivity(), AsyncHttpInterface, OkDialogSubmitInterface,
    NoDialogSubmitInterface {
    private var jryjHolder: ZYSCFxscStoreJryjHolder? = null
    private var jyqsHolder: BaseWebHolder? = null
    override var pageChineseName: String = "猪易商城分销云店管理首页"
    override var pageAppId: String = "zhueshop"

    //近30天 经营趋势 url
    val url_jyqs = URLData.BASE_URL + "mobile/drp_users.php?day=30"

    /**
     * Handed in this order to storeDbHolder.setData, one entry per icon and label.
     */
    val dbList = arrayListOf<BaseIndexBean>().apply {
        add(BaseIndexBean(R.drawable.fxsc_dpzx, "店铺装修"))
        add(BaseIndexBean(R.drawable.fxsc_spgl, "商品管理"))
        add(BaseIndexBean(R.drawable.fxsc_ddlb, "订单列表"))
        add(BaseIndexBean(R.drawable.fxsc_wdzd, "我的账单"))
    }

    private var storeDbHolder: ZYSCFxscStoreDbHolder? = null

    override fun isNullToDo(url: String?) {
        super.isNullToDo(url)
    }

    override fun onFileErrToDo(url: String?, errMsg: Exception?) {
        super.onFileErrToDo(url, errMsg)
    }

    /**
     * The event-bus registration here lets the onEvent methods receive events, and onDestroy
     * undoes it. The holders are attached after setContentView because they look up their
     * FrameLayout containers in that layout.
     */
    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_fxsc_store)
        findViewById<LinearLayout>(R.id.ll_title).setOnClickListener {
            ZYSCFxscStoreMakeActivity.goHere()
        }
        initJryjHolder()
        initJyqsHolder()
        initStoreDbHolder()
    }

    fun getBdState() {
        // Sends no params and uses the tag "is_bd", which selects the matching branch in
        // on2Success.
        getHttp(ConstantsUrl.WX_QQ_BD_STATE, null, "is_bd", this)
    }

    override fun new_init(baseBundle: Bundle?) {
        // One loading dialog covers both requests, and whichever callback runs first (success,
        // failure or finish) dismisses it.
        dialog?.show()
        getBdState()
        getHttp(URLData.FXSC_STORE_TJ, null, "jryj", this)
    }

    private fun initStoreDbHolder() {
        storeDbHolder = ZYSCFxscStoreDbHolder(this)
        findViewById<FrameLayout>(R.id.fl_db).addView(storeDbHolder?.rootView)
        storeDbHolder?.setData(dbList)
    }

    private fun initJryjHolder() {
        jryjHolder = ZYSCFxscStoreJryjHolder(this)
        findViewById<FrameLayout>(R.id.fl_jryj).addView(jryjHolder?.rootView)
    }

    private fun initJyqsHolder() {
        jyqsHolder = BaseWebHolder(this, false)
        // Index 0 puts the web view beneath any children the layout already declares in fl_jyqs.
        findViewById<FrameLayout>(R.id.fl_jyqs)
            .addView(jyqsHolder?.rootView, 0)

        // Loads the 30-day page given by the day=30 query in url_jyqs.
        jyqsHolder?.setData(url_jyqs)
    }

    /**
     * The url argument is the tag string given to getHttp/postHttp, not the request address.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        dialog?.dismiss()
        when (url) {
            "jryj" -> {
                // Only the "data" object of the reply is mapped onto ZYSCFxscStoreTjInfo, which
                // supplies the logo, the name and the holder's figures.
                val info = BaseParse.parse(
                    jsonObject.optJSONObject("data")?.toString(),
                    ZYSCFxscStoreTjInfo::class.java
                )
                Glide.with(this)
                    .load(info.store_logo)
                    .apply(MyGlideOption.OPTION_USER_CIRCLE)
                    .into(findViewById<ImageView>(R.id.iv_photo))
                findViewById<TextView>(R.id.tv_store_name).text = info.srore_name
                jryjHolder?.setData(info)
            }

            "is_bd" -> {
                // If "data" is absent the elvis gives -1, but if only "is_wx" is missing optInt
                // returns 0. So a reply {"data":{}} is treated as unbound and can start WeChat
                // auth.
                is_wx = jsonObject.optJSONObject("data")?.optInt("is_wx") ?: -1
                // Any value other than 1 shows the prompt, but its submit action only does
                // something when is_wx is 0. For -1 the button does nothing here.
                if (is_wx != 1) {
                    wxBdTs = MyZYT.showTSTC(this, "您必须绑定微信才能使用猪易云店功能，否则我们无法给您发放收益，立即去绑定！")
                        .setOnDialogSubmit {
                            if (is_wx == 0) {
                                // The WeChat API object is created once and reused on later
                                // submits.
                                if (mWeixinAPI == null) {
                                    mWeixinAPI = WXAPIFactory.createWXAPI(
                                        this, ConstantsUrl.WX_APP_ID, false
                                    )
                                }
                                val api = mWeixinAPI!!
                                // Returns before the loading dialog is shown, so a missing WeChat
                                // app leaves only the toast.
                                if (!api.isWXAppInstalled) {
                                    UIUtils.showToastSafe("请先安装微信应用")
                                    return@setOnDialogSubmit
                                }
                                // The loading dialog stays up until the binding request sent from
                                // onWXBangDing completes.
                                dialog?.show()
                                api.registerApp(ConstantsUrl.WX_APP_ID)
                                val req = SendAuth.Req()
                                req.scope = "snsapi_userinfo"
                                req.state = "绑定"
                                // 调用api接口，发送数据到微信
                                api.sendReq(req)
                            }
                        }

                    // The back key is consumed on both down and up, but acts only on up. One press
                    // therefore closes the prompt and leaves the screen once.
                    wxBdTs?.ad?.setOnKeyListener { _, keyCode, event ->
                        var result = false
                        when (keyCode) {
                            KeyEvent.KEYCODE_BACK -> {
                                if (event.action == KeyEvent.ACTION_UP) {
                                    wxBdTs?.dismiss()
                                    this.onBackPressed()
                                }
                                result = true
                            }
                        }

                        result
                    }
                }
            }

            "wx_change_bd" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                // Marks the account as bound after a successful change-binding call, the same as
                // the plain binding reply below.
                is_wx = 1
            }

            "wx_bd" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                is_wx = 1
            }

            else -> {}
        }
    }

    /**
     * Returns true when it has handled the reply itself. Only the "wx_bd" tag with data.status 2
     * or 3 is handled here, and everything else goes to super.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<out Any>?): Boolean {
        dialog?.dismiss()
        when (url) {
            "wx_bd" -> {
                val status = jsonObject.optJSONObject("data")?.optInt("status")
                when (status) {
                    2 -> {
                        //去改绑微信
                        currentTag = WX_CHANGE_BD_TAG
                        // Both status branches reuse one lazily built dialog, so only the text and
                        // currentTag differ between them.
                        if (messsDialog == null) {
                            messsDialog = BaseMessageDialog(this)
                                .setOnDialogSubmit(this)
                                .setShowIcon().setBackground()
                                .setOnNOCDialogSubmit(this)
                            messsDialog?.dismiss()
                        }
                        // The server's message goes into the description, and the main message is
                        // cleared.
                        messsDialog?.setMessage("")?.setShowDsc(jsonObject.optString("message"))
                            ?.setSubmitText()
                        messsDialog?.show()
                        return true
                    }

                    3 -> {
                        //未认证手机号
                        currentTag = PHONE_TAG
                        if (messsDialog == null) {
                            messsDialog = BaseMessageDialog(this)
                                .setOnDialogSubmit(this)
                                .setShowIcon().setBackground()
                                .setOnNOCDialogSubmit(this)
                            messsDialog?.dismiss()
                        }
                        messsDialog?.setMessage("")?.setShowDsc(jsonObject.optString("message"))
                            ?.setSubmitText("去认证")
                        messsDialog?.show()
                        return true
                    }

                    else -> {

                    }
                }
            }
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    /**
     * Stays null until the first binding prompt is submitted with is_wx equal to 0.
     */
    private var mWeixinAPI: IWXAPI? = null
    private var wxBdTs: BaseMessageDialog? = null
    /**
     * -1 until the "is_bd" reply arrives, then 1 once a binding reply succeeds.
     */
    private var is_wx = -1
    private var messsDialog: BaseMessageDialog? = null
    private val WX_CHANGE_BD_TAG = 3//再次弹窗绑定微信
    private val PHONE_TAG = 5//去认证手机号
    /**
     * Stays 0 until is0tiao sets it. While it is 0, neither dialog button does anything.
     */
    private var currentTag = 0//当前正在使用的功能

    /**
     * Ignores tag and dispatches on currentTag instead.
     */
    override fun okDialogSubmit(tag: String?) {
        when (currentTag) {
            WX_CHANGE_BD_TAG -> {
                // Resends the params_wx built by the last onWXBangDing call, with a GET instead of
                // the POST used for the first binding attempt.
                getHttp(ConstantsUrl.WX_CHANGE_BD, params_wx, "wx_change_bd", this)
            }

            PHONE_TAG -> {
                PhoneAuthActivity.goHere()
            }
        }
    }

    /**
     * For both dialog purposes, declining leaves the screen.
     */
    override fun noDialogSubmit() {
        when (currentTag) {
            WX_CHANGE_BD_TAG -> {
                this@ZYSCFxscStoreActivity.onBackPressed()
            }

            PHONE_TAG -> {
                this@ZYSCFxscStoreActivity.onBackPressed()
            }
        }
    }

    /**
     * Reloads the header logo when another screen reports a changed store image, using the same
     * circular option as the initial load.
     */
    fun onEvent(bean: ZYSCFxscChangeImg) {
        Glide.with(this)
            .load(bean.store_logo)
            .apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(findViewById<ImageView>(R.id.iv_photo))
    }

    /**
     * The event closes this screen.
     */
    fun onEvent(b: DisMissDialogBean) {
        this.onBackPressed()
    }

    override fun on2Start(url: String) {
    }

    fun onEvent(success: WXBangDingSuccess) {
        onWXBangDing(success)
    }

    fun onWXBangDing(success: WXBangDingSuccess) {
        val bean = success.bean
        // The params are kept in params_wx so a later change-binding request can reuse them.
        // locationLat and locationLng come from the base class.
        params_wx = RequestParams().apply {
            put("openid", bean.openid)
            put("unionid", bean.unionid)
            put("nickname", bean.nickname)
            put("sex", bean.sex)
            put("lat", locationLat)
            put("lng", locationLng)
        }
        // A status 2 or 3 reply is handled by is0tiao, and success sets is_wx to 1 in on2Success.
        postHttp(ConstantsUrl.WX_BD, params_wx, "wx_bd", this)
    }

    private var params_wx: RequestParams? = null

    override fun on2Failure(url: String) {
        // Any failed request, whatever its tag, shows the same generic error.
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    companion object {
        /**
         * Puts is_init into the launch bundle, and new_init receives that bundle as baseBundle.
         */
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCFxscStoreActivity::class.java, bundle)
        }
    }

    override fun onResume() {
        // The web holder is resumed before super and paused before super below, so it follows the
        // activity's lifecycle.
        jyqsHolder?.onResume()
        super.onResume()
    }

    override fun onPause() {
        jyqsHolder?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Unregisters from events before the web holder is destroyed, so no event handler runs
        // against a torn-down screen.
        UIUtils.unregister(this)
        jyqsHolder?.onDestroy()
        super.onDestroy()
    }
}
