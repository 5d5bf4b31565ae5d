/*
 * Shows the payment view for one item held in data: the price comes from data.shop_price and the
 * agreement link from data.xieyi. Submitting sends data.kid, a fixed 1 and the chosen pay type as
 * an "order_pay" request. The reply is turned into an order with a channel name for that pay type
 * and passed to MyZYT.toPay, while the progress dialog follows each request from start to finish.
 */
package com.landario.zhuyitong.gkk.holder

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.view.FixBugCheckBox
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.gkk.bean.GKKTieDetailInfo
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean

import org.json.JSONObject

//开通
class GKKPayHolder(activity: Activity) : BaseHolder<GKKTieDetailInfo>(activity), AsyncHttpInterface {

    /**
     * Holds "2" when the WeChat radio button is checked at submit and "1" otherwise; on2Success
     * reads it to name the payment channel.
     */
    private var pay_type: String? = null

    override fun initView(fl: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_gkk_pay, activity)
        // The cast assumes something holds the BaseViewDialog that displays this view.
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { (something as BaseViewDialog).dismiss() }
        val tv_xieyi=view.findViewById<TextView>(R.id.tv_xieyi)
        tv_xieyi.text= Html.fromHtml("同意<font color=\"#4680d1\">《示例公开课观看协议》</font>")
        tv_xieyi.setOnClickListener {  MyZYT.goWeb(activity, data.xieyi, null, false)}
        // An unchecked agreement box gives only a toast, and no order is requested.
        view.findViewById<TextView>(R.id.tv_submit).setOnClickListener  {
             if (rootView.findViewById<FixBugCheckBox>(R.id.cb_agree).isChecked) {
                 pay_type = if (rootView.findViewById<FixedAnimatedRadioButton>(R.id.rb_wx).isChecked) "2" else "1"
                 getDd( "order_pay",1,pay_type!!)
             }else {
                 UIUtils.showToastSafe("请先同意示例公开课观看协议后,再支付")
             }
        }
        return view
    }

    /**
     * type becomes the request tag that comes back as url in on2Success; the format arguments go
     * in the order kid, isType, pay type.
     */
    private fun getDd(type: String,isType:Int, pay_type: String ) {
        getHttp(String.format(ConstantsUrl.GKK_DETAIL_PAY,data.kid,isType,pay_type), null, type, this)
    }

    override fun refreshView() {
        // The price is shown with two decimals, so "9.9" becomes "9.90".
        rootView.findViewById<TextView>(R.id.tv_money).text=String.format("%.2f",data.shop_price.toDouble())
    }

    override fun on2Failure(url: String) {
        if (dialog != null) dialog!!.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        if (dialog != null) dialog!!.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any?>?) {
        if (dialog != null) dialog!!.dismiss()
         if ("order_pay" == url) {
            val array = jsonObject.optJSONObject("data")
            if (array == null) {
                UIUtils.showToastSafe(jsonObject.optString("message"))
            } else {
                val orderEntity = BaseParse.parse(array.toString(), ZYSCOrderDetailBean.OrderEntity::class.java)
                // "1" becomes "alipay_app" and "2" becomes "wx_new_jspay_app", the channel names
                // passed on to toPay.
                if (pay_type == "1") {
                    orderEntity.pay_type = "alipay_app"
                } else if (pay_type == "2") {
                    orderEntity.pay_type = "wx_new_jspay_app"
                }
                val parameter_str = orderEntity.parameter_str
                // The package value is copied from the raw parameter_str object into the parsed
                // bean before payment starts.
                parameter_str?.`package` = array.getJSONObject("parameter_str").optString("package")
                orderEntity.parameter_str=parameter_str
                MyZYT.toPay(activity, orderEntity, 14)
            }
        }
    }
    override fun on2Finish(url: String) {
        if (dialog != null) dialog!!.dismiss()
    }

    /**
     * Only the progress dialog is closed here.
     */
    override fun onDestroy() {
        if (dialog != null) dialog!!.dismiss()
        super.onDestroy()
    }

}
