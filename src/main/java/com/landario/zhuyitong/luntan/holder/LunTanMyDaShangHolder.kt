/*
 * Drives the header of the forum reward-balance page: it shows the balance, totals and explanation
 * text, and handles withdrawal requests. `refreshView` copies the bound bean into the views and
 * disables the apply button when the balance is below the minimum `price`. Tapping apply opens one
 * of two cached dialogs. If WeChat is bound it sends a withdrawal request tagged "apply";
 * otherwise it starts WeChat login, and `onWxBangDingSuccess` posts the returned user info tagged
 * "bangDingWx". The `on2*` callbacks use these tags to toggle the button and react to each result.
 */
package com.landario.zhuyitong.luntan.holder

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.WXUserBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.luntan.bean.LunTanDaShangItemBean
import com.landario.zhuyitong.luntan.fragment.LunTanRemainMoneyFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

class LunTanMyDaShangHolder(var lunTanRemainMoneyFragment: LunTanRemainMoneyFragment) :
    BaseHolder<LunTanDaShangItemBean?>(
        lunTanRemainMoneyFragment
    ), View.OnClickListener, AsyncHttpInterface {
    /**
     * "1" means a WeChat account is bound. It is read from the data in `refreshView` and set to
     * "1" after a successful bind.
     */
    private var wx_bind: String? = null
    /**
     * Minimum withdrawable amount as text, compared against `surplus_reward` in `refreshView`.
     */
    private var price: String? = null
    /**
     * Dialogs are built on first use and kept in these fields; later clicks show the same
     * instance.
     */
    private var tc_tx: BaseMessageDialog? = null
    private var surplus_reward: String? = null
    private var tc_wxbd: BaseMessageDialog? = null
    private var tc_wx_err: BaseMessageDialog? = null
    private var mWeixinAPI: IWXAPI? = null
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.head_luntan_mydashang, activity)
        val ll_txgz = view.findViewById<LinearLayout>(R.id.ll_txgz)
        // Opens the forum task page from the rules row.
        ll_txgz.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            MyZYT.goWeb(ConstantsUrl.BASE_BBS + "diy.php?mod=forumtask")
        }
        val tv_apply_money = view.findViewById<Button>(R.id.tv_apply_money)
        tv_apply_money.setOnClickListener(this)
        val tv_balance = view.findViewById<TextView>(R.id.tv_balance)
        val tv_fh = view.findViewById<TextView>(R.id.tv_fh)
        val tv_totle_money = view.findViewById<TextView>(R.id.tv_totle_money)
        val tv_fh_totle_money = view.findViewById<TextView>(R.id.tv_fh_totle_money)
        val tv_able_money = view.findViewById<TextView>(R.id.tv_able_money)
        val tv_fh_able_money = view.findViewById<TextView>(R.id.tv_fh_able_money)
        val tv_ytx = view.findViewById<TextView>(R.id.tv_ytx)
        val tv_fh_ytx = view.findViewById<TextView>(R.id.tv_fh_ytx)
        // Applies the shop number font to the balance, totals and withdrawn amounts, and to their
        // companion labels.
        MyZYT.setShopFonntsNum(
            tv_balance,
            tv_fh,
            tv_totle_money,
            tv_fh_totle_money,
            tv_able_money,
            tv_fh_able_money,
            tv_ytx,
            tv_fh_ytx
        )
        return view
    }

    override fun refreshView() {
        val explain = getData()!!.explain
        val nums = getData()!!.nums
        val sum_price = getData()!!.sum_price
        val reward_tips = getData()!!.reward_tips
        // Stored in a field because `onClick` needs it to block withdrawing a missing or "0"
        // balance and to build the dialog message.
        surplus_reward = getData()!!.surplus_reward
        val tv_balance = rootView.findViewById<TextView>(R.id.tv_balance)
        tv_balance.text = surplus_reward
        wx_bind = getData()!!.wx_bind
        price = getData()!!.price
        // The enabled case is empty; only the else branch acts. A value containing "," skips the
        // numeric check, so `toFloat` is never run on comma-formatted text. For example, "12.5"
        // against price "10" keeps the button usable, while "5" against "10" disables it.
        if (surplus_reward != null && surplus_reward!!.isNotEmpty() && surplus_reward != "0" && (surplus_reward!!.contains(",") || surplus_reward!!.toFloat() >= price!!.toFloat())) {
        } else {
            // Disables the button and turns its card grey. Nothing in `refreshView` re-enables it.
            val tv_apply_money = rootView.findViewById<Button>(R.id.tv_apply_money)
            tv_apply_money.isEnabled = false
            val cd_submit = rootView.findViewById<CardView>(R.id.cd_submit)
            cd_submit.setCardBackgroundColor(UIUtils.getColor(R.color.text_color_4))
        }
        val tv_totle_money = rootView.findViewById<TextView>(R.id.tv_totle_money)
        tv_totle_money.text = sum_price
        val tv_able_money = rootView.findViewById<TextView>(R.id.tv_able_money)
        tv_able_money.text = reward_tips
        val tv_ytx = rootView.findViewById<TextView>(R.id.tv_ytx)
        tv_ytx.text = getData()!!.tixian_sum
        val tv_ts = rootView.findViewById<TextView>(R.id.tv_ts)
        tv_ts.text = explain
    }

    override fun onClick(arg0: View) {
        SlDataAutoTrackHelper.trackViewOnClick(arg0)
        // Ignores clicks while there is no balance or no bound data.
        if (surplus_reward == null || surplus_reward == "0" || getData() == null) {
            return
        }
        // With WeChat bound, the withdrawal dialog is used; otherwise the bind prompt is used.
        if (wx_bind == "1") {
            if (tc_tx == null) {
                tc_tx = BaseMessageDialog(activity)
                    .setOnDialogSubmit {
                        // The request goes to the bean's own `url` and is tagged "apply" so the
                        // callbacks can tell it apart.
                        getHttp(getData()?.url, null, "apply", this)
                    }
                    .setMessage("本次申请提现" + surplus_reward + "元")
                    .setSubmitText("申请")
            } else if (tc_tx != null) {
                tc_tx!!.show()
            }
        } else {
            if (tc_wxbd == null) {
                tc_wxbd = BaseMessageDialog(activity)
                    .setOnDialogSubmit {
                        // The WeChat API object is created once, on the first confirmed bind.
                        if (mWeixinAPI == null) {
                            mWeixinAPI = WXAPIFactory.createWXAPI(activity, ConstantsUrl.WX_APP_ID, false)
                        }
                        // Stops before sending the auth request if WeChat is not installed.
                        if (!mWeixinAPI!!.isWXAppInstalled) {
                            UIUtils.showToastSafe("请先安装微信应用")
                            return@setOnDialogSubmit
                        }
                        mWeixinAPI!!.registerApp(ConstantsUrl.WX_APP_ID)
                        // The request asks for the user-info scope. The `state` value is returned
                        // with the login result.
                        val req = SendAuth.Req()
                        req.scope = "snsapi_userinfo"
                        req.state = "绑定"
                        mWeixinAPI!!.sendReq(req)
                    }
                    .setMessage("您还未绑定微信,暂时无法提现,您是否要去绑定微信账号?")
                    .setSubmitText("去绑定")
            } else if (tc_wxbd != null) {
                tc_wxbd!!.show()
            }
        }
    }

    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        // Re-enables apply after a failed withdrawal, because `on2Start` disabled it.
        if (url == "apply") {
            val tv_apply_money = rootView.findViewById<Button>(R.id.tv_apply_money)
            tv_apply_money.isEnabled = true
        }
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        // Disabling apply while the request runs prevents a second submission.
        if (url == "apply") {
            val tv_apply_money = rootView.findViewById<Button>(R.id.tv_apply_money)
            tv_apply_money.isEnabled = false
        }
        dialog?.show()
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        if (url == "apply") {
            val tv_apply_money = rootView.findViewById<Button>(R.id.tv_apply_money)
            tv_apply_money.isEnabled = true
            UIUtils.showToastSafe(jsonObject.optString("message"))
            // After a withdrawal, the fragment reloads so the balance shown is current.
            lunTanRemainMoneyFragment.refreshData()
        } else if (url == "bangDingWx") {
            // Marks the account as bound locally. The simulated click that follows then takes the
            // withdrawal branch of `onClick` straight away.
            wx_bind = "1"
            UIUtils.showToastSafe(jsonObject.optString("message"))
            val tv_apply_money = rootView.findViewById<Button>(R.id.tv_apply_money)
            tv_apply_money.performClick()
        }
    }

    override fun is0tiao(
        jsonObject: JSONObject,
        url: String,
        obj_arr: Array<Any?>?
    ): Boolean {
        // For a failed bind, shows a cached notice that this WeChat account is already linked to
        // another user.
        if (url == "bangDingWx") {
            if (tc_wx_err == null) {
                tc_wx_err = MyZYT.showTSTC(activity, "微信号被占用", "微信已被其他账号绑定,请换一个微信账号", "好的")
                    .setShowIcon(R.drawable.ts_gth)
            } else if (tc_wx_err != null) {
                tc_wx_err!!.show()
            }
        }
        // Returns false for every tag, including after showing the notice.
        return false
    }

    override fun on2Finish(url: String) {
        // Re-enables apply and closes the progress dialog after any request, whatever its tag.
        val tv_apply_money = rootView.findViewById<Button>(R.id.tv_apply_money)
        tv_apply_money.isEnabled = true
        dialog?.dismiss()
    }

    //微信绑定提现
    fun onWxBangDingSuccess(bean: WXUserBean) {
        // Builds the bind request from the WeChat user fields.
        val mRequestParams = RequestParams()
        mRequestParams.put("openid", bean.openid)
        mRequestParams.put("unionid", bean.unionid)
        mRequestParams.put("nickname", bean.nickname)
        mRequestParams.put("sex", bean.sex)
        // Casts the host activity to `BaseNeedInterface` to read its location, so the holder
        // depends on its activity implementing that interface.
        mRequestParams.put("lat", (activity as BaseNeedInterface).locationLat)
        mRequestParams.put("lng", (activity as BaseNeedInterface).locationLng)
        // Tagged "bangDingWx" so a success triggers the withdrawal flow and a rejected account
        // shows the notice in `is0tiao`.
        postHttp(ConstantsUrl.WX_BANGDING, mRequestParams, "bangDingWx", this)
    }
}
