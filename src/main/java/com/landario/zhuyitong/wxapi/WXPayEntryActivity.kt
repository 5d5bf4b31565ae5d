/*
 * Handles WeChat Pay results and routes the user onward according to the pending order stored in
 * the OrderId singleton. onCreate and onNewIntent hand intents to an IWXAPI, which calls onResp.
 * Only COMMAND_PAY_BY_WX responses are acted on, and those always finish the activity afterwards.
 * An errCode of 0 counts as success, and order_style then selects a screen to open, an EventBus
 * event to post, or both, often with a toast. On failure a toast is shown; styles 1, 12, 13, 16
 * and unlisted values each get a follow-up action, while the other listed styles get nothing more.
 */
package com.landario.zhuyitong.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.eventbean.PigMoneyPaySuccess
import com.landario.zhuyitong.base.eventbean.ZYGBPaySuccess
import com.landario.zhuyitong.base.eventbean.ZYSCPaySuccess
import com.landario.zhuyitong.home.RuiQiOpenVIPActivity
import com.landario.zhuyitong.home.RuiQiOpenVIPSuccessActivity
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity
import com.landario.zhuyitong.kdf.KDFPaySuccessActivity
import com.landario.zhuyitong.live.bean.ZYZBDSPaySuccess
import com.landario.zhuyitong.luntan.LunTanDaShangActivity
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.util.BaiduActionHelp
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import com.landario.zhuyitong.zysc.ZYSCOrderDetailActivity
import com.landario.zhuyitong.zysc.data.OrderId
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.rong.eventbus.EventBus

