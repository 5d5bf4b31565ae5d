/*
 * Shows a booking screen for a paid phone consultation and starts its payment. goHere passes a uid
 * in the bundle, and new_init requests the call details. setData fills the views and stores the
 * price, the phone number and the payment URL. Tapping pay checks the agreement box and the phone
 * number, then requests that URL with the chosen pay type. The parsed order goes to MyZYT.toPay,
 * and a ZYSCToPayUtils event posted on EventBus closes the screen. Each request carries a tag
 * ("info" or "pay"), and the callbacks branch on it.
 */
package com.landario.zhuyitong.kdf

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.LunTanPayXieyiHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.kdf.bean.KDFYYCallBean
import com.landario.zhuyitong.util.EditTextCheckUtil
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean

import io.rong.eventbus.EventBus

import org.json.JSONObject

class KdfDoctorYYCallActivity : BaseActivity(), View.OnClickListener, AsyncHttpInterface, RadioGroup.OnCheckedChangeListener {

    private var topLayout: RelativeLayout? = null
    private var ivBack: ImageView? = null
    private var line: View? = null
    private var ivPhoto: ImageView? = null
    private var tvName: TextView? = null
    private var tvTime: TextView? = null
    private var tvMoney: TextView? = null
    private var tvPhone: EditText? = null
    private var tvTs: TextView? = null
    private var xyHolder: LunTanPayXieyiHolder? = null
    private var tvPay: TextView? = null
    private var rg_type: RadioGroup? = null
    override var pageChineseName = "问猪病预约电话"
    override var pageAppId = "zhuewd"
    private var money: String? = null
    private var uid: String? = null
    /**
     * Payment URL from the "info" response. While it is empty, pay only shows a toast. Parameters
     * are added with "&", so the result joins as if the stored URL already holds a query.
     */
    private var url: String? = null
    /**
     * Prefilled from the server, then replaced by the trimmed text in the field when pay is
     * tapped.
     */
    private var mobile: String? = null
    // Payment type sent to the server: "1" Alipay, "2" WeChat, "3" bank
    private var pay_id = "1"

    /**
     * Needs setContentView to have run first, which new_initView does. Both radio buttons get the
     * same 18dp check drawable before the listeners are attached.
     */
    private fun assignViews() {
        topLayout = findViewById<View>(R.id.topLayout) as RelativeLayout
        ivBack = findViewById<View>(R.id.iv_back) as ImageView
        line = findViewById(R.id.line)
        ivPhoto = findViewById<View>(R.id.iv_photo) as ImageView
        tvName = findViewById<View>(R.id.tv_name) as TextView
        tvTime = findViewById<View>(R.id.tv_time) as TextView
        tvMoney = findViewById<View>(R.id.tv_money) as TextView
        tvPhone = findViewById<View>(R.id.tv_phone) as EditText
        tvTs = findViewById<View>(R.id.tv_ts) as TextView
        tvPay = findViewById<View>(R.id.tv_pay) as TextView
        rg_type = findViewById<View>(R.id.rg_type) as RadioGroup
        val rb_zfb = findViewById<View>(R.id.rb_zfb) as FixedAnimatedRadioButton
        val rb_wx = findViewById<View>(R.id.rb_wx) as FixedAnimatedRadioButton
        MyUtils.setLeftDrawable(R.drawable.selector_green_check, rb_zfb, UIUtils.dip2px(18), UIUtils.dip2px(18))
        MyUtils.setLeftDrawable(R.drawable.selector_green_check, rb_wx, UIUtils.dip2px(18), UIUtils.dip2px(18))
        rg_type!!.setOnCheckedChangeListener(this)
        tvPay!!.setOnClickListener(this)
    }

    override fun new_initView() {
        setContentView(R.layout.activity_kdf_doctor_yy)
        // Paired with unregister in onDestroy; onEvent is only delivered while registered.
        EventBus.getDefault().register(this)
        assignViews()
        initXieyiHolder()
    }

    /**
     * The holder's isCheck flag gates every payment request in onClick.
     */
    private fun initXieyiHolder() {
        xyHolder = LunTanPayXieyiHolder(this)
        (findViewById<View>(R.id.fl_xieyi) as FrameLayout).addView(
                if (xyHolder != null) xyHolder!!.getRootView() else null)
    }

