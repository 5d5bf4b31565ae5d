/*
 * Payment-method selection screen that turns the extras it is started with into a payment request
 * and hands the server's order data to MyZYT.toPay. new_initView must run before new_init, because
 * new_init writes into views found by assignViews. Submitting builds or rewrites the request url
 * from tag, tid, price and the chosen pay_id, then calls getHttp with this activity as the
 * callback. on2Success turns the response into an OrderEntity with a pay_type and a code chosen by
 * tag and title. The activity listens on the EventBus from new_initView until onDestroy, and any
 * ZYSCToPayUtils event closes it.
 */
package com.landario.zhuyitong.kdf

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.view.FixedAnimatedRadioButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.LunTanPayXieyiHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean.OrderEntity

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 * 支付选择页
 */
class LunTanPayUIActivity : BaseActivity(), AsyncHttpInterface, View.OnClickListener, RadioGroup.OnCheckedChangeListener  {
    private lateinit var ll_ans: LinearLayout
    private lateinit var rg_type: RadioGroup
    private lateinit var rbZfb: FixedAnimatedRadioButton // 支付宝支付按钮
    private lateinit var rbWx: FixedAnimatedRadioButton // 微信支付按钮
    private var position: Int = 0
    private var tid: String? = null //关联支付ID
    private var url: String? = null
    private var title: String? = null
    /**
     * Only "1" or "2" are set by onCheckedChanged; on2Success also handles "3".
     */
    private var pay_id = "1"//支付方式 1支付宝 2微信 3银行
    private var price: String? = null
    private var tv_title: TextView? = null
    private lateinit var tv_zfsj: TextView
    private var tvSubmit: TextView? = null
    private lateinit var tv_mc: TextView
    /**
     * Chooses the url template in onClick, whether the agreement holder appears, and the code
     * passed to MyZYT.toPay.
     */
    private var tag = TAG_NORMAL
    private var xyHolder: LunTanPayXieyiHolder? = null

    override var pageChineseName: String = "论坛支付"

    override var pageAppId: String = "zhuebbs"

    companion object {
        const val TAG_NORMAL = 0
        const val TAG_ONE_TO_ONE = 1
        const val TAG_PAY_FILELOAD = 2
        const val TAG_FFZD = 3
    }

