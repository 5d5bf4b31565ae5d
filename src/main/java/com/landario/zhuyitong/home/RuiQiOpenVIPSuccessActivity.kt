/*
 * Shows the details of an order after a membership purchase succeeds. `new_init` reads the
 * `order_id` extra and requests the order from the server, with this activity as the callback.
 * `on2Success` then fills one label row per field and hides each row whose field comes back empty.
 * Independently of the request, a `RuiQiOpenVIPSuccess` event is posted on EventBus half a second
 * after start. `on2Success` dereferences the views with `!!`, so `assignViews` (called from
 * `new_initView`) must have run before a response arrives.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.eventbean.RuiQiOpenVIPSuccess
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import io.rong.eventbus.EventBus
import org.json.JSONObject

class RuiQiOpenVIPSuccessActivity : BaseActivity(), AsyncHttpInterface {

    /**
     * Stays null when the intent has no "order_id" extra, and the request URL then carries the
     * literal text null as the order number.
     */
    private var order_id: String? = null
    private var ll_goods_name: LinearLayout? = null
    private var ll_pay_time: LinearLayout? = null
    private var ll_lost_time: LinearLayout? = null
    private var ll_pay_style: LinearLayout? = null
    private var ll_goods_number: LinearLayout? = null
    private var tvTitle: TextView? = null
    private var tvMoney: TextView? = null
    private var tvGoodsName: TextView? = null
    private var tvPayTime: TextView? = null
    private var tvLostTime: TextView? = null
    private var tvPayStyle: TextView? = null
    private var tvGoodsNumber: TextView? = null

    /**
     * Each `as` cast throws if the id is missing from activity_ruiqi_openvip_success or points to
     * a different view type, so the ids here must match that layout.
     */
    private fun assignViews() {
        ll_goods_name = findViewById<View>(R.id.ll_goods_name) as LinearLayout
        ll_pay_time = findViewById<View>(R.id.ll_pay_time) as LinearLayout
        ll_lost_time = findViewById<View>(R.id.ll_lost_time) as LinearLayout
        ll_pay_style = findViewById<View>(R.id.ll_pay_style) as LinearLayout
        ll_goods_number = findViewById<View>(R.id.ll_goods_number) as LinearLayout
        tvTitle = findViewById<View>(R.id.tv_title) as TextView
        tvMoney = findViewById<View>(R.id.tv_money) as TextView
        tvGoodsName = findViewById<View>(R.id.tv_goods_name) as TextView
        tvPayTime = findViewById<View>(R.id.tv_pay_time) as TextView
        tvLostTime = findViewById<View>(R.id.tv_lost_time) as TextView
        tvPayStyle = findViewById<View>(R.id.tv_pay_style) as TextView
        tvGoodsNumber = findViewById<View>(R.id.tv_goods_number) as TextView
    }

    override var pageChineseName: String = "开通会员成功页面"

    override var pageAppId: String = "zhuebj"

    override fun new_initView() {
        setContentView(R.layout.activity_ruiqi_openvip_success)
        assignViews()
    }

    override fun new_init(baseBundle: Bundle?) {
        order_id = intent.getStringExtra("order_id")
        // The parameter is appended with "&", so `VIP_OPEN_SUCCESS` must already contain a query
        // string; the response comes back through `on2Success` or `on2Failure`.
        getHttp(ConstantsUrl.VIP_OPEN_SUCCESS + "&order_sn=${order_id}", null, this)
        // The event is posted after 500 ms whether or not the request has succeeded, failed or
        // finished.
        UIUtils.postDelayed({
            EventBus.getDefault().post(RuiQiOpenVIPSuccess())
        }, 500)
    }

    override fun on2Start(url: String) {
    }

    /**
     * Leaves the screen unchanged when "data" is absent or not an object; `optString` yields ""
     * for any missing key, which the checks below treat as absent.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        val data = jsonObject.optJSONObject("data") ?: return
        val goodsName = data.optString("goods_title")
        val payTime = data.optString("pay_time")
        val lostTime = data.optString("end_time")
        val payStyle = data.optString("pay_name")
        val goodsNumber = data.optString("order_sn")
        val money = data.optString("pay_price")

        // Empty hides the whole row, label included, rather than showing a blank value; for
        // example, a response without "goods_title" leaves `ll_goods_name` gone and `tvGoodsName`
        // untouched.
        when {
            goodsName.isEmpty() -> ll_goods_name!!.visibility = View.GONE
            else -> tvGoodsName!!.text = goodsName
        }

        when {
            goodsNumber.isEmpty() -> ll_goods_number!!.visibility = View.GONE
            else -> tvGoodsNumber!!.text = goodsNumber
        }

        when {
            lostTime.isEmpty() -> ll_lost_time!!.visibility = View.GONE
            else -> tvLostTime!!.text = lostTime
        }

        when {
            payStyle.isEmpty() -> ll_pay_style!!.visibility = View.GONE
            else -> tvPayStyle!!.text = payStyle
        }

        when {
            payTime.isEmpty() -> ll_pay_time!!.visibility = View.GONE
            else -> tvPayTime!!.text = payTime
        }
        // The amount row is never hidden, so a missing "pay_price" shows just the currency sign.
        tvMoney!!.text = "¥" + money
    }

    /**
     * Only a toast is shown; the rows keep whatever the layout defines and no retry is made.
     */
    override fun on2Failure(url: String) {
        UIUtils.showToastSafe("网络访问失败")
    }

}
