/*
 * Shows the order-confirmation screen for a cart checkout and submits the order. It parses the
 * checkout JSON passed in through goHere into confirmOrder, then fills the address, goods, price
 * breakdown, coupon, payment, points-deduction, prescription and number-privacy areas from it.
 * Coupon choices, points-deduction results and prescription data arrive later through selectYHQ
 * and the two onEvent handlers, and each of them updates confirmOrder and the price views in
 * place. Orders go out through postHttp, and on2Success either opens the payment or success screen
 * or refreshes the page. Orders with exchange_integral set use a separate points-exchange submit
 * path that needs no payment method.
 */
package com.landario.zhuyitong.zysc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.ZYSCPaySuccess
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.zysc.bean.Bonus
import com.landario.zhuyitong.zysc.bean.ConfirmOrder
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.bean.SelectZyscBonusBean
import com.landario.zhuyitong.zysc.bean.ZYSCCfjOkBean
import com.landario.zhuyitong.zysc.bean.ZYSCConfirmJFDXCheckResult
import com.landario.zhuyitong.zysc.data.OrderId
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCOrderBonusDialogFragment
import com.landario.zhuyitong.zysc.holder.HmysHolder
import com.landario.zhuyitong.zysc.holder.ZYSCConfirmCfInfoHolder
import com.landario.zhuyitong.zysc.holder.ZYSCConfirmGoodsListHolder
import com.landario.zhuyitong.zysc.holder.ZYSCConfirmJFDXHolder
import com.landario.zhuyitong.zysc.holder.ZYSCConfirmManyPriceHolder
import com.landario.zhuyitong.zysc.parse.CartParse

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_confirm.*

import org.json.JSONArray
import org.json.JSONObject

class ConfirmActivity : BaseNoScrollActivity(), RadioGroup.OnCheckedChangeListener, AsyncHttpInterface, View.OnClickListener {

    private var cfInfoHolder: ZYSCConfirmCfInfoHolder? = null
    /**
     * Page name, app id and diy string are overrides read by the base activity; pageDiy is
     * replaced in new_init with the goods summary built by initDiyStr.
     */
    override var pageChineseName = "确认订单页"
    override var pageAppId = "zhueshop"
    override var pageDiy = ""

    /**
     * Parsed checkout data that every view here reads; on2Success replaces it when the checkout is
     * reloaded after an address change.
     */
    var confirmOrder: ConfirmOrder? = null
        private set
    private var manyPriceHolder: ZYSCConfirmManyPriceHolder? = null
    /**
     * Comma-separated ids of the chosen coupons, sent as "bonus" on submit; initBonus fills it
     * from preselected coupons and selectYHQ overwrites it.
     */
    private var bonus_id = ""
    /**
     * Stays empty until a payment radio is checked; the normal submit refuses to post while it is
     * empty.
     */
    private var pay_id = ""
    // 是从购物车来选择推送过来的
    var sel_goods: String? = null
    var flow_type: String? = null
    /**
     * Created once by initHmysView; its needHmys flag decides is_user_open_phone_privacy on
     * submit.
     */
    var hmysHolder: HmysHolder? = null
    private var dialogFragment: ZYSCOrderBonusDialogFragment? = null
    private var hasYHQ: Boolean = false
    // 占坑原来的
    val order_other_desc1 = ArrayList<String>()

