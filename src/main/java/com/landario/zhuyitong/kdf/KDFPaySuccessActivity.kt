/*
 * Shows the payment-success screen for a consultation order and, depending on the `style` read
 * from the start bundle, either loads the order's call details or hides the call section. For
 * style 7 with an order id, a callback posted one second later shows the shared dialog and sends a
 * GET tagged "info". Its success response fills the name, price, occupation, service time and
 * phone number. `onCall` opens the call confirmation window, and its submit (`okDialogSubmit`)
 * places the call. Pending handler callbacks are removed in `onDestroy`.
 */
package com.landario.zhuyitong.kdf

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.kdf.bean.KDFCallPaySuccessBean
import com.landario.zhuyitong.person.FFZXListActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog

import org.json.JSONObject

/**
 * 描述：问诊支付成功
 */
class KDFPaySuccessActivity : BaseActivity(), OkDialogSubmitInterface, AsyncHttpInterface {

    private lateinit var rlTop: RelativeLayout
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvOk: TextView
    private lateinit var vLine: View
    private lateinit var tvMoney: TextView
    private lateinit var tvDocName: TextView
    private lateinit var tvOccupation: TextView
    private lateinit var llCall: LinearLayout
    private lateinit var llContent: LinearLayout
    private lateinit var tvCall: TextView
    private lateinit var tvPay: TextView
    private lateinit var tvServiceTime: TextView
    /**
     * Read from the bundle and appended directly to the call-success URL; when it is null, no
     * request is sent.
     */
    private var order_id: String? = null
    /**
     * Defaults to 0 when the bundle is missing or has no "style" key; only 7 and 8 change the
     * screen, and any other value leaves the layout as inflated.
     */
    private var style = 0
    private var mobile: String? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the delayed request runs on that thread and may touch views.
     */
    private val handler = Handler()
    override var pageChineseName = "问猪病支付成功页"
    override var pageAppId = "zhuewd"

    private fun assignViews() {
        rlTop = findViewById<View>(R.id.rl_top) as RelativeLayout
        ivBack = findViewById<View>(R.id.iv_back) as ImageView
        tvTitle = findViewById<View>(R.id.tv_title) as TextView
        tvOk = findViewById<View>(R.id.tv_ok) as TextView
        vLine = findViewById(R.id.v_line)
        tvMoney = findViewById<View>(R.id.tv_money) as TextView
        tvDocName = findViewById<View>(R.id.tv_doc_name) as TextView
        tvOccupation = findViewById<View>(R.id.tv_occupation) as TextView
        llCall = findViewById<View>(R.id.ll_call) as LinearLayout
        llContent = findViewById<View>(R.id.ll_content) as LinearLayout
        tvCall = findViewById<View>(R.id.tv_call) as TextView
        tvPay = findViewById<View>(R.id.tv_pay) as TextView
        tvServiceTime = findViewById<View>(R.id.tv_service_time) as TextView
    }

    /**
     * `assignViews` must run after `setContentView`, otherwise findViewById returns null and the
     * non-null casts throw.
     */
    override fun new_initView() {
        setContentView(R.layout.activity_kdf_success_pay)
        assignViews()
    }

    @SlDataTrackViewOnClick
    fun onOK(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        UIUtils.startActivity(FFZXListActivity::class.java)
        finish()
    }

    override fun new_init(baseBundle: Bundle?) {
        if (baseBundle != null) {
            style = baseBundle.getInt("style", 0)
            order_id = baseBundle.getString("order_id")
        }
        when (style) {
            7 -> {
                tvPay.text = "立即拨打"
                if (order_id != null) {
                    // Example: order_id "123" requests KDF_ORDER_CALL_SUCCESS + "123" with tag
                    // "info" after 1000 ms; the isFinishing check skips showing the dialog if the
                    // screen is already closing.
                    handler.postDelayed({
                        if (isFinishing) return@postDelayed
                        val dialog = dialog
                        dialog?.show()
                        getHttp(ConstantsUrl.KDF_ORDER_CALL_SUCCESS + order_id, null, "info", this@KDFPaySuccessActivity)
                    }, 1000)
                }
            }
            8 -> {
                // Style 8 sends no request and hides both the call row and the content block.
                llCall.visibility = View.GONE
                llContent.visibility = View.GONE
            }
        }
    }

    fun onCall(v: View?) {
        // Only style 7 loads a phone number into tvCall, so other styles ignore the call action.
        if (style == 7) {
            // The trim lambda strips leading and trailing spaces and control characters before the
            // number is handed to the call window, with this activity as the submit listener.
            MyZYT.onToCallWindow(this@KDFPaySuccessActivity, this@KDFPaySuccessActivity, tvCall.text.toString().trim { it <= ' ' }, BaseMessageDialog.ORANGE)
        }
    }

    /**
     * Called back by the confirmation window opened in onCall; the message it supplies is passed
     * unchanged to on2Call.
     */
    override fun okDialogSubmit(message: String) { // 拨打电话
        MyZYT.on2Call(this@KDFPaySuccessActivity, message)
    }

    /**
     * Failure and finish both dismiss the dialog, so it closes whichever callback arrives.
     */
    override fun on2Failure(url: String) {
        val dialog = dialog
        dialog?.dismiss()
    }

    override fun on2Finish(url: String) {
        val dialog = dialog
        dialog?.dismiss()
    }

    /**
     * Only the "info" tag is handled: its "data" object is turned back into a JSON string and
     * parsed into the bean.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        val dialog = dialog
        dialog?.dismiss()
        if ("info" == url) {
            val dataObj = jsonObject.optJSONObject("data")
            setData(BaseParse.parse(dataObj?.toString(), KDFCallPaySuccessBean::class.java))
        }
    }

    /**
     * Nothing is needed here because the delayed callback already showed the dialog before sending
     * the request.
     */
    override fun on2Start(url: String) {}

    override fun onDestroy() {
        // Drops the pending one-second request so it cannot fire after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
    private fun setData(bean: KDFCallPaySuccessBean) {
        mobile = bean.mobile
        tvCall.text = mobile
        tvDocName.text = bean.username
        // The price is shown with a yuan sign prefixed, e.g. price "30" becomes "¥30".
        tvMoney.text = "¥" + bean.price
        tvOccupation.text = bean.occupation
        tvServiceTime.text = bean.timequantum
    }
}
