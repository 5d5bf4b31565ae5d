/*
 * Shows one shop order's detail screen. It fetches the order by id, passes the parsed bean to
 * three holder views, and sets the bottom buttons' text, background, enablement and visibility
 * from the shipping, order and pay status codes. Click handling reads the current button labels,
 * so the labels written after each fetch also serve as screen state. Every network reply returns
 * to on2Success, keyed by the tag string given to getHttp or postHttp, and dialog confirmations
 * come back through okDialogSubmit. A CountDownTimer shows the time left to pay; it is cancelled
 * before each restart and in onDestroy.
 */
package com.landario.zhuyitong.zysc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.ZYSCCommentRefresh
import com.landario.zhuyitong.base.eventbean.ZYSCShSubmitSuccess
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.bean.ConfirmGoods
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean
import com.landario.zhuyitong.zysc.bean.ZYSCOrderRefresh
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCOrderDetailCancelTzHolder
import com.landario.zhuyitong.zysc.holder.ZYSCOrderDetailHolder1
import com.landario.zhuyitong.zysc.holder.ZYSCOrderDetailHolder2
import com.landario.zhuyitong.zysc.holder.ZYSCOrderDetailHolder3

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_zysc_order_detail.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements AsyncHttpInterface so its own requests report back here, and OkDialogSubmitInterface
 * so MyZYT.showTC confirmations are delivered to okDialogSubmit.
 */
