/*
 * Shows a form for the prize's receiver details and posts it to the server. refreshView fills the
 * form from the bound ZYSCStoreCjResult and wires the save button. A tap on save checks the three
 * fields and sends them with postHttp under the tag "submit", with this holder as the callback.
 * The AsyncHttpInterface callbacks show and hide the holder's dialog while the request runs. When
 * a "submit" reply succeeds, the enclosing BaseViewDialog from getSomething is dismissed, the
 * server message is shown and the StoreActivity's cjHolder is refreshed.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.view.ButtonChangeColorView
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.bean.ZYSCStoreCjResult
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYSCStoreCjAddressSubmitHolder(activity: Activity) : BaseHolder<ZYSCStoreCjResult>(activity), AsyncHttpInterface {
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        // The tag "submit" matches the one the save listener passes to postHttp, so only that
        // reply closes the form; any other tag only hides the dialog.
        if (url == "submit") {
            (getSomething() as BaseViewDialog?)?.dismiss()
            UIUtils.showToastSafe(jsonObject.optString("message"))
            // The list refresh happens only when the host is a StoreActivity; in any other
            // activity the form just closes.
            if (activity is StoreActivity) {
                (activity as StoreActivity).cjHolder?.refreshView()
            }
        }
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_store_sj_submit, activity)
        // Closing by hand also refreshes cjHolder, the same as after a successful submit.
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            (getSomething() as BaseViewDialog?)?.dismiss()
            if (activity is StoreActivity) {
                (activity as StoreActivity).cjHolder?.refreshView()
            }
        }
        return view
    }

    override fun refreshView() {
        getRootView().findViewById<TextView>(R.id.tv_title).text = data.goods_name
        getRootView().findViewById<EditText>(R.id.et_true_name).setText(data.consignee)
        getRootView().findViewById<EditText>(R.id.et_address).setText(data.address)
        getRootView().findViewById<EditText>(R.id.et_phone).setText(data.tel)
        // Puts the cursor after the prefilled name, so a 3-character name gives position 3; a null
        // consignee gives 0.
        getRootView().findViewById<EditText>(R.id.et_true_name)
            .setSelection(data.consignee?.length ?: 0)
        // The listener is set again on each refresh and replaces the previous one; it reads the
        // fields at click time, so user edits are sent rather than the prefilled data.
        getRootView().findViewById<ButtonChangeColorView>(R.id.bcv_save).setOnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            val trueName = (getRootView().findViewById<View>(R.id.et_true_name) as EditText).text.toString()
            val phone = (getRootView().findViewById<View>(R.id.et_phone) as EditText).text.toString()
            val address = (getRootView().findViewById<View>(R.id.et_address) as EditText).text.toString()
            // Fields are checked in order: name, phone, address. The first empty one shows a toast
            // and stops, so no request is sent. Text made only of spaces still passes.
            if (trueName.isEmpty()) {
                UIUtils.showToastSafe("真实姓名不能为空")
                return@setOnClickListener
            }
            if (phone.isEmpty()) {
                UIUtils.showToastSafe("联络方式不能为空")
                return@setOnClickListener
            }
            if (address.isEmpty()) {
                UIUtils.showToastSafe("详细地址不能为空")
                return@setOnClickListener
            }
            val params = RequestParams()
            // The record is identified by lottery_id from the bound data, not by anything typed in
            // the form.
            params.put("id", data.lottery_id)
            params.put("consignee", trueName)
            params.put("tel", phone)
            params.put("address", address)
            postHttp(URLData.STORE_CJ_SUBMIT, params, "submit", this)
        }
    }
}
