package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.view.ButtonChangeColorView
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.bean.StoreMylottuser
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

/**
 * Edit form for the consignee, phone and address of a StoreMylottuser, shown inside the
 * BaseViewDialog held in something.
 */
class ZYSCStoreCjAddressModfyHolder(activity: Activity) :
    BaseHolder<StoreMylottuser>(activity), AsyncHttpInterface {
    /**
     * Only the progress dialog closes on failure; the form stays open with its input.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        // This tag matches the one passed to postHttp by the save button.
        if ("submit" == url) {
            // This local is the form's host dialog and shadows the progress dialog field.
            val dialog = something as BaseViewDialog?
            dialog?.dismiss()
            UIUtils.showToastSafe(jsonObject.optString("message"))
            // Refreshes StoreActivity's cjHolder so it shows the saved address.
            if (activity is StoreActivity) {
                (activity as StoreActivity).cjHolder?.refreshView()
            }
        }
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun initView(frameLayout: FrameLayout?): View {
        val view =
            UIUtils.inflate(R.layout.holder_zysc_store_sj_modfy, activity)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(
                v
            )
            val dialog = something as BaseViewDialog?
            dialog?.dismiss()
        }
        return view
    }

    override fun refreshView() {
        rootView.findViewById<EditText>(R.id.et_true_name).setText(data.consignee)
        rootView.findViewById<EditText>(R.id.et_address).setText(data.address)
        rootView.findViewById<EditText>(R.id.et_phone).setText(data.tel)
        // Puts the cursor after the prefilled name; a null name gives position 0.
        rootView.findViewById<EditText>(R.id.et_true_name).setSelection(
            data.consignee?.length ?: 0
        )
        // Set again on every refresh, so the request always sends the current data.id.
        rootView.findViewById<ButtonChangeColorView>(R.id.bcv_save).setOnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            val et_true_name = rootView.findViewById<EditText>(R.id.et_true_name).text.toString()
            val et_phone = rootView.findViewById<EditText>(R.id.et_phone).text.toString()
            val et_address = rootView.findViewById<EditText>(R.id.et_address).text.toString()
            // Every field must be non-empty; the first empty one stops the submit with its own
            // toast.
            if (et_true_name.isEmpty()) {
                UIUtils.showToastSafe("真实姓名不能为空")
                return@setOnClickListener
            }
            if (et_phone.isEmpty()) {
                UIUtils.showToastSafe("联络方式不能为空")
                return@setOnClickListener
            }
            if (et_address.isEmpty()) {
                UIUtils.showToastSafe("详细地址不能为空")
                return@setOnClickListener
            }
            val p = RequestParams()
            p.put("id", data.id)
            p.put("consignee", et_true_name)
            p.put("tel", et_phone)
            p.put("address", et_address)
            postHttp(URLData.STORE_CJ_SUBMIT, p, "submit", this@ZYSCStoreCjAddressModfyHolder)
        }
    }
}