class WXPayEntryActivity : BaseNoScrollActivity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty LinearLayout is used as content, since this screen only relays results.
        val layout = LinearLayout(mContext)
        setContentView(layout)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        if (api != null) {
            api!!.handleIntent(intent, this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // The !! assumes onCreate has already assigned api.
        api!!.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {

    }

    override fun onResp(baseResp: BaseResp?) {

        // Both values are read from the OrderId singleton, so they describe whatever order was
        // stored there most recently.
        val order_id = OrderId.getInstance().order_id
        val order_style = OrderId.getInstance().order_style

        if (baseResp != null && baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {

            // Any non-zero errCode is handled as a failure.
            if (baseResp.errCode == 0) {
                //支付成功后回调
                BaiduActionHelp.purchase()
                // Styles 11 and 15, and any value not listed, fall through to the else branch.
                when (order_style) {
                    1 -> {
                        //受理返回0 为成功
                        val intentVip = Intent(mContext, RuiQiOpenVIPSuccessActivity::class.java)
                        // With CLEAR_TOP, if the target activity is already in the task, the
                        // activities above it are removed.
                        intentVip.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intentVip.putExtra("order_id", order_id)
                        mContext!!.startActivity(intentVip)
                    }
                    2 ->//弹幕打赏
                        goSuccessDashang(order_id)
                    // Styles 3 and 4 share goSuccessKDF, which branches on the style.
                    3, 4 ->//快答赏  1 对1问答
                        goSuccessKDF(order_id, order_style)

                    5 ->
                        //直播打赏
                        goSuccessZXDashang(order_id, order_style)

                    6 ->//栏目广告
                        goSuccessLoad(order_id, order_style)

                    7 ->//快答赏  1 对1问答
                        goSuccessKDFOneToOne(order_id, order_style)

                    8 ->//app首页广告
                        goSuccessSendMain(order_id, order_style)


                    9 -> {//发帖置顶
                        goSuccessFFZD(order_id, order_style)
                    }

                    10 ->//发红包
                        sendRedBagMsg(order_id, order_style)

                    12 ->//猪价查询
                        EventBus.getDefault().post(PigMoneyPaySuccess(true))
                    13 ->//牧场广播
                        EventBus.getDefault().post(ZYGBPaySuccess(true))
                    16 ->//直播打赏
                        EventBus.getDefault().post(ZYZBDSPaySuccess(true))
                    14 ->
                        refreshAndTs(order_style)
                    else -> {
                        // For example, style 11 posts ZYSCPaySuccess(true) and then calls
                        // UIUtils.toPayResult.
                        EventBus.getDefault().post(ZYSCPaySuccess(true))
                        UIUtils.toPayResult(mContext)
                    }
                }

            } else {
                //支付失败
                LogUtils.e("wxpay_fail:resp.errCode=" + baseResp.errCode + "，resp.errStr=" + baseResp.errStr)
                Toast.makeText(mContext, R.string.pay_failed, Toast.LENGTH_SHORT).show()
                when (order_style) {
                    1 -> goRuiQiVip()
                    // These styles get only the failure toast.
                    2,3,4,5,6,7,8,9,10,14 -> {
                    }
                    12 -> EventBus.getDefault().post(PigMoneyPaySuccess(false))
                    13 -> EventBus.getDefault().post(ZYGBPaySuccess(false))
                    16 -> EventBus.getDefault().post(ZYZBDSPaySuccess(false))
                    else -> {
                        // Unlisted styles post ZYSCPaySuccess(false) and reopen
                        // ZYSCOrderDetailActivity for the same order id.
                        EventBus.getDefault().post(ZYSCPaySuccess(false))
                        val newintent = Intent()
                        newintent.setClass(mContext!!, ZYSCOrderDetailActivity::class.java)
                        newintent.putExtra("order_id", order_id)
                        newintent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(newintent)

                    }
                }
            }
            // Runs after both branches, but only for pay responses.
            finish()
        }

    }

    private fun goRuiQiVip() {//开通VIP未支付回去
        val intent = Intent()
        intent.setClass(mContext!!, RuiQiOpenVIPActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        mContext!!.startActivity(intent)
    }

    /**
     * Style 3 posts a ZYSCToPayUtils event built with this activity; any other style opens
     * KDFNewQuestionDetailActivity with the order id as question_id. Both paths show the toast.
     */
    private fun goSuccessKDF(string: String?, ts: Int) {//购买赏金 和 1对1咨询成功 跳转 已经购买成功
        if (ts == 3) {
            EventBus.getDefault().post(ZYSCToPayUtils(this, ts))
        } else {
            val intent = Intent(mContext, KDFNewQuestionDetailActivity::class.java)
            intent.putExtra("question_id", string)
            mContext!!.startActivity(intent)
        }
        UIUtils.showToastSafe("支付成功")

    }

    private fun goSuccessZXDashang(string: String?, ts: Int) {//直播间打赏成功

        EventBus.getDefault().post(ZYSCToPayUtils(this, ts))
        UIUtils.showToastSafe("赞赏成功")
    }


    private fun refreshAndTs(ts: Int) {
        // Unlike the other helpers, this one builds the event with a null first argument.
        EventBus.getDefault().post(ZYSCToPayUtils(null, ts))
        UIUtils.showToastSafe("支付成功")

    }



    /**
     * Opens KDFPaySuccessActivity with the order id and style, then posts the event.
     */
    private fun goSuccessKDFOneToOne(string: String?, ts: Int) {//快答赏 1 对1咨询
        val intent = Intent(mContext, KDFPaySuccessActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("order_id", string)
        intent.putExtra("style", ts)
        mContext!!.startActivity(intent)
        EventBus.getDefault().post(ZYSCToPayUtils(this, ts))

    }


    private fun goSuccessSendMain(string: String?, ts: Int) {//app首页广告


        EventBus.getDefault().post(ZYSCToPayUtils(this, ts))
    }


    /**
     * This is the only helper that sets order_id on the event before posting it.
     */
    private fun sendRedBagMsg(string: String?, ts: Int) {//发红包
        val utils = ZYSCToPayUtils(this, ts)
        utils.order_id = string
        EventBus.getDefault().post(utils)
    }

    private fun goSuccessDashang(string: String?) {
        // LunTanDetailActivity is opened only when the order id is non-null, but the toast is
        // shown either way.
        if (string != null) {
            LunTanDetailActivity.goHere(string)
        }
        UIUtils.showToastSafe("赞赏成功")

    }


    /**
     * Posts the event and shows a toast; goSuccessFFZD does the same thing for its style.
     */
    private fun goSuccessLoad(string: String?, ts: Int) {//栏目广告 3日 7日 14日

        EventBus.getDefault().post(ZYSCToPayUtils(this, ts))
        UIUtils.showToastSafe("支付成功")
    }


    private fun goSuccessFFZD(string: String?, ts: Int) {//发帖置顶
        EventBus.getDefault().post(ZYSCToPayUtils(this, ts))
        UIUtils.showToastSafe("支付成功")
    }

    /**
     * Copies the bundle's extras, when a bundle is given, onto a CLEAR_TOP intent for
     * LunTanDaShangActivity and starts it through UIUtils.
     */
    private fun goLunTanDashang(bundle: Bundle?) {
        val intent = Intent()
        intent.setClass(mContext, LunTanDaShangActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        UIUtils.startActivity(intent)
    }


}