class ZYSCOrderDetailActivity : BaseUPPayActivity(), AsyncHttpInterface, View.OnClickListener,
    OkDialogSubmitInterface {
    /**
     * Read from the "order_id" intent extra and appended to every order request URL; while it is
     * null no detail request is sent.
     */
    var order_id: String? = null
    private var zh1: ZYSCOrderDetailHolder1? = null
    private var zh2: ZYSCOrderDetailHolder2? = null
    private var zh3: ZYSCOrderDetailHolder3? = null
    var zh_cancel: ZYSCOrderDetailCancelTzHolder? = null
    private var ct: CountDownTimer? = null
    /**
     * Filled only by a "cancel_order" reply. The cancelled-state branch shows the cancel holder
     * only when this is non-null, so the holder appears on the reload that follows a cancel made
     * on this screen.
     */
    private var cate_id: String? = null
    private var zb: ZYSCOrderDetailBean? = null
    /**
     * Set just before payment is launched from a "nextToPay" reply, so that onResume reloads the
     * order once on return.
     */
    private var isRefresh = false
    var is_from_pay = false//是否是支付完成跳过来
    /**
     * These three fields hold the status strings of the first order after conversion to Int, and
     * they drive the button matrix in on2Success.
     */
    private var order_status = 0
    private var shipping_status = 0
    private var pay_status = 0
    override fun new_initView() {
        EventBus.getDefault().register(this)
        super.new_initView()
        setContentView(R.layout.activity_zysc_order_detail)
        zh1 = ZYSCOrderDetailHolder1(this)
        zh2 = ZYSCOrderDetailHolder2()
        zh3 = ZYSCOrderDetailHolder3(this)
        fl1.addView(zh1!!.rootView)
        fl2.addView(zh2!!.rootView)
        fl3.addView(zh3!!.rootView)
        tv_cancel.setOnClickListener(this)
        tv_topay.setOnClickListener(this)
        tv_delayed.setOnClickListener(this)
        tv_after_sale.setOnClickListener(this)
        tv_zcgm.setOnClickListener(this)
        // Does nothing until a detail reply has set zb and only acts when pt_tel is non-null;
        // otherwise it opens the call prompt for that number.
        ll_ptts.setOnClickListener {
            zb?.pt_tel?.let { tel ->
                MyZYT.onToCallWindow(
                    this,
                    { MyZYT.on2Call(this, tel) },
                    tel,
                    BaseMessageDialog.RED
                )
            }
        }
    }

    /**
     * Closes this screen for any ZYSCCommentRefresh event; the event's content is not checked.
     */
    fun onEvent(r: ZYSCCommentRefresh) {
        finish()
    }

    /**
     * After-sale service id, opened by "查看售后". It is set from the detail reply, from
     * ZYSCShSubmitSuccess, and from the requestCodeSH activity result.
     */
    private var sh_id: String? = null
    fun onEvent(r: ZYSCShSubmitSuccess) {
        // Events for other orders are ignored. An empty service id resets the label to the apply
        // text.
        if (r.order_id == order_id) {
            sh_id = r.service_id
            tv_after_sale?.setText(if (sh_id == null || sh_id!!.isEmpty()) "售后/退款" else "查看售后")
        }
    }

    override fun onDestroy() {
        // Cancelling stops onFinish from sending a detail request after the screen is gone.
        ct?.cancel()
        ct = null
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun new_init(baseBundle: Bundle?) {
        order_id = intent.getStringExtra("order_id")
        is_from_pay = intent.getBooleanExtra("is_from_pay", false)
        loadNetData()
    }

    private fun loadNetData() {
        // With no id the screen only shows a toast and stays unfilled.
        if (order_id == null) {
            UIUtils.showToastSafe("订单参数错误")
            return
        }
        getHttp(URLData.ZYSC_ORDER_DETAIL + order_id, null, "order_detail", this)
    }

    /**
     * on2Start disabled both buttons, so they are enabled again here; otherwise they would stay
     * dead after a failed request.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
        tv_topay.isEnabled = true
        tv_cancel.isEnabled = true
    }

    /**
     * Both buttons are disabled while a request runs, so taps are ignored until failure, is0tiao
     * or a reload sets them again.
     */
    override fun on2Start(url: String) {
        dialog?.show()
        tv_topay.isEnabled = false
        tv_cancel.isEnabled = false
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, obj: Array<Any>?): Boolean {
        tv_topay.isEnabled = true
        tv_cancel.isEnabled = true
        // Re-enables the buttons and then returns whatever the interface's default is0tiao returns
        // for this reply.
        return super<AsyncHttpInterface>.is0tiao(jsonObject, url, obj)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj: Any?) {
        dialog?.dismiss()
        // Picks the handler by the tag that was passed when the request was made.
        when (url) {
            "delayed" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                loadNetData()
                EventBus.getDefault().post(ZYSCOrderRefresh())
            }
            "ok_order" -> {
                ct?.cancel()
                UIUtils.showToastSafe(jsonObject.optString("message"))
                // Opens the order list with argument 4 and closes this screen, because the order
                // is now received.
                ZYSCAllOrderActivity.goHere(4)
                EventBus.getDefault().post(ZYSCOrderRefresh())
                finish()
            }
            "nextToPay", "order_detail" -> {
                val data = jsonObject.optJSONObject("data")
                // Null when the reply has no data or no service_id.
                sh_id = data?.optString("service_id", null)
                zb = BaseParse.parse(data?.toString(), ZYSCOrderDetailBean::class.java)
                zh1!!.setData(zb)
                zh2!!.setData(zb)
                zh3!!.setData(zb)
                // Only the first element of order is used for status, delay and countdown.
                val order = zb!!.order!![0]
                // customer_status "1" gives view text, "2" gives apply text and "0" hides the
                // button. Any other non-empty value leaves it visible with its previous text. The
                // button is also hidden when the screen was opened after payment.
                if (!TextUtils.isEmpty(zb!!.customer_status)) {
                    tv_after_sale.visibility = if (is_from_pay) View.GONE else View.VISIBLE
                    when (zb!!.customer_status) {
                        "1" -> tv_after_sale.text = "查看售后"
                        "2" -> tv_after_sale.text = "售后/退款"
                        "0" -> tv_after_sale.visibility = View.GONE
                    }
                } else {
                    tv_after_sale.visibility = View.GONE
                }
                if (TextUtils.isEmpty(order.delay_desc)) {
                    tv_delayed.visibility = View.GONE
                } else {
                    tv_delayed.visibility = View.VISIBLE
                }
                // Replaces the parsed package value with the string read straight from
                // data.order[0].parameter_str.package, or an empty string if that key is missing.
                if (order.parameter_str != null)
                    order.parameter_str!!.`package` =
                        data!!.optJSONArray("order").getJSONObject(0)
                            .optJSONObject("parameter_str").optString("package")
                // toInt throws if a status is null or not numeric.
                order_status = order.order_status!!.toInt()
                shipping_status = order.shipping_status!!.toInt()
                pay_status = order.pay_status!!.toInt()


                // max_limit_time is in seconds. For example, a deadline 600 s after now gives 600
                // * 1000 - now = 600000 ms, which is ten minutes of countdown.
                val finalTime = zb!!.order!![0].max_limit_time * 1000L - System.currentTimeMillis()
                ct?.cancel()
                // The countdown runs only for an unpaid order whose order_status is not 2, 3 or 4;
                // in every other case the pay-time row is hidden.
                if (finalTime > 0 && pay_status == 0 && order_status != 2 && order_status != 3 && order_status != 4) {
                    ct = object : CountDownTimer(finalTime, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            tv_fk_time.text = TimeUtil.getHourTime(millisUntilFinished)
                        }

                        // When time runs out it tells the order lists to refresh and refetches
                        // this order. That reply finds finalTime <= 0 and hides the row.
                        override fun onFinish() {
                            EventBus.getDefault().post(ZYSCOrderRefresh())
                            getHttp(URLData.ZYSC_ORDER_DETAIL + order_id, null, "order_detail", this@ZYSCOrderDetailActivity)
                        }
                    }
                    ct!!.start()
                } else {
                    ll_paytime.visibility = View.GONE
                }

                // Shipping status picks the button set first; order_status is consulted only when
                // shipping_status is 0.
                when (shipping_status) {
                    0 -> {
                        when (order_status) {
                            4 -> {
                                tv_zcgm.visibility = View.VISIBLE
                                tv_cancel.visibility = View.GONE
                                tv_topay.text = "   已退货   "
                                tv_topay.setBackgroundResource(R.drawable.shape_base_gray)
                                tv_topay.isEnabled = false
                                tv_cancel.isEnabled = false
                            }
                            // Cancelled order: both buttons are hidden and only rebuy stays
                            // visible.
                            2 -> {
                                tv_zcgm.visibility = View.VISIBLE
                                tv_cancel.visibility = View.GONE
                                tv_topay.visibility = View.GONE
                                tv_topay.text = "   已取消   "
                                tv_topay.setBackgroundResource(R.drawable.shape_base_gray)
                                tv_topay.isEnabled = false
                                tv_cancel.isEnabled = false
                                if (cate_id != null) initCancelHolder(cate_id!!)
                            }
                            3 -> {
                                tv_zcgm.visibility = View.VISIBLE
                                tv_cancel.visibility = View.GONE
                                tv_topay.visibility = View.GONE
                                tv_topay.text = "无效订单"
                                tv_topay.setBackgroundResource(R.drawable.shape_base_gray)
                                tv_topay.isEnabled = false
                                tv_cancel.isEnabled = false
                            }
                            // Pending order: pay_status 0 gives pay and cancel, and pay_status 2
                            // gives a grey not-shipped label. Other pay values leave the buttons
                            // as they were.
                            0, 1 -> {
                                if (pay_status == 0) {
                                    tv_cancel.visibility = View.VISIBLE
                                    tv_topay.text = "  去支付  "
                                    tv_cancel.text = "取消订单"
                                    tv_topay.setBackgroundResource(R.drawable.selector_base_shop_red)
                                    // Stays disabled on a "nextToPay" reply because payment is
                                    // being launched from this same reply.
                                    if ("nextToPay" == url)
                                        tv_topay.isEnabled = false
                                    else
                                        tv_topay.isEnabled = true
                                    tv_cancel.isEnabled = true
                                }
                                if (pay_status == 2) {
                                    tv_topay.text = "   未发货   "
                                    tv_cancel.visibility = View.GONE
                                    tv_cancel.text = "查看物流"
                                    tv_topay.setBackgroundResource(R.drawable.shape_base_gray)
                                    tv_cancel.isEnabled = true
                                    tv_topay.isEnabled = true
                                }
                            }
                        }
                    }
                    // Shipping status 2 means received: the grey label plus logistics and rebuy
                    // buttons.
                    2 -> {
                        tv_zcgm.visibility = View.VISIBLE
                        tv_cancel.visibility = View.VISIBLE
                        tv_topay.text = "已经收货"
                        tv_cancel.text = "查看物流"
                        tv_topay.setBackgroundResource(R.drawable.shape_base_gray)
                        tv_topay.isEnabled = false
                        tv_cancel.isEnabled = true
                    }
                    3 -> {
                        tv_cancel.visibility = View.VISIBLE
                        tv_topay.text = "  配货中  "
                        tv_cancel.text = "查看物流"
                        tv_topay.setBackgroundResource(R.drawable.shape_base_gray)
                        tv_topay.isEnabled = false
                        tv_cancel.isEnabled = true
                    }
                    // Shipping status 1 enables confirm-receipt, which the tv_topay click sends
                    // through the confirmation dialog.
                    1 -> {
                        tv_cancel.visibility = View.VISIBLE
                        tv_topay.text = "确认收货"
                        tv_cancel.text = "查看物流"
                        tv_topay.setBackgroundResource(R.drawable.selector_base_shop_red)
                        tv_topay.isEnabled = true
                        tv_cancel.isEnabled = true
                    }
                }
                // While rebuy is visible, the list is rebuilt with the ids of goods whose is_gift
                // passes UIUtils.isEmptyAnd0. Each successful add_cart removes one id.
                if (tv_zcgm.visibility == View.VISIBLE) {
                    noAddSuccessList.clear()
                    for (i in zb!!.goods_list!!.indices) {
                        val goodsList = zb!!.goods_list!![i].goods_list
                        if (goodsList != null) for (j in goodsList.indices) {
                            if (UIUtils.isEmptyAnd0(goodsList[j].is_gift)) goodsList[j].goods_id?.let {
                                noAddSuccessList.add(it)
                            }
                        }
                    }
                }
                // The detail was refetched on purpose, so payment starts only if the fresh state
                // still shows the pay label.
                if ("nextToPay" == url)
                    if (tv_topay.text.toString().contains("去支付")) {
                        isRefresh = true
                        MyZYT.toPay(this, zb!!.order!![0], 0)
                    }
                // The tracking labels are chosen from the button texts just set, so they match
                // what the user sees.
                val helper: ZYTTongJiHelper = ZYTTongJiHelper.getDefault()
                val payLabel: String = tv_topay.text.toString()
                val cancelLabel: String = tv_cancel.text.toString()
                if (payLabel.contains("去支付")) {
                    helper.setClickViewPropertiesKw(tv_topay, "支付导航", "去支付", 2)
                    helper.setClickViewPropertiesKw(tv_cancel, "支付导航", "取消订单", 1)
                } else if (cancelLabel.contains("查看物流")) {
                    helper.setClickViewPropertiesKw(tv_cancel, "售后导航", "查看物流", 2)
                    helper.setClickViewPropertiesKw(
                        tv_after_sale,
                        if (tv_after_sale.text.toString()
                                .equals("查看售后")
                        ) "查看售后" else "售后导航", "售后退货", 1
                    )
                }
            }
            "add_cart" -> {
                // obj[0] is the goods_id passed to postHttp. The cart opens only after every
                // listed item has been added; if any add fails, the screen stays.
                noAddSuccessList.remove(obj[0] as String)
                if (noAddSuccessList.size == 0) {
                    CartActivity.goHere()
                    finish()
                }
            }
            "cancel_order" -> {
                ct?.cancel()
                // Stored before the reload so the cancelled branch can build the cancel holder.
                cate_id = jsonObject.optString("cate_id")
                UIUtils.showToastSafe(jsonObject.optString("message"))
                loadNetData()
                EventBus.getDefault().post(ZYSCOrderRefresh())
            }
            "pay_change" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                ct?.cancel()
                loadNetData()
            }
        }
    }

    /**
     * Goods ids still waiting to be added to the cart by rebuy; it is filled in on2Success and
     * emptied by "add_cart" replies.
     */
    private val noAddSuccessList = ArrayList<String>()
    /**
     * Sends one quick-add request for a single item. It records the from_ad source first, when
     * there is one.
     */
    private fun addToCart(data: ConfirmGoods) {
        if (null != data.from_ad) data.goods_id?.let {
            ZYTTongJiHelper.getDefault().saveFromAdToGoods(it, data.from_ad, this)
        }
        val goodsObj = JSONObject()
        try {
            val array = JSONArray()
            // Comma-separated attribute ids become the spec array with empty pieces skipped, e.g.
            // "12,,34" gives ["12","34"].
            if (data.goods_attr_id != null) for (size in data.goods_attr_id!!.split(",").toTypedArray()) {
                if (size.isNotEmpty()) array.put(size)
            }
            goodsObj.put("quick", "1")
            goodsObj.put("spec", array)
            goodsObj.put("goods_id", data.goods_id)
            goodsObj.put("number", data.goods_number)
            goodsObj.put("parent", "0")
            goodsObj.put("from_ad", data.from_ad ?: "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val params = RequestParams()
        params.put("goods", goodsObj.toString())
        // goods_id rides along as the extra argument, so the reply can tell which item succeeded.
        postHttp(URLData.ADD_TO_CART, params, "add_cart", this, data.goods_id)
    }


    /**
     * Clears fl0 and re-adds one holder that is created only once, so repeated cancels don't stack
     * views.
     */
    private fun initCancelHolder(cat_id: String) {
        fl0.removeAllViews()
        if (zh_cancel == null) {
            zh_cancel = ZYSCOrderDetailCancelTzHolder(this)
            fl0.addView(zh_cancel!!.rootView)
        } else fl0.addView(zh_cancel!!.rootView)
        zh_cancel?.setData(cat_id)
    }

    override fun onResume() {
        super.onResume()
        // Runs one reload after returning from the payment started by "nextToPay".
        if (isRefresh) {
            isRefresh = false
            loadNetData()
        }
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    /**
     * Branches on the buttons' current labels, not on stored status.
     */
    override fun onClick(v: View) {
        val payLabel: String = tv_topay.text.toString()
        val cancelLabel: String = tv_cancel.text.toString()
        when (v.id) {
            R.id.tv_cancel -> if (cancelLabel == "取消订单") {
                MyZYT.showTC(this, this, "确定要取消订单吗？", null, BaseMessageDialog.RED)
            } else if (cancelLabel == "查看物流") {
                // Passes the first goods item's thumbnail to the logistics screen; this requires
                // at least one goods group and item.
                startActivity(
                    Intent(
                        this,
                        ZYSCWuLiuInfoActivity::class.java
                    ).putExtra("order_id", order_id)
                        .putExtra("goods_thumb", zb!!.goods_list!![0].goods_list[0].goods_thumb)
                )
            }
            // Paying first refetches with the "nextToPay" tag, so payment starts only from fresh
            // order state.
            R.id.tv_topay -> if (payLabel.contains("去支付")) {
                if (order_id != null) getHttp(URLData.ZYSC_ORDER_DETAIL + order_id, null, "nextToPay", this)
            } else if (payLabel == "确认收货") {
                MyZYT.showTC(
                    this,
                    this,
                    "您确认已经收到所有产品？",
                    "确认收货",
                    BaseMessageDialog.RED
                )
            }
            R.id.tv_delayed -> MyZYT.showTC(this, this, "确定要延迟收货吗?", null, BaseMessageDialog.RED)
            // Sends one add-to-cart request for each item whose id is still in noAddSuccessList,
            // so items already added are not sent again.
            R.id.tv_zcgm -> zb?.goods_list?.let { goodsLists ->
                for (i in goodsLists.indices) {
                    val goodsList = goodsLists[i].goods_list
                    if (goodsList != null) for (goods in goodsList) {
                        if (noAddSuccessList.contains(goods.goods_id)) addToCart(goods)
                    }
                }
            }
            R.id.tv_after_sale -> {
                val afterSaleLabel = tv_after_sale.text.toString()
                // Opens the after-sale type screen or the progress screen, depending on the label
                // set by the detail reply or by events.
                if (afterSaleLabel.contains("售后/退款")) {
                    ZYSCShTypeActivity.goHere(order_id!!)
                } else if (afterSaleLabel.contains("查看售后")) {
                    AfterSaleRateActivity.goHere(sh_id)
                }
            }
        }
    }

    /**
     * Result code 100 reloads the order. requestCodeSH returns a service id and switches the
     * button to view text when one is present.
     */
    private val requestCodeSH = 143
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                ct?.cancel()
                loadNetData()
            } else if (requestCode == requestCodeSH) {
                val stringExtra = data?.getStringExtra("sh_id")
                sh_id = stringExtra
                if (stringExtra != null) {
                    tv_after_sale?.text = "查看售后"
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The dialog message text chooses which request to send; the strings must match those passed
     * to MyZYT.showTC in onClick.
     */
    override fun okDialogSubmit(message: String) {
        if (order_id == null) {
            UIUtils.showToastSafe("订单id不能为null")
            return
        }
        if (message.contains("确定要取消订单吗")) {
            val params = RequestParams()
            // Cancel and confirm-receipt both send the tracking string as "scpre", with the URL
            // passed through AppHttpHelper.changeGet2Post.
            params.put("scpre", ZYTTongJiHelper.getDefault().upParamsStr)
            postHttp(
                AppHttpHelper.changeGet2Post(URLData.ZYSC_CANCEL_ORDER + order_id, params),
                params,
                "cancel_order",
                this
            )
        } else if (message.contains("确定要延迟收货吗")) {
            getHttp(URLData.ZYSC_DELAYED_GET + order_id, null, "delayed", this)
        } else if (message.contains("您确认已经收到所有产品")) {
            val params = RequestParams()
            params.put("scpre", ZYTTongJiHelper.getDefault().upParamsStr)
            postHttp(
                AppHttpHelper.changeGet2Post(URLData.ZYSC_MAKE_TRUE_ORDER + order_id, params),
                params,
                "ok_order",
                this
            )
        }
    }

    /**
     * Leaving through either the back button or the back key returns RESULT_OK to the caller.
     */
    override fun onBack(view: View?) {
        setResult(Activity.RESULT_OK)
        super.onBack(view)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) setResult(Activity.RESULT_OK)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Page identity for tracking; pageUrl and pageDiy are rebuilt from order_id on each read.
     */
    override var pageChineseName: String = "订单详情页"
    override var pageAppId: String = "zhueshop"
    override var pageUrl: String = ""
        get() = URLData.BASE_URL + "mobile/user.php?act=order_detail&order_id=" + order_id
    override var pageDiy: String = ""
        get() = JSONObject().put("order_id", order_id).toString()

    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(ll_ptts, "平台投诉")
    }

    companion object {
        /**
         * Starts this screen with the extras new_init reads. is_from_pay hides the after-sale
         * button.
         */
        fun goHere(order_id: String?, is_from_pay: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_from_pay", is_from_pay)
            bundle.putString("order_id", order_id)
            UIUtils.startActivity(ZYSCOrderDetailActivity::class.java, bundle)
        }
    }
}