    private fun assignViews() {
        tv_zfsj = findViewById(R.id.tv_zfsj)
        tv_title = findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_title)
        tvSubmit = findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_submit)
        tv_mc = findViewById(R.id.tv_mc)
        rg_type = findViewById(R.id.rg_type)
        rbZfb = findViewById(R.id.rb_zfb)
        rbWx = findViewById(R.id.rb_wx)
        MyUtils.setLeftDrawable(R.drawable.selector_green_check, rbZfb, UIUtils.dip2px(18), UIUtils.dip2px(18))
        MyUtils.setLeftDrawable(R.drawable.selector_green_check, rbWx, UIUtils.dip2px(18), UIUtils.dip2px(18))

        ll_ans = findViewById(R.id.ll_ans)
        rg_type.setOnCheckedChangeListener(this)
        tvSubmit!!.setOnClickListener(this)

    }

    override fun onBack(view: View?) {
        // While registered, this activity also receives its own event in onEvent, so finish() is
        // called as well.
        EventBus.getDefault().post(ZYSCToPayUtils(this , tag))
        super.onBack(view)
    }

    override fun new_initView() {
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_pay_ui)
        assignViews()

    }

    private fun initXieyiHolder(){
        // Only the file-load tag gets an agreement holder; for other tags xyHolder stays null and
        // onClick does not block submission.
        if (tag == TAG_PAY_FILELOAD) {
            xyHolder = LunTanPayXieyiHolder(this)
            val fl_xieyi = findViewById<FrameLayout>(R.id.fl_xieyi)
            fl_xieyi.addView(xyHolder?.rootView)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun onEvent(event: ZYSCToPayUtils) {
        finish()
    }

    override fun new_init(baseBundle: Bundle?) {
        tag = baseBundle?.getInt("tag", 0) ?: 0
        position = baseBundle?.getInt("position", 0) ?: 0
        url = baseBundle?.getString("url")
        title = baseBundle?.getString("title")
        price = baseBundle?.getString("price")
        tid = baseBundle?.getString("tid")
        tv_title!!.text = title
        tv_zfsj.text = price + "元"
        // The ll_ans section is shown only when the title lacks "支付" and the tag is neither
        // file-load nor FFZD; for example, tag 0 with title "问其他" shows it.
        if ((title == null || !title!!.contains("支付")) && tag != TAG_PAY_FILELOAD && tag != TAG_FFZD) {
            ll_ans.visibility = View.VISIBLE
        } else {
            if (tag == TAG_PAY_FILELOAD || tag == TAG_FFZD) {
                tv_mc.text = "支付金额："
            }
            ll_ans.visibility = View.GONE

        }

        initXieyiHolder()
    }

    /**
     * Re-enables the submit button that onClick and on2Start disabled, so the user can retry.
     */
    override fun on2Failure(url: String) {
        tvSubmit!!.isEnabled = true
        if (dialog!!.isShowing) dialog?.dismiss()
        UIUtils.showToastSafe("请求失败!")
    }

    /**
     * Keeps the button disabled while a request is in flight, so it cannot send duplicate orders.
     */
    override fun on2Start(url: String) {
        tvSubmit!!.isEnabled = false
    }

    override fun on2Finish(url: String) {
        if (dialog!!.isShowing) dialog?.dismiss()
        tvSubmit!!.isEnabled = true
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        var obj = jsonObject.optJSONObject("data")
        var entity =
            BaseParse.parse(obj.toString(), OrderEntity::class.java)
        // For bank payment a new parameter_str is built that carries only pay_desc from the
        // response.
        if (pay_id == "3") {//银行支付
            val parameter_str_Entity =
                OrderEntity.ParameterStrEntity()
            parameter_str_Entity.pay_desc = obj.optString("pay_desc")
            entity.parameter_str = parameter_str_Entity
            entity.pay_type = "bank_app"
        } else {
            if (pay_id == "1") {//支付宝支付
                entity.pay_type = "alipay_app"
            } else if (pay_id == "2") { //微信支付
                entity.pay_type = "wx_new_jspay_app"
            }
            val parameter_str_Entity: OrderEntity.ParameterStrEntity? = entity
                .parameter_str
            // Copies "package" from the raw JSON; getJSONObject throws JSONException if data has
            // no parameter_str.
            if (parameter_str_Entity != null) {
                parameter_str_Entity.`package` = obj.getJSONObject("parameter_str")
                    .optString("package")
            }
            entity.parameter_str = parameter_str_Entity
        }
        // The order id always comes from the tid extra, not from the parsed response.
        entity.order_id = tid
        entity.position = position
        if (tag == TAG_PAY_FILELOAD) {
            MyZYT.toPay(this, entity, 6)
        } else {
            if (tag == TAG_FFZD) {
                MyZYT.toPay(this, entity, 9)
            } else {
                // "问其他" is checked first: a title of "问其他医生" gives 15, a null title gives 4, and
                // "去支付" gives 3.
                MyZYT.toPay(this, entity,
                    if (title?.contains("问其他") == true) 15 else if (title?.contains("支付") != true) 4 else 3)
            }
        }
        tvSubmit!!.isEnabled = true
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        if (v.id == com.jeremyfeinstein.slidingmenu.lib.R.id.tv_submit) {
            // A null holder makes isCheck fall back to true, so only an unchecked agreement stops
            // submission.
            if (!(xyHolder?.isCheck?:true)) {
                xyHolder?.showTs()
                return
            }
            // With no url extra, a template is filled in as pay_id, tid, price for the normal,
            // one-to-one and FFZD tags.
            if (TextUtils.isEmpty(url)) {
                if (tag == TAG_NORMAL) {
                    url = String.format(ConstantsUrl.LUNTAN_KDF_PAY, pay_id, tid, price)

                } else if (tag == TAG_ONE_TO_ONE) {
                    url = String.format(ConstantsUrl.LUNTAN_KDF_PAY_ONE_TO_ONE, pay_id, tid, price)
                } else if (tag == TAG_FFZD) {
                    url = String.format(ConstantsUrl.LUNTAN_FFZD, pay_id, tid, price)
                }
            } else {
                if (!url!!.contains("&pay_type=")) {
                    url += "&pay_type=" + pay_id
                } else {
                    // The index points just past "&pay_type=", and substring1 skips one character,
                    // which replaces a single-character old value. For example,
                    // "...&pay_type=1&x=2" with pay_id "2" becomes "...&pay_type=2&x=2".
                    val indexOf = url!!.indexOf("&pay_type=") + "&pay_type=".length
                    val substring = url!!.substring(0, indexOf)
                    val substring1 = url!!.substring(indexOf + 1)
                    url = substring.toString() + pay_id + substring1
                }
            }
            // The dialog is dismissed again in on2Success, on2Failure or on2Finish.
            dialog?.show()
            tvSubmit!!.isEnabled = false
            getHttp(url!!, null, this)
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        SlDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        // Ids other than the two buttons leave pay_id unchanged.
        when (checkedId) {
            R.id.rb_zfb -> pay_id = "1"//支付宝支付
            R.id.rb_wx -> pay_id = "2"//微信支付
        }
    }
}
