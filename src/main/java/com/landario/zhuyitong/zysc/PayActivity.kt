/*
 * Shows an order that has just been submitted and still needs payment, and lets the user start
 * paying it. initData parses the JSON string extra into payData and adds its order_id to the
 * analytics pageDiy JSON. initView then shows one of two layouts: for a bank transfer, the
 * transfer instructions with the notes section highlighted; otherwise, a pay button labelled for
 * the chosen channel. Tapping the button fetches the order detail again by id, and on2Success
 * passes the first order entry to MyZYT.toPay. A ZYSCPaySuccess event closes the screen, and the
 * back key asks the user to confirm before going to the order detail page.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.ZYSCPaySuccess
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.bean.PayData
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.parse.CartParse

import kotlinx.android.synthetic.main.activity_pay.*

import org.json.JSONObject

class PayActivity : BaseUPPayActivity(), AsyncHttpInterface {
    private var payData: PayData? = null
    private var content: String? = null
    /**
     * Optional analytics JSON passed in by goHere; initData adds order_id to it to build pageDiy.
     */
    private var tj_diy: String? = null
    override var pageChineseName: String = "提交订单成功待支付页面"
    override var pageAppId: String = "zhueshop"
    override var pageDiy: String = ""
    override fun new_initView() {
        // This registration is paired with UIUtils.unregister in onDestroy.
        UIUtils.register(this)
        setContentView(R.layout.activity_pay)
        mContext = this
        // initData must run first, because initView reads payData and closes the screen when it is
        // null.
        initData()
        initView()
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the pay button each time the screen resumes.
        pay_shot.isEnabled = true
    }

    private fun initData() {
        content = intent.getStringExtra("pay_data")
        tj_diy = intent.getStringExtra("tj_diy")
        payData = CartParse.parserPayData(content)
        // A non-empty tj_diy keeps its keys and gains or overwrites order_id; otherwise a new
        // object holds only order_id. A null payData gives an empty order_id. Example: tj_diy
        // {"a":1} with order_id "42" gives {"a":1,"order_id":"42"}.
        pageDiy = if (!tj_diy.isNullOrEmpty()) {
            JSONObject(tj_diy!!).put("order_id", payData?.order_id ?: "").toString()
        } else {
            JSONObject().put("order_id", payData?.order_id ?: "").toString()
        }
    }

    private fun initView() {
        // A null payData means the payload gave no order, so the screen closes without showing
        // anything.
        if (payData == null) {
            finish()
            return
        }
        order_sn_pay.text = payData!!.order_sn
        pay_name_pay.text = payData!!.pay_name
        order_amount_pay.text = "¥" + payData!!.order_amount

        // The trim predicate removes leading and trailing spaces and control characters before the
        // channel-name checks below.
        val pay_name = payData!!.pay_name.trim { it <= ' ' }
        // A bank-transfer payment shows the transfer text and hides the pay button, so no online
        // payment starts from this screen.
        if (pay_name.contains("银行汇款")) {
            var pay_desc = payData!!.pay_desc
            // Each "|" becomes a CRLF line break; for example "A|B" shows as two lines. The notes
            // index is taken after the replacement, so the span offsets match the displayed text.
            pay_desc = pay_desc.replace("|", "\r\n")
            val indexZhuYi = pay_desc.indexOf("注意事项")
            val span = SpannableString(pay_desc)
            // Only highlight the notes section when the description contains it
            if (indexZhuYi >= 0) {
                // Both spans run from the notes heading to the end of the text. Everything from
                // the heading on is set to 14dp (the second argument marks the size as dip) and
                // recoloured.
                span.setSpan(AbsoluteSizeSpan(14, true), indexZhuYi, pay_desc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(ForegroundColorSpan(UIUtils.getColor(R.color.text_color_4)), indexZhuYi, pay_desc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text_zhuanzhang_desc.visibility = View.VISIBLE
            text_zhuanzhang_desc.text = span
            pay_shot.visibility = View.GONE
        } else {
            // The first match wins, in the order Alipay, WeChat, UnionPay. A name that matches
            // none leaves the button visible but with empty text.
            val cdesc: String = when {
                pay_name.contains("支付宝") -> "立即使用支付宝支付"
                pay_name.contains("微信") -> "立即使用微信支付"
                pay_name.contains("银联") -> "立即使用银联支付"
                else -> ""
            }
            text_zhuanzhang_desc.visibility = View.GONE
            pay_shot.visibility = View.VISIBLE
            pay_shot.text = cdesc
        }
    }

    @SlDataTrackViewOnClick
    fun clickButton(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        when (view.id) {
            R.id.pay_shot -> {
                // The order detail is fetched again rather than paying straight from payData; the
                // reply is handled in on2Success under the tag reGetOrderInfo.
                reGetOrderInfo(payData!!.order_id, view)
            }
        }
    }

    private fun reGetOrderInfo(order_id: String, view: View) {
        val path = URLData.ZYSC_ORDER_DETAIL + order_id
        // The string tag comes back to the on2* callbacks so they can tell this request apart.
        getHttp(path, null, "reGetOrderInfo", view, this)
    }

    override fun onBackPressed() {
        // The first lambda runs when the user chooses to leave: it records the choice, opens the
        // order detail page and then performs the default back action. The second lambda runs on
        // "continue paying" and replays a tap on the pay button.
        MyZYT.showTC(this, {
            ZYTTongJiHelper.getDefault().trackKw("取消支付页面", "确定离开", 2)
            ZYSCOrderDetailActivity.goHere(payData!!.order_id)
            super.onBackPressed()
        }, "您的订单在24小时内未支付，将被取消，请尽快完成支付。", "确定离开", BaseMessageDialog.RED, {
            ZYTTongJiHelper.getDefault().trackKw("取消支付页面", "继续支付", 1)
            pay_shot.performClick()
        }, "继续支付")
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        when (url) {
            "reGetOrderInfo" -> {
                val dataObj = jsonObject.optJSONObject("data")
                // After parsing, the package value is copied from the raw JSON onto the first
                // order's parameter_str. The safe call means this copy happens only when
                // parameter_str parsed as non-null.
                val keyWordInfo = BaseParse.parse(dataObj.toString(), ZYSCOrderDetailBean::class.java)
                keyWordInfo.order!![0].parameter_str?.`package` =
                        dataObj.optJSONArray("order").getJSONObject(0).optJSONObject("parameter_str").optString("package")
                MyZYT.toPay(this, keyWordInfo.order!![0], 0)
            }
        }
    }

    /**
     * Every ZYSCPaySuccess event closes this screen; the event's contents are not read.
     */
    fun onEvent(event: ZYSCPaySuccess) {
        finish()
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        // The progress dialog is shown when a request starts and dismissed in the success, failure
        // and finish callbacks alike.
        dialog?.show()
    }

    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(pay_shot, "立即支付")
    }

    companion object {
        /**
         * pay_data is later parsed by CartParse.parserPayData. tj_diy is put into the bundle only
         * when it is non-null, so otherwise initData reads null for it.
         */
        fun goHere(pay_data: String, tj_diy: String? = null) {
            val bundle = Bundle()
            bundle.putString("pay_data", pay_data)
            if (tj_diy != null)
                bundle.putString("tj_diy", tj_diy)
            UIUtils.startActivity(PayActivity::class.java, bundle)
        }
    }
}
