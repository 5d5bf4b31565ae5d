/*
 * Renders one order's detail screen: a row per goods item, the payment method, the amount due or
 * paid, extra description lines, and buttons for the after-sales phone and online support.
 * initView inflates the layout and wires the buttons, and refreshView must then run with data set
 * to fill it. Tapping the pay selector reveals a radio group. Checking a button there sends the
 * order's new pay_id to the server through postHttp. order_id is set by refreshView and read by
 * the click and check handlers; isChangePay is set by onClick and decides which payment controls
 * refreshView shows on later refreshes.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.renromex.lib.view.FixedAnimatedRadioButton
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean
import com.landario.zhuyitong.zysc.data.URLData

class ZYSCOrderDetailHolder3(activity: Activity) : BaseHolder<ZYSCOrderDetailBean>(activity),
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Taken from the first order entry on each refresh and sent with every payment-change request;
     * it stays null until refreshView has run.
     */
    private var order_id: String? = null
    /**
     * Becomes true once the user opens the payment choices and is never reset, so every later
     * refresh keeps the selector hidden instead of hiding the radio group.
     */
    private var isChangePay = false

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_order_detail3, activity)
        // Shop number font is applied once at inflation to both amount views; refreshView only
        // replaces their text.
        MyZYT.setShopFonntsNum(view.findViewById<View>(R.id.tv_all_money) as TextView)
        MyZYT.setShopFonntsNum(view
                .findViewById<View>(R.id.tv_true_money) as TextView)
        view.findViewById<View>(R.id.tv_pay_selector)
                .setOnClickListener(this)
        view.findViewById<View>(R.id.tv_shdh).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_zxkf).setOnClickListener(this)
        // Registers click-tracking properties on the two service buttons, with indexes 1 and 2
        // under the same list label.
        var helper = ZYTTongJiHelper.default
        helper.setClickViewPropertiesKw(view.findViewById(R.id.tv_shdh), "商品列表",
                "售后电话", 1)
        helper.setClickViewPropertiesKw(view.findViewById(R.id.tv_zxkf), "商品列表",
                "在线客服", 2)
        return view
    }

    override fun refreshView() {
        val llGoodsListContainer = rootView.findViewById<View>(R.id.goods_list_container) as LinearLayout
        // Cleared first so that repeated refreshes rebuild the goods rows rather than append
        // duplicates.
        llGoodsListContainer.removeAllViews()
        // Both data and goods_list must be non-null, or this throws.
        val goods_list = data!!.goods_list!!
        val size = goods_list.size
        for (i in 0 until size) {
            val holder = ZYSCOrderGoodsListHolder()
            holder.setData(goods_list[i])
            val goods_list_container = rootView.findViewById<View>(R.id.goods_list_container) as LinearLayout
            goods_list_container.addView(holder.rootView)
        }
        // Only the first order entry is read, so an empty order list throws at order[0].
        val order = data!!.order!!
        val formated_goods_amount = order[0].formated_goods_amount
        val formated_order_amount = order[0].formated_order_amount
        val formated_money_paid = order[0].formated_money_paid
        val pay_status = order[0].pay_status
        val pay_type = order[0].pay_type
        val pay_name = order[0].pay_name
        order_id = order[0].order_id
        // This checks the screen-level pay_status string for the literal 未付款, not the order's
        // pay_status used further down. A match shows the payment-method block and hides the
        // after-sales block; anything else does the reverse.
        if (data!!.pay_status!!.contains("未付款")) {
            rootView.findViewById<View>(R.id.ll_pay_style).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.ll_sh).visibility = View.GONE
        } else {
            rootView.findViewById<View>(R.id.ll_pay_style).visibility = View.GONE
            rootView.findViewById<View>(R.id.ll_sh).visibility = View.VISIBLE
        }
        // Index of the radio button to check in radioGroup_payway_confirm
        var checkedIndex = 1
        // Zero means no icon. Matching is by substring and the first hit wins. For example, a
        // pay_name of "微信支付" matches only the third test and gives pay_wxzf with index 2, while an
        // unmatched name keeps index 1 and no icon.
        var drawableRes = 0
        // pay_name must be non-null here even when pay_type turns out to be empty.
        if (pay_name!!.contains("转账")) {
            drawableRes = R.drawable.pay_yhzz
            checkedIndex = 0
        } else if (pay_name.contains("支付宝")) {
            drawableRes = R.drawable.pay_zfb
            checkedIndex = 1
        } else if (pay_name.contains("微信")) {
            drawableRes = R.drawable.pay_wxzf
            checkedIndex = 2
        } else if (pay_name.contains("银联")) {
            drawableRes = R.drawable.pay_ylzf
            checkedIndex = 3
        }
        // A non-empty pay_type means a method is already chosen, so its name and icon are shown
        // and the selector stays available.
        if (pay_type != null && pay_type != "") {
            rootView.findViewById<View>(R.id.tv_pay_selector)
                    .setOnClickListener(this)
            val tv_pay_style = rootView.findViewById<View>(R.id.tv_pay_style) as TextView
            tv_pay_style.text = pay_name
            val tv_pay_selector = rootView.findViewById<View>(R.id.tv_pay_selector) as TextView
            tv_pay_selector.visibility = View.VISIBLE
            MyUtils.setLeftDrawable(drawableRes, tv_pay_style)
        } else {
            val parameter_str = order[0].parameter_str
            val code = parameter_str?.code
            // With no pay_type, a parameter_str code of "not_pay" prompts the user to pick a
            // method. Any other code, including a null parameter_str, blanks the label and hides
            // the selector.
            if ("not_pay" == code) {
                rootView.findViewById<View>(R.id.tv_pay_selector)
                        .setOnClickListener(this)
                val tv_pay_style = rootView.findViewById<View>(R.id.tv_pay_style) as TextView
                tv_pay_style.setCompoundDrawables(null, null, null, null)
                tv_pay_style.setText(R.string.please_pay_way)
                val tv_pay_selector = rootView.findViewById<View>(R.id.tv_pay_selector) as TextView
                tv_pay_selector.visibility = View.VISIBLE
            } else {
                val tv_pay_style = rootView.findViewById<View>(R.id.tv_pay_style) as TextView
                tv_pay_style.setCompoundDrawables(null, null, null, null)
                tv_pay_style.text = null
                val tv_pay_selector = rootView.findViewById<View>(R.id.tv_pay_selector) as TextView
                tv_pay_selector.isClickable = false
                tv_pay_selector.visibility = View.GONE
            }
        }
        // The radio group is hidden until the user opens it. Once isChangePay is set, the selector
        // is hidden instead and the radio group keeps the visibility onClick gave it.
        if (!isChangePay) {
            val radioGroup_payway_confirm = rootView.findViewById<View>(R.id.radioGroup_payway_confirm) as RadioGroup
            radioGroup_payway_confirm.visibility = View.GONE
        } else {
            val tv_pay_selector = rootView.findViewById<View>(R.id.tv_pay_selector) as TextView
            tv_pay_selector.visibility = View.GONE
        }
        // The child at checkedIndex must exist and be a FixedAnimatedRadioButton. On the first
        // refresh it is checked before any listener is attached, so no request is sent. On later
        // refreshes the listener from earlier calls is still attached.
        val radioGroup_payway_confirm = rootView.findViewById<View>(R.id.radioGroup_payway_confirm) as RadioGroup
        val childAt = radioGroup_payway_confirm.getChildAt(checkedIndex)
        (childAt as FixedAnimatedRadioButton).isChecked = true
        val radioGroup_payway_confirm1 = rootView.findViewById<View>(R.id.radioGroup_payway_confirm) as RadioGroup
        radioGroup_payway_confirm1.setOnCheckedChangeListener(this)
        // An order pay_status of "2" shows the paid amount under the yfk label; any other value
        // shows the order amount under the sfk label.
        if (pay_status == "2") {
            val tv_yfk = rootView.findViewById<View>(R.id.tv_yfk) as TextView
            tv_yfk.text = activity.getString(R.string.yfk)
            val formatPrice = UIUtils.formatPrice(formated_money_paid,
                    14)
            // Only the first character of the formatted price is set to 14dp, since the size flag
            // is true, which leaves the rest at the view's own size.
            val sizeSpan = AbsoluteSizeSpan(14, true)
            val spannableString = SpannableString(formatPrice)
            spannableString.setSpan(sizeSpan, 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val tv_true_money = rootView.findViewById<View>(R.id.tv_true_money) as TextView
            tv_true_money.text = spannableString
        } else {
            val tv_yfk = rootView.findViewById<View>(R.id.tv_yfk) as TextView
            tv_yfk.text = activity.getString(R.string.sfk)
            val formatPrice = UIUtils.formatPrice(formated_order_amount,
                    14)
            val sizeSpan = AbsoluteSizeSpan(14, true)
            val spannableString = SpannableString(formatPrice)
            spannableString.setSpan(sizeSpan, 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val tv_true_money = rootView.findViewById<View>(R.id.tv_true_money) as TextView
            tv_true_money.text = spannableString
        }
        val tv_all_money = rootView.findViewById<View>(R.id.tv_all_money) as TextView
        tv_all_money.text = formated_goods_amount
        //其他说明
        val others = data!!.order_other_desc
        val ll_other = rootView.findViewById<View>(R.id.ll_other) as LinearLayout
        ll_other.removeAllViews()
        others?.let {
            for (other in it) {
                val textView = TextView(activity)
                val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                lp.setMargins(0, 0, UIUtils.dip2px(10), UIUtils.dip2px(10))
                lp.gravity = Gravity.RIGHT
                textView.text = other
                textView.gravity = Gravity.RIGHT
                textView.setTextColor(UIUtils.getColor(R.color.text_color_1))
                textView.textSize = 14f
                textView.layoutParams = lp
                val ll_other2 = rootView.findViewById<View>(R.id.ll_other) as LinearLayout
                ll_other2.addView(textView)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_pay_selector -> {
                //修改付款方式
                val payment_list = data!!.payment_list
                // The radio group opens only when there are payment options to offer. With a null
                // or empty payment_list the tap does nothing and isChangePay stays false.
                if (payment_list != null && payment_list.size != 0) {
                    val radioGroup_payway_confirm = rootView
                            .findViewById<View>(R.id.radioGroup_payway_confirm) as RadioGroup
                    radioGroup_payway_confirm.visibility = View.VISIBLE
                    val tv_pay_selector = rootView.findViewById<View>(R.id.tv_pay_selector) as TextView
                    tv_pay_selector.visibility = View.GONE
                    isChangePay = true
                }
            }
            R.id.tv_pay_style -> {
                //修改付款方式
                isChangePay = true
                MyZYT.changePayStyle(activity, data!!.payment_list, order_id, 100)
            }
            // A confirmation dialog shows sh_tel first, and the call is placed only from its OK
            // callback.
            R.id.tv_shdh -> MyZYT.onToCallWindow(activity,
                    OkDialogSubmitInterface { MyZYT.on2Call(activity, data!!.sh_tel) },
                    data!!.sh_tel, BaseMessageDialog.RED)
            R.id.tv_zxkf -> {
                // The support session is tagged with the first order's order_sn and formatted
                // amount, and the shop id and name come from the first goods item.
                ZhiChiHelper.startKf(activity,
                        data!!.sobot_key, null, "订单详情页", "订单详情页,订单号："
                        + data.order!![0].order_sn + "；订单金额："
                        + data.order!![0].formated_order_amount,
                        shop_id = data.goods_list?.get(0)?.suppliers_id,
                        shop_name = data.goods_list?.get(0)?.suppliers_name)
            }
            else -> {
            }
        }
    }

    /**
     * A checked radio button is mapped to a payment_list entry by its child position, so the
     * button order must match payment_list order. For example, checking the third child takes
     * payment_list[2]: its pay_name goes on the label, pay_wxzf becomes the icon, and its pay_id
     * is posted.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (group.id == R.id.radioGroup_payway_confirm) {
            // Without a payment list no change is made and nothing is posted.
            val payment_list = data!!.payment_list ?: return
            val itemCount = group.childCount
            var pay_id: String? = null
            for (i in 0 until itemCount) {
                val view = group.getChildAt(i)
                if (checkedId == view.id) {
                    pay_id = payment_list[i].pay_id
                    (rootView.findViewById<View>(R.id.tv_pay_style) as TextView).text = payment_list[i].pay_name
                    var drawableRes = 0
                    // Icons here follow button position, while refreshView picks them from
                    // pay_name text. A position above 3 leaves no icon.
                    when (i) {
                        0 -> {
                            drawableRes = R.drawable.pay_yhzz
                        }
                        1 -> {
                            drawableRes = R.drawable.pay_zfb
                        }
                        2 -> {
                            drawableRes = R.drawable.pay_wxzf
                        }
                        3 -> {
                            drawableRes = R.drawable.pay_ylzf
                        }
                    }
                    val tv_pay_style = rootView.findViewById<View>(R.id.tv_pay_style) as TextView
                    MyUtils.setLeftDrawable(drawableRes, tv_pay_style)
                }
            }
            // The request goes out only when some child matched checkedId. Its "pay_change" tag
            // and the cast show that the host activity must implement AsyncHttpInterface to
            // receive the result.
            if (pay_id != null) {
                //修改付款方式
                val params = RequestParams()
                params.put("order_id", order_id)
                params.put("pay_id", pay_id)
                postHttp(URLData.ZYSC_PAY_STYLE_SELECTOR, params, "pay_change", activity as AsyncHttpInterface)
            }
        }
    }
}