    /**
     * Exists only when new_init takes the payment branch; the normal submit reads its check value
     * with !!.
     */
    private var jfdxHolder: ZYSCConfirmJFDXHolder? = null

    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_confirm)
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        if (dialogFragment != null) {
            dialogFragment!!.onDestroyView()
        }
        super.onDestroy()
    }

    /**
     * The bundle keys read here must match the ones written by goHere.
     */
    override fun new_init(baseBundle: Bundle?) {
        val cart_to_confirm = baseBundle?.getString("cart_to_confirm")
        sel_goods = baseBundle?.getString("sel_goods")
        flow_type = baseBundle?.getString("flow_type")
        confirmOrder = CartParse.parserConfirm(cart_to_confirm)
        // Built before any view work so the value passed on to PayActivity also covers orders that
        // fail later setup.
        pageDiy = initDiyStr(confirmOrder)

        if (confirmOrder != null) {
            initCfInfo(confirmOrder!!)
        }
        val linear_bonus_confirm = findViewById(R.id.linear_bonus_confirm) as RelativeLayout
        linear_bonus_confirm.setOnClickListener(this)
        // Must exist before setGoodsListPrice runs, because that method calls setData on it with
        // !!.
        manyPriceHolder = ZYSCConfirmManyPriceHolder()
        (findViewById(R.id.many_price_container) as FrameLayout).addView(manyPriceHolder!!.rootView)
        setViewData()
        setGoodsListPrice()
        // An empty or "0" exchange_integral means a normal paid order, so the payment, bottom bar,
        // coupon and points areas are shown; any other value shows only the points-exchange submit
        // button.
        if (confirmOrder?.total?.exchange_integral.isNullOrEmpty() || confirmOrder?.total?.exchange_integral == "0") {
            (findViewById(R.id.ll_zf) as LinearLayout).visibility = View.VISIBLE
            (findViewById(R.id.relative_bottom_confirm) as RelativeLayout).visibility = View.VISIBLE
            (findViewById(R.id.bsb_jf_submit) as BaseSubmitButton).visibility = View.GONE
            val mRadioGroup = findViewById(R.id.radioGroup_payway_confirm) as RadioGroup
            mRadioGroup.setOnCheckedChangeListener(this)
            initJFDXHolder()
            initBonus()
            MyZYT.setShopFonntsNum(findViewById(R.id.tv_fh_cofirm), findViewById(R.id.bonus_name_confirm), findViewById(R.id.price_count_confirm))
        } else {
            (findViewById(R.id.ll_zf) as LinearLayout).visibility = View.GONE
            (findViewById(R.id.relative_bottom_confirm) as RelativeLayout).visibility = View.GONE
            (findViewById(R.id.bsb_jf_submit) as BaseSubmitButton).visibility = View.VISIBLE
        }
        // Runs after initBonus, so its visibility setting for line_bonus_confirm wins over the one
        // initBonus made.
        initHmysView()
    }

    /**
     * Adds the number-privacy holder to fl_hmys on the first call only; every call shows or hides
     * the container, and the bonus divider, according to whether is_open_phone_privacy is "1".
     */
    private fun initHmysView() {
        if (hmysHolder == null) {
            findViewById<FrameLayout>(R.id.fl_hmys).removeAllViews()
            hmysHolder = HmysHolder(mContext as Activity)
            findViewById<FrameLayout>(R.id.fl_hmys).addView(hmysHolder!!.rootView)
        }
        val isShowHmys = confirmOrder?.is_open_phone_privacy == "1"
        hmysHolder?.setData(false)
        findViewById<FrameLayout>(R.id.fl_hmys).visibility = if (isShowHmys) View.VISIBLE else View.GONE
        findViewById<View>(R.id.line_bonus_confirm).visibility = if (isShowHmys) View.VISIBLE else View.GONE
    }

    /**
     * For prescription orders ("1") it shows the prescription area and keeps the holder in
     * cfInfoHolder, which the submit handlers and onEvent(ZYSCCfjOkBean) use; otherwise the area
     * is hidden and cfInfoHolder stays null.
     */
    private fun initCfInfo(confirmOrder: ConfirmOrder) {
        if (confirmOrder.is_prescription == "1") {
            (findViewById(R.id.fl_cf_info) as FrameLayout).visibility = View.VISIBLE
            cfInfoHolder = ZYSCConfirmCfInfoHolder(this, findViewById(R.id.fl_cf_info_ts) as FrameLayout).apply {
                this@ConfirmActivity.cfInfoHolder = this
                setData(confirmOrder.prescription_goodsids)
                (this@ConfirmActivity.findViewById(R.id.fl_cf_info) as FrameLayout).addView(rootView)
            }
        } else {
            (findViewById(R.id.fl_cf_info) as FrameLayout).visibility = View.GONE
        }
    }

    /**
     * Returns "" when the order or its goods_list is null. Otherwise it returns an object whose
     * order_info holds the goods array as a string, not as a nested array. For example, one item
     * gives {"order_info":"[{\"rec_id\":…,\"goods_id\":…,\"goods_number\":…}]"}, and an empty list
     * gives order_info "[]".
     */
    private fun initDiyStr(confirmOrder: ConfirmOrder?): String {
        confirmOrder?.apply {
            goods_list?.also { list ->
                return JSONObject().apply {
                    val jsonArray = JSONArray()
                    list.forEach { bean ->
                        jsonArray.put(JSONObject()
                                .put("rec_id", bean.rec_id)
                                .put("goods_id", bean.goods_id)
                                .put("goods_number", bean.goods_number))
                    }
                    put("order_info", jsonArray.toString())
                }.toString()
            }
        }
        return ""
    }

    /**
     * Shows the coupon row only when bonus_list has entries, and joins the ids of preselected
     * coupons into bonus_id. For example, two selected coupons with ids 3 and 8 give "3,8". The
     * coupon name is shown only if at least one coupon was preselected.
     */
    private fun initBonus() {

        val bonus_list = confirmOrder!!.bonus_list
        if (bonus_list == null || bonus_list!!.size == 0) {
            hasYHQ = false
            (findViewById(R.id.linear_bonus_confirm) as RelativeLayout).visibility = View.GONE
            (findViewById(R.id.line_bonus_confirm) as View).visibility = View.GONE
            (findViewById(R.id.bonus_name_confirm) as TextView).visibility = View.GONE
        } else {
            hasYHQ = true
            (findViewById(R.id.linear_bonus_confirm) as RelativeLayout).visibility = View.VISIBLE
            (findViewById(R.id.line_bonus_confirm) as View).visibility = View.VISIBLE
            (findViewById(R.id.bonus_name_confirm) as TextView).visibility = View.GONE
            val size = bonus_list!!.size
            for (i in 0 until size) {
                val bonus = bonus_list!!.get(i)
                if (bonus.is_selected == "1") {
                    // 选中
                    if (bonus_id.isEmpty()) {
                        bonus_id += bonus.bonus_id
                    } else {
                        bonus_id += "," + bonus.bonus_id
                    }
                }
            }
            if (!bonus_id.isEmpty()) {
                (findViewById(R.id.bonus_name_confirm) as TextView).visibility = View.VISIBLE
            }
        }
        (findViewById(R.id.bonus_count_confirm) as TextView).text = (bonus_list?.size?.toString() ?: 0.toString()) + "张可用"
        (findViewById(R.id.bonus_name_confirm) as TextView).text = "优惠" + confirmOrder!!.total.bonus_formated
    }

    /**
     * Adds the points-deduction holder and feeds it the order; its check results come back through
     * onEvent(ZYSCConfirmJFDXCheckResult).
     */
    private fun initJFDXHolder() {
        val container = findViewById(R.id.fl_jfdx) as FrameLayout
        jfdxHolder = ZYSCConfirmJFDXHolder(this)
        container.addView(jfdxHolder!!.rootView)
        jfdxHolder!!.setData(confirmOrder)
    }

    /**
     * Stores the prescription answers; both submit handlers refuse to post a required prescription
     * order while okBean is null, and they copy its fields into the request.
     */
    fun onEvent(bean: ZYSCCfjOkBean) {
        cfInfoHolder?.okBean = bean
    }
    fun onEvent(result: ZYSCConfirmJFDXCheckResult) {
        val integral_money = result.integral_money // 减少的使用猪易豆钱数
        // Refers to the order's own list, so the add and removeAll below change
        // confirmOrder.order_other_desc directly.
        var order_other_descCF = confirmOrder!!.order_other_desc// 原来的
        // A non-empty amount other than "¥0.00" adds a deduction line; otherwise every line
        // containing the deduction marker is removed.
        if (!UIUtils.isEmpty(integral_money) && "¥0.00" != integral_money) {
            order_other_descCF.add("-  猪易豆抵现：" + UIUtils.formatPrice(integral_money))
        } else {
            // 删掉
            order_other_descCF.removeAll { it.contains("猪易豆抵现") }
        }
        // A null value from the check result keeps the current total.
        confirmOrder!!.amount_formated = result.amount_formated ?: confirmOrder!!.amount_formated
        confirmOrder!!.goods_price_formated = result.goods_price_formated ?: confirmOrder!!.goods_price_formated
        confirmOrder!!.order_other_desc = order_other_descCF
        manyPriceHolder!!.setData(confirmOrder)
        val price_count_confirm = findViewById(R.id.price_count_confirm) as TextView
        price_count_confirm.text = UIUtils.formatPrice(confirmOrder!!.amount_formated, 14)
    }

    /**
     * Rebuilds the goods rows from allcart_goods_list, and clears the container first so a
     * reloaded checkout does not add duplicate rows. Each row's view carries its holder as tag,
     * which the submit handlers cast back to collect parameters.
     */
    private fun setGoodsListPrice() {
        val goods_list_container = findViewById(R.id.goods_list_container) as LinearLayout
        goods_list_container.removeAllViews()
        val allcart_goods_list = confirmOrder!!.allcart_goods_list
        val size = allcart_goods_list.size
        for (i in 0 until size) {
            val goodsListHolder = ZYSCConfirmGoodsListHolder()
            goodsListHolder.setData(allcart_goods_list[i])
            (findViewById(R.id.goods_list_container) as LinearLayout).addView(goodsListHolder.rootView)
        }

        manyPriceHolder!!.setData(confirmOrder)
        val price_count_confirm = findViewById(R.id.price_count_confirm) as TextView
        price_count_confirm.text = UIUtils.formatPrice(confirmOrder!!.amount_formated, 14)
    }

    /**
     * 显示详细地址信息 */
    private fun setViewData() {
        // Throws if consignee is null, so the checkout JSON must include an address.
        val consignee = confirmOrder!!.consignee
        //收货人
        var name = consignee!!.consignee
        (findViewById(R.id.name_consignee_confirm) as TextView).text = name
        //电话
        var mobile = consignee.tel
        (findViewById(R.id.mobile_consignee_confirm) as TextView).text = mobile
        //详细地址
        var details_address = consignee.address_desc

        (findViewById(R.id.details_address_confirm) as TextView).text = details_address
    }

    /**
     * One handler for several layout clicks; the annotation and trackViewOnClick report the click
     * to analytics before the click is handled.
     */
    @SlDataTrackViewOnClick
    fun clickButton(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.relative_consignee -> {
                val intent = Intent()
                intent.setClass(this, ManageAddressActivity::class.java)
                intent.putExtra("to_manageAddress", 1)
                // The chosen address comes back in onActivityResult with this request code, and
                // the checkout is then reloaded.
                startActivityForResult(intent, REQUEST_TO_MANAGE)
            }
            // Shows either the payment radio group or the selector text, and hides the other.
            R.id.yinhang_pay_confirm, R.id.tv_pay_selector -> if (radioGroup_payway_confirm.visibility == View.VISIBLE) {
                radioGroup_payway_confirm.visibility = View.GONE
                tv_pay_selector.visibility = View.VISIBLE
            } else {
                radioGroup_payway_confirm.visibility = View.VISIBLE
                tv_pay_selector.visibility = View.GONE
            }
            R.id.bsb_jf_submit -> {
                // When a prescription is required by the order and no prescription answers have
                // been received, it shows a prompt that opens the holder's form and sends nothing.
                if (confirmOrder?.is_prescription == "1") {
                    if (cfInfoHolder?.okBean == null && confirmOrder?.is_required_prescription_open == "1") {
                        MyZYT.showTC(this, {
                            cfInfoHolder?.goWs()
                        }, "该药品需要凭处方购买，请上传处方或填写疾病信息", "立即填写", BaseMessageDialog.RED)
                        return
                    }
                }

                // Disabled here to block a second submit; on2Success, on2Failure and on2Finish
                // enable it again.
                bsb_jf_submit.isEnabled = false
                var requestParams = RequestParams()
                cfInfoHolder?.okBean?.img_url?.also {
                    requestParams.put("img_url", it)
                }
                cfInfoHolder?.okBean?.animals?.also {
                    requestParams.put("animals", it)
                }
                cfInfoHolder?.okBean?.disease?.also {
                    requestParams.put("disease", it)
                }
                cfInfoHolder?.okBean?.days?.also {
                    requestParams.put("days", it)
                }
                cfInfoHolder?.okBean?.weight?.also {
                    requestParams.put("weight", it)
                }
                cfInfoHolder?.okBean?.gender?.also {
                    requestParams.put("gender", it)
                }
                cfInfoHolder?.okBean?.num?.also {
                    requestParams.put("number", it)
                }
                requestParams.put("shipping_id", "24")//快递方式
                requestParams.put("pay_id", pay_id)
                requestParams.put("bonus", bonus_id)
                // The points-exchange path always sends change "1", while the normal path sends
                // the points holder's check value.
                requestParams.put("change", "1")
                val childCount = goods_list_container.childCount
                // Every child must carry a ZYSCConfirmGoodsListHolder tag, or the cast throws;
                // each holder returns the params with its own fields added.
                for (i in 0 until childCount) {
                    val tag = goods_list_container.getChildAt(i).tag
                    requestParams = (tag as ZYSCConfirmGoodsListHolder).getLYParams(requestParams)
                }
                // The "jf_submit" tag sends the response to the branch that shows the server
                // message, not to the SUBMIT_ORDER branch.
                postHttp(URLData.SUBMIT_ORDER, requestParams, "jf_submit", this)
            }
            R.id.submit_order_confirm -> {
                if (confirmOrder?.is_prescription == "1") {
                    if (cfInfoHolder?.okBean == null && confirmOrder?.is_required_prescription_open == "1") {
                        MyZYT.showTC(this, {
                            cfInfoHolder?.goWs()
                        }, "该药品需要凭处方购买，请上传处方或填写疾病信息", "立即填写", BaseMessageDialog.RED)
                        return
                    }
                }

                // Payment is required only on this path; the points-exchange path posts without a
                // pay_id.
                if (pay_id.isEmpty()) {
                    UIUtils.showToastSafe(R.string.please_pay_way)
                    return
                }
                submit_order_confirm.isEnabled = false
                var requestParams = RequestParams()
                cfInfoHolder?.okBean?.img_url?.also {
                    requestParams.put("img_url", it)
                }
                cfInfoHolder?.okBean?.animals?.also {
                    requestParams.put("animals", it)
                }
                cfInfoHolder?.okBean?.disease?.also {
                    requestParams.put("disease", it)
                }
                cfInfoHolder?.okBean?.days?.also {
                    requestParams.put("days", it)
                }
                requestParams.put("shipping_id", "24")//快递方式
                requestParams.put("pay_id", pay_id)
                requestParams.put("bonus", bonus_id)
                requestParams.put("change", "" + jfdxHolder!!.check)
                val childCount = goods_list_container.childCount
                for (i in 0 until childCount) {
                    val tag = goods_list_container.getChildAt(i).tag
                    requestParams = (tag as ZYSCConfirmGoodsListHolder).getLYParams(requestParams)
                }
                // Sends ad-tracking data built from each goods item's goods_id and suppliers_id; a
                // null goods_list passes null.
                requestParams.put("scpre", ZYTTongJiHelper.getDefault().getAdIdUpParamsStr(
                        confirmOrder?.goods_list?.map { goodsListBean ->
                            GoodsBaseBean().apply {
                                goods_id = goodsListBean.goods_id
                                suppliers_id = goodsListBean.suppliers_id
                            }
                        }
                ))
                requestParams.put("is_user_open_phone_privacy", if (hmysHolder != null && hmysHolder!!.needHmys) "1" else "0")
                postHttp(URLData.SUBMIT_ORDER, requestParams, this)
            }
        }
    }

    /**
     * Swaps the coupon lines of the price breakdown for the ones from the chosen coupon. It copies
     * the lines first because confirmOrder's list is cleared and refilled at the end. For example,
     * for ["商品…", "优惠券…", "运费…"] it finds index 1, removes the coupon line and inserts the new
     * coupon lines at 1.
     */
    fun selectYHQ(bean: SelectZyscBonusBean, bonus_id: String) {

        this.bonus_id = bonus_id
        val data = confirmOrder!!.order_other_desc
        order_other_desc1.clear()
        order_other_desc1.addAll(data) // 所有占坑（原来的）
        // 查找有无优惠券占位
        var index = -1
        var list_yhq = bean.order_other_desc
        for (i in data.indices) {
            val color = data[i]
            if (color.contains("优惠券")) {
                // Only the first coupon line's position is kept; all coupon lines are removed.
                if (index == -1) {
                    index = i
                }
                order_other_desc1.remove(color)
            }
        }
        // Only a bonus_number of exactly 0 hides the name and shows the count again; null or any
        // other value shows the discount name.
        if (bean.bonus_number == null || bean.bonus_number != 0) {
            (findViewById(R.id.bonus_count_confirm) as TextView).visibility = View.GONE
            (findViewById(R.id.bonus_name_confirm) as TextView).visibility = View.VISIBLE
            (findViewById(R.id.bonus_name_confirm) as TextView).text = "优惠" + bean.bonus_formated
        } else {
            (findViewById(R.id.bonus_name_confirm) as TextView).visibility = View.GONE
            (findViewById(R.id.bonus_count_confirm) as TextView).visibility = View.VISIBLE
        }
        if (list_yhq != null) {
            // With no coupon line found, the new lines go in at position 1, which needs at least
            // one existing line.
            if (index == -1) {
                // 没有占位
                order_other_desc1.addAll(1, list_yhq)
            } else {
                order_other_desc1.addAll(index, list_yhq)
            }
        }
        confirmOrder!!.total.bonus = bean.bonus_number.toString()
        confirmOrder!!.total.bonus_formated = bean.bonus_formated
        confirmOrder!!.order_other_desc.clear()
        confirmOrder!!.order_other_desc.addAll(order_other_desc1)
        confirmOrder!!.amount_formated = bean.amount_formated
        manyPriceHolder!!.setData(confirmOrder)
        (findViewById(R.id.price_count_confirm) as TextView).text = UIUtils.formatPrice(bean
                .amount_formated, 14)
    }

    /**
     * Only a successful result from the address screen reloads the checkout. The sel_goods and
     * flow_type parameters are sent only when sel_goods is non-empty, and otherwise params is
     * null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_TO_MANAGE -> {
                    var params: RequestParams? = null
                    if (!sel_goods.isNullOrEmpty()) {
                        params = RequestParams().apply {
                            put("step", "checkout")
                            put("sel_goods", sel_goods ?: "")
                            put("flow_type", flow_type ?: "")
                        }
                    }
                    getHttp(URLData.CHECK_OUT_CART, params, this)
                }
            }
        }
    }

    /**
     * Maps the checked radio's position to payment_list at the same index, so the list must have
     * at least as many entries as the radios. The icon also follows the position; for example, the
     * third radio (i = 2) gets pay_wxzf, and positions past 3 get 0.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        SlDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        when (group.id) {
            R.id.radioGroup_payway_confirm -> {
                val payment_list = confirmOrder!!.payment_list
                for (i in 0 until group.childCount) {

                    if (checkedId == group.getChildAt(i).id) {
                        pay_id = payment_list[i].pay_id
                        tv_pay_style.text = payment_list[i].pay_name
                        val drawable = when (i) {
                            0 -> R.drawable.pay_yhzz
                            1 -> R.drawable.pay_zfb
                            2 -> R.drawable.pay_wxzf
                            3 -> R.drawable.pay_ylzf
                            else -> 0
                        }
                        MyUtils.setLeftDrawable(drawable, tv_pay_style)
                    }
                }
                // Asks the server for the total under the new payment method; the "pay_way_bonus"
                // branch of on2Success writes it to the price label.
                val urls = String.format(URLData.SELECT_PAY_WAY, pay_id)
                getHttp(urls, null, "pay_way_bonus", this)
            }
        }
    }

    /**
     * Enables both submit buttons again so the user can retry after a network failure.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        submit_order_confirm.isEnabled = true
        bsb_jf_submit.isEnabled = true
        UIUtils.showToastSafe(R.string.load_net_fail)
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    /**
     * The branches are keyed by the tag strings given to getHttp/postHttp in this class, or by the
     * URL constant for calls made without a tag.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        submit_order_confirm.isEnabled = true
        bsb_jf_submit.isEnabled = true
        val result = jsonObject.toString()
        when (url) {
            "pay_way_bonus" -> {
                val s = CartParse.parserSelectPay(result)
                (findViewById(R.id.price_count_confirm) as TextView).text = UIUtils.formatPrice(s, 14)
            }
            // Re-renders only the address, goods and prices; the coupon, payment and points views
            // keep their earlier state.
            URLData.CHECK_OUT_CART -> {
                confirmOrder = CartParse.parserConfirm(result)
                setViewData()
                setGoodsListPrice()
            }
            URLData.SUBMIT_ORDER -> {
                try {
                    val data = CartParse.parserPayData(result)
                    // A missing amount counts as 1, so it goes to payment. A zero amount such as
                    // "0.00" gives 0f, which is below 0.01, and the order skips payment. A parse
                    // error is caught and also falls through to PayActivity.
                    val order_amount = data?.order_amount?.toFloat() ?: 1F
                    if (order_amount < 0.01f) {
                        //0元购，直接下单

                        OrderId.getInstance().order_id = data!!.order_id
                        EventBus.getDefault().post(ZYSCPaySuccess(true))
                        ZYSCPaySuccessActivity.goHere()
                        finish()
                        return
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                PayActivity.goHere(result, pageDiy)
                finish()
            }
            "jf_submit" -> MyZYT.showTSTC(this, jsonObject.optString("message")).setOnDialogSubmit {
                ZYSCAllOrderActivity.goHere(2)
                finish()
            }.backDissmiss = false
            "cancel_bonus" -> finish()
        }
    }

    /**
     * Runs after either outcome and enables the buttons again, matching the disable done before
     * each submit.
     */
    override fun on2Finish(url: String) {
        submit_order_confirm.isEnabled = true
        bsb_jf_submit.isEnabled = true
        dialog?.dismiss()
        super.on2Finish(url)
    }

    override fun onBack(v: View?) {
        OnShowListener()
    }

    /**
     * The back key is consumed and opens the leave-confirmation dialog, so the page closes only
     * when the user confirms.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OnShowListener()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Builds a red confirmation dialog whose submit action finishes the activity.
     */
    private fun OnShowListener() {
        BaseMessageDialog(this, false).apply {
            setOnDialogSubmit {
                finish()
            }
            setBackground(BaseMessageDialog.RED)
            setMessage("确定离开订单页吗？")
        }
    }

    /**
     * Opens the coupon picker for the coupon row. The fragment is created once from the order's
     * lists, cast to ArrayList. The isAdded and "dialog" tag checks stop a second copy from being
     * shown on repeated taps.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        if (dialogFragment == null) {
            dialogFragment = ZYSCOrderBonusDialogFragment.getInstance(confirmOrder?.bonus_list as ArrayList<Bonus>?,
                    confirmOrder?.other_bonus_list as ArrayList<Bonus>?)
        }
        if (!this.dialogFragment!!.isAdded) {
            if (supportFragmentManager.findFragmentByTag("dialog") == null)
                dialogFragment!!.show(supportFragmentManager, "dialog")
        }
    }

    /**
     * Attaches analytics labels to the consignee row, the payment radios and the points submit
     * button.
     */
    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault().apply {
            setClickViewPropertiesKw(findViewById(R.id.relative_consignee), "收货信息编辑")
            setClickViewPropertiesKw(findViewById(R.id.yinhang_pay_confirm), "收货信息编辑")
            setClickViewPropertiesKw(findViewById(R.id.zhifubao_pay_confirm), "收货信息编辑")
            setClickViewPropertiesKw(findViewById(R.id.weixin_pay_confirm), "收货信息编辑")
            setClickViewPropertiesKw(findViewById(R.id.bsb_jf_submit), "提交订单")
        }
    }

    companion object {
        /**
         * Request code checked in onActivityResult to recognise the return from
         * ManageAddressActivity.
         */
        private val REQUEST_TO_MANAGE = 1//跳转到选择地址

        /**
         * Starts this activity with the checkout JSON and cart selection under the keys that
         * new_init reads; flow_type may be null.
         */
        fun goHere(content: String, sel_goods: String?, flow_type: String? = null) {
            val bundle = Bundle()
            bundle.putString("cart_to_confirm", content)
            bundle.putString("sel_goods", sel_goods)
            bundle.putString("flow_type", flow_type)
            UIUtils.startActivity(ConfirmActivity::class.java, bundle)
        }
    }
}
