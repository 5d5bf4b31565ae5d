/*
 * Lets the user ask for a price-drop notice on one goods item by submitting a phone number and two
 * on/off choices, a text message and a customer-service call. goHere packs the goods id and phone
 * into the launch bundle. new_init reads them and asks the server for a phone only when the field
 * is still empty. Both requests go through this activity's AsyncHttpInterface callbacks, which
 * tell them apart by the tag string, "getPhone" or "submit". A successful submit broadcasts
 * ZYSCAddJjtzEvent and closes the screen.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.view.FixBugCheckBox
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCAddJjtzEvent
import com.landario.zhuyitong.zysc.data.URLData

import io.rong.eventbus.EventBus

import org.json.JSONObject

class ZYSCJjtzActivity : BaseActivity(), AsyncHttpInterface {

    override var pageChineseName: String = "商品降价通知页"

    override var pageAppId: String = "zhueshop"


    private var tvfree: TextView? = null
    private var tvphone: EditText? = null
    private var cbduanxinkg: FixBugCheckBox? = null
    private var cbkefukg: FixBugCheckBox? = null

    private var goodsid: String? = null
    private var phone: String? = null

    /**
     * Binds the four views; tvphone must be bound before new_init runs, because new_init
     * dereferences it with !!.
     */
    override fun new_initView() {
        setContentView(R.layout.activity_zysc_jjtz)
        tvfree = findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_free) as TextView
        tvphone = findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_phone) as EditText
        cbduanxinkg = findViewById<View>(R.id.cb_duanxinkg) as FixBugCheckBox
        cbkefukg = findViewById<View>(R.id.cb_kefukg) as FixBugCheckBox
    }

    /**
     * The bundle keys "goodsid" and "phone" must match those written by goHere; setSelection puts
     * the cursor after the prefilled number.
     */
    override fun new_init(baseBundle: Bundle?) {
        if (baseBundle != null) {
            goodsid = baseBundle.getString("goodsid")
            phone = baseBundle.getString("phone")
            tvphone!!.setText(phone)
            tvphone!!.setSelection(tvphone!!.text.length)
        }
        // Covers both a missing bundle and a null or empty "phone" extra, since setText(null)
        // leaves the field empty.
        if (tvphone?.text.isNullOrEmpty()) {
            // The tag "getPhone" comes back as the url argument of on2Success, which uses it to
            // route the reply.
            loadhttp_get("降价通知获取手机号", URLData.ZYSC_JJTZ_GET_PHONE, null, "getPhone", null, null, false, this)
        }
    }

    @SlDataTrackViewOnClick
    fun onSubmit(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        val rp = RequestParams()
        rp.put("goods_id", goodsid)
        // Strips leading and trailing spaces and control characters, so a field of only spaces
        // counts as empty and stops here.
        val phone1 = tvphone!!.text.toString().trim { it <= ' ' }
        if (phone1.isEmpty()) {
            UIUtils.showToastSafe("手机号不能为空")
            return
        }
        rp.put("mobile", phone1)
        // Each switch is sent as the string "1" when checked and "0" otherwise.
        rp.put("is_message", (if (cbduanxinkg!!.isChecked) 1 else 0).toString() + "")
        rp.put("is_tel", (if (cbkefukg!!.isChecked) 1 else 0).toString() + "")
        // Tagged "submit" so on2Success shows the server message, posts the event and finishes.
        loadhttp_post("降价通知", URLData.ZYSC_JJTZ, rp, "submit", null, tvfree, false, this)
    }

    companion object {
        fun goHere(goods_id: String?, phone: String?) {
            val bundle = Bundle()
            bundle.putString("goodsid", goods_id)
            bundle.putString("phone", phone)
            UIUtils.startActivity(ZYSCJjtzActivity::class.java, bundle)
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    /**
     * The progress dialog is shown when a request starts and dismissed on success, failure or
     * finish.
     */
    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        if ("getPhone" == url) {
            val data = jsonObject.optJSONObject("data")
            if (data != null) {
                // optString returns an empty string when "tel" is absent, so the let block still
                // runs and sets empty text.
                val tel = data.optString("tel")
                tel?.let {
                    tvphone?.setText(it)
                    tvphone!!.setSelection(tvphone!!.text.length)
                }
            }
        } else if ("submit" == url) {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            // Posted before finish() so subscribers elsewhere learn a notice was added while this
            // screen closes.
            EventBus.getDefault().post(ZYSCAddJjtzEvent())
            finish()
        }
    }
}
