/*
 * Builds the header of a commission bill screen: a member greeting, the current period's
 * commission figures and the account's WeChat binding state, plus the flow that binds WeChat to
 * the account. initView inflates the layout, wires the clicks, creates the confirmation dialog and
 * asks the server for the binding state. Replies are routed by the tag string passed to getHttp or
 * postHttp. Tapping the state text while unbound starts a WeChat auth request, and onWXBangDing
 * takes the auth result, stores it in params_wx and posts the bind request. When is0tiao turns a
 * bind reply into a dialog, okDialogSubmit reads currentTag to either resend params_wx for a
 * change-binding or open phone authentication.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.WXBangDingSuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.person.PhoneAuthActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.ZYSCFxscZdDetailActivity
import com.landario.zhuyitong.zysc.bean.ZYSCFxscYgMyzdBean
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONObject

class ZYSCFxscMyzdHeaderHolder(fragment: BaseFragment) : BaseHolder<ZYSCFxscYgMyzdBean>(fragment), AsyncHttpInterface, OkDialogSubmitInterface {


    /**
     * The binding state request is sent last, so the state text is set later in on2Success under
     * the "is_bd" tag.
     */
    override fun initView(frameLayout: FrameLayout?): View {
        val destView = UIUtils.inflate(R.layout.holder_zysc_fxsc_myzd_header, activity)

        val tv_dy_ygsr_money: TextView = destView.findViewById(R.id.tv_dy_ygsr_money)
        MyZYT.setShopFonntsNum(tv_dy_ygsr_money)

        val tv_head_name: TextView = destView.findViewById(R.id.tv_head_name)
        tv_head_name.text = "您好会员：${(activity as BaseNeedInterface).userName}"

        val rl_dy: RelativeLayout = destView.findViewById(R.id.rl_dy)
        // Does nothing until data has been set; both period times are asserted non-null, so a bill
        // without them throws here.
        rl_dy.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            data?.let { mdata ->
                ZYSCFxscZdDetailActivity.goHere(mdata.received_start_time!!, mdata.received_end_time!!)
            }
        }

        val tv_wx_state: TextView = destView.findViewById(R.id.tv_wx_state)
        tv_wx_state.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Acts only when is_wx is 0; a bound account (1) or a state never loaded (-1) ignores
            // the tap.
            if(is_wx == 0) {
                // Created on the first tap only and reused after that.
                if (mWeixinAPI == null) {
                    mWeixinAPI = WXAPIFactory.createWXAPI(
                        activity,
                        ConstantsUrl.WX_APP_ID,
                        false
                    )
                }
                if (mWeixinAPI!!.isWXAppInstalled) {
                    // This progress dialog is dismissed by the reply handlers on2Success,
                    // on2Failure and is0tiao.
                    dialog?.show()
                    mWeixinAPI!!.registerApp(
                        ConstantsUrl.WX_APP_ID
                    )
                    val req =
                        SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "绑定"
                    mWeixinAPI!!.sendReq(req)
                } else {
                    UIUtils.showToastSafe("请先安装微信应用")
                }
            }
        }

        // Built once per view with this holder as the submit callback, then hidden until is0tiao
        // fills in its text and shows it.
        messsDialog = BaseMessageDialog(activity)
            .setOnDialogSubmit(this)
            .setShowIcon()
            .setBackground()
        messsDialog?.dismiss()
        getBdState()
        return destView
    }

    fun getBdState() {
        getHttp(ConstantsUrl.WX_QQ_BD_STATE, null, "is_bd", this)
    }

    /**
     * Fills the texts from data. For example, order_number "12" shows as "12笔 >", and the date
     * text joins the start and end times with 至.
     */
    override fun refreshView() {
        rootView?.findViewById<TextView>(R.id.tv_dy_title)?.text = data.time.toString()
        rootView?.findViewById<TextView>(R.id.tv_dy_date)?.text = data.received_start_time + "至" + data.received_end_time
        rootView?.findViewById<TextView>(R.id.tv_totle_money)?.text = "累计收到佣金：${UIUtils.formatPriceWithFh(data.heji_money)}"
        rootView?.findViewById<TextView>(R.id.tv_dy_ygsr_money)?.text = UIUtils.formatPriceMoney(data.commission_money,14)
        rootView?.findViewById<TextView>(R.id.tv_dy_num)?.text = data.order_number + "笔 >"
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    /**
     * A missing "data" object on "is_bd" leaves is_wx at -1, which shows 未绑定微信 and makes taps on
     * the state text do nothing. Both bind tags mark the account as bound without reading the
     * reply's data.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        dialog?.dismiss()
        when (url) {
            "is_bd" -> {
                is_wx = jsonObject.optJSONObject("data")?.optInt("is_wx") ?: -1
                rootView?.findViewById<TextView>(R.id.tv_wx_state)?.text = if (is_wx == 1) "已绑定微信" else "未绑定微信"
            }
            "wx_bd" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                is_wx = 1
                rootView?.findViewById<TextView>(R.id.tv_wx_state)?.text = if (is_wx == 1) "已绑定微信" else "未绑定微信"
            }
            "wx_change_bd" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                is_wx = 1
                rootView?.findViewById<TextView>(R.id.tv_wx_state)?.text = if (is_wx == 1) "已绑定微信" else "未绑定微信"
            }
        }
    }


    private var mWeixinAPI: IWXAPI? = null

    /**
     * These are the values currentTag can take. Its initial value of 0 matches neither tag, so a
     * submit before any dialog does nothing.
     */
    private val WX_CHANGE_BD_TAG = 3 //换绑
    private val PHONE_TAG = 5 //需要实名认证
    private var currentTag = 0
    private var messsDialog: BaseMessageDialog? = null
    private var is_wx = -1 //1已绑定微信

    /**
     * Returns true only for a "wx_bd" reply whose data.status is 2 or 3, after setting currentTag
     * and showing the dialog with the server's message. Every other case returns false.
     */
    override fun is0tiao(
        jsonObject: JSONObject,
        url: String,
        obj_arr: Array<out Any>?
    ): Boolean {
        dialog?.dismiss()
        when (url) {
            "wx_bd" -> {
                // Null when "data" is absent, which matches neither branch and returns false.
                val status = jsonObject.optJSONObject("data")?.optInt("status")
                if (status == 2) {
                    currentTag = WX_CHANGE_BD_TAG
                    messsDialog?.setMessage("")?.setShowDsc(jsonObject.optString("message"))?.setSubmitText()
                    messsDialog?.show()
                    return true
                } else if(status == 3){
                    currentTag = PHONE_TAG
                    messsDialog?.setMessage("")?.setShowDsc(jsonObject.optString("message"))?.setSubmitText("去认证")
                    messsDialog?.show()
                    return true
                }
                return false

            }
            "wx_change_bd", "is_bd" -> return false
        }
        return false
    }

    /**
     * Submitting a change-binding resends the params_wx from the most recent onWXBangDing call to
     * the change endpoint, so that call must have run first.
     */
    override fun okDialogSubmit(message: String?) {
        if (currentTag == WX_CHANGE_BD_TAG) {
            getHttp(ConstantsUrl.WX_CHANGE_BD, params_wx, "wx_change_bd", this)
        } else if(currentTag == PHONE_TAG){
            PhoneAuthActivity.goHere()
        }
    }

    /**
     * Replaces params_wx with a new set on each call. It takes the user fields from the auth
     * result and the location from the host activity, and its reply reaches is0tiao or on2Success
     * under the "wx_bd" tag.
     */
    fun onWXBangDing(success: WXBangDingSuccess) {
        val bean = success.bean
        params_wx = RequestParams()
        params_wx?.put("openid", bean.openid)
        params_wx?.put("unionid", bean.unionid)
        params_wx?.put("nickname", bean.nickname)
        params_wx?.put("sex", bean.sex)
        params_wx?.put("lat", (activity as BaseNeedInterface).locationLat)
        params_wx?.put("lng", (activity as BaseNeedInterface).locationLng)
        postHttp(ConstantsUrl.WX_BD, params_wx, "wx_bd", this)
    }


    private var params_wx: RequestParams? = null
}