    /**
     * Any ZYSCToPayUtils event closes this screen; the argument itself is not read.
     */
    fun onEvent(u: ZYSCToPayUtils?) {
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * With no bundle, no request is made, so url stays null and pay only shows the not-opened
     * toast.
     */
    override fun new_init(bundle: Bundle?) {
        if (bundle != null) {
            uid = bundle.getString("uid")
            getHttp(ConstantsUrl.KDF_ORDER_CALL_INFO + uid, null, "info", this)
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_pay -> {
                if (!UIUtils.isEmpty(url)) {
                    // An unchecked agreement shows its prompt and stops before the phone number is
                    // checked.
                    if (xyHolder != null && !xyHolder!!.isCheck) {
                        xyHolder!!.showTs()
                        return
                    }
                    // Trimming with it <= ' ' strips spaces and control characters at both ends.
                    mobile = tvPhone!!.text.toString().trim { it <= ' ' }
                    if (EditTextCheckUtil.isPhoneValid(this, tvPhone)) {
                        // Example: url "X?id=5", pay_id "2" and mobile "123" give
                        // "X?id=5&pay_type=2&mobile=123", sent with the "pay" tag.
                        getHttp("$url&pay_type=$pay_id&mobile=$mobile", null, "pay", this)
                    }
                } else {
                    UIUtils.showToastSafe("对方尚未开通预约电话")
                }
            }
        }
    }

    /**
     * Re-enables the pay button after a failed request.
     */
    override fun on2Failure(url: String) {
        if (dialog != null) {
            dialog!!.show()
        }
        if (dialog != null) {
            dialog!!.dismiss()
        }
        tvPay!!.isEnabled = true
    }

    /**
     * Disables pay while a request runs, so repeated taps cannot send duplicate payment requests.
     */
    override fun on2Start(url: String) {
        if (dialog != null) {
            dialog!!.show()
        }
        tvPay!!.isEnabled = false
    }

    override fun on2Finish(url: String) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        tvPay!!.isEnabled = true
    }

    override fun isNullToDo(url: String) {
        super.isNullToDo(url)
    }

    /**
     * For the "info" tag, the server's message is shown and the screen closes. Returning true
     * marks the response as handled; other tags fall back to the base handling.
     */
    override fun is0tiao(obj: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        return if (url == "info") {
            if (dialog != null) {
                dialog!!.dismiss()
            }
            UIUtils.showToastSafe(obj.optString("message"))
            onBackPressed()
            true
        } else {
            super.is0tiao(obj, url, obj_arr)
        }
    }

    /**
     * The button is re-enabled first, then the response is handled by tag.
     */
    override fun on2Success(url: String, obj: JSONObject, obj_arr: Array<Any>?) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        tvPay!!.isEnabled = true
        if (url == "info") {
            val data = obj.optJSONObject("data")
            val parse = BaseParse.parse(data.toString(), KDFYYCallBean::class.java)
            setData(parse)
        } else if (url == "pay") {
            if (dialog != null) {
                dialog!!.dismiss()
            }
            var jsonObject: JSONObject = obj.optJSONObject("data")
            var parse = BaseParse.parse(jsonObject.toString(),
                    ZYSCOrderDetailBean.OrderEntity::class.java)

            // The bank case builds a new parameter entity holding only pay_desc, read from the top
            // level of data.
            if (pay_id == "3") {
                val aa = ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity()
                aa.pay_desc = jsonObject.optString("pay_desc")
                parse.parameter_str = aa
                parse.pay_type = "bank_app"
            } else {
                // Maps the numeric pay_id to the pay_type string that the payment step expects.
                // For example, "1" becomes "alipay_app".
                if (pay_id == "1") {
                    parse.pay_type = "alipay_app"
                } else if (pay_id == "2") {
                    parse.pay_type = "wx_new_jspay_app"
                }
                var parameterStr = parse.parameter_str
                if (parameterStr != null) {
                    // The package value is copied from the raw JSON onto the parsed entity. Unlike
                    // optJSONObject, getJSONObject throws when parameter_str is absent; this line
                    // runs only when the parsed entity has one.
                    var a= jsonObject.getJSONObject("parameter_str").optString("package")
                    parameterStr.`package` = a
                }
                parse.parameter_str = parameterStr
            }
            MyZYT.toPay(this, parse, 7)
        }
    }

    /**
     * Example: mobileprice "30" shows "30元/次". The cursor is moved to the end of the prefilled
     * phone number.
     */
    private fun setData(parse: KDFYYCallBean) {
        Glide.with(this).load(parse.avatar)
                .apply(MyGlideOption.OPTION_USER_CIRCLE).into(ivPhoto!!)
        money = parse.mobileprice
        url = parse.url
        tvMoney!!.text = "${money}元/次"
        tvName!!.text = parse.username
        mobile = parse.mobile
        tvPhone!!.setText(mobile)
        tvPhone!!.setSelection(parse.mobile.length)
        tvTime!!.text = parse.timequantum
        tvTs!!.text = parse.description
    }

    /**
     * Only the two radio ids change pay_id; any other id leaves the previous choice in place.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        SlDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        when (checkedId) {
            R.id.rb_zfb -> {
                pay_id = "1"
            }
            R.id.rb_wx -> {
                pay_id = "2"
            }
        }
    }

    companion object {
        @JvmStatic
        fun goHere(uid: String?) {
            val b = Bundle()
            b.putString("uid", uid)
            UIUtils.startActivity(KdfDoctorYYCallActivity::class.java, b)
        }
    }
}
