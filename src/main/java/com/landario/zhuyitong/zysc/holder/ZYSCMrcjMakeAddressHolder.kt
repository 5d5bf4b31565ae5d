/*
 * Shows a dialog form for a delivery address tied to the bean's luck_id and record_id, and posts
 * it through MyZYT.on2SubmitPost, which reports back through the AsyncHttpInterface callbacks.
 * Region codes and names are not typed in. They come from the bean's existing address in
 * refreshView, or from setAddressInfo, which the header holder calls from its onActivityResult.
 * submit disables the save button and on2Finish enables it again. After a successful "submit" the
 * detail activity reloads and the dialog closes.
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
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.ChooseAddressActivity
import com.landario.zhuyitong.zysc.ZYSCMrcjDetailActivity
import com.landario.zhuyitong.zysc.bean.ZYSCMrcjDetailAddress
import com.landario.zhuyitong.zysc.bean.ZYSCMrcjDetailBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

/**
 * The constructor accepts any Activity, but submit and on2Success cast it to
 * ZYSCMrcjDetailActivity, which throws ClassCastException for any other activity.
 */
class ZYSCMrcjMakeAddressHolder(activity: Activity) : BaseHolder<ZYSCMrcjDetailBean>(activity), AsyncHttpInterface {
    private var addressDialog: BaseViewDialog? = null
    /**
     * These region values go straight into the request params; the form's region text only
     * displays the names.
     */
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null
    private var province_name: String? = null
    private var city_name: String? = null
    private var district_name: String? = null
    override fun initView(frameLayout: FrameLayout?): View {
        val rootView: View = UIUtils.inflate(R.layout.holder_zysc_mrcj_make_address, activity)
        // The region field opens ChooseAddressActivity when tapped; the chosen values arrive later
        // through setAddressInfo.
        rootView.findViewById<TextView>(R.id.et_make_address_province).setOnClickListener(View.OnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            ChooseAddressActivity.goHere()
        })
        rootView.findViewById<TextView>(R.id.tv_make_address_save).setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            submit(v)
        }
        rootView.findViewById<ImageView>(R.id.iv_make_address_close).setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            if (addressDialog != null) {
                addressDialog!!.dismiss()
            }
        }
        return rootView
    }

    fun show() {
        // The previous dialog, null on the first call, is passed in, and whatever dialog comes
        // back is kept so the close button and a successful submit can dismiss it.
        addressDialog = MyZYT.showViewTC(activity, this, addressDialog)
    }

    fun submit(v: View?) {
        // The button stays disabled until on2Finish runs, so further taps during the request do
        // nothing.
        v?.isEnabled = false
        // Each check gets a view, a message for when that view is empty, and a param key; the
        // region check has an empty key because its values are already in params.
        val list: MutableList<EditTextCheck> = ArrayList()
        val params = RequestParams()
        // data must be set before submit is called, because luck_id and record_id are read from
        // the bound bean.
        params.put("luck_id", data.luck_id)
        params.put("id", data.record_id)
        params.put("province", province)
        params.put("city", city)
        params.put("district", district)
        params.put("province_name", province_name)
        params.put("city_name", city_name)
        params.put("district_name", district_name)
        list.add(EditTextCheck(rootView.findViewById<TextView>(R.id.et_make_address_province), "地区不能为空", ""))
        list.add(EditTextCheck(rootView.findViewById<EditText>(R.id.et_make_address_shr), "收货人不能为空", "consignee"))
        list.add(EditTextCheck(rootView.findViewById<EditText>(R.id.et_make_address_lxfs), "联系方式不能为空", "tel"))
        list.add(EditTextCheck(rootView.findViewById<EditText>(R.id.et_make_address_address), "详细地址不能为空", "address"))
        // "submit" is the tag passed back as url to the callbacks, and on2Success matches on it.
        MyZYT.on2SubmitPost(activity as ZYSCMrcjDetailActivity, this, list, URLDataNew.ZYSC_MRCJ_MANAGER_ADDRESS, params, "submit")
    }

    override fun refreshView() {
        // Without an old address nothing is cleared, so region values and text from an earlier
        // binding or from setAddressInfo remain.
        val old_address: ZYSCMrcjDetailAddress? = data.address
        if (old_address != null) {
            province = old_address.province
            city = old_address.city
            district = old_address.district
            province_name = old_address.province_name
            city_name = old_address.city_name
            district_name = old_address.district_name
            rootView.findViewById<EditText>(R.id.et_make_address_shr).setText(old_address.consignee)
            rootView.findViewById<EditText>(R.id.et_make_address_lxfs).setText(old_address.tel)
            rootView.findViewById<TextView>(R.id.et_make_address_province).setText(old_address.province_name + old_address.city_name + old_address.district_name)
            rootView.findViewById<EditText>(R.id.et_make_address_address).setText(old_address.address)
        }
    }

    fun setAddressInfo(
            province: String?,
            city: String?,
            district: String?,
            province_name: String?,
            city_name: String?,
            district_name: String?
    ) {
        this.province = province
        this.city = city
        this.district = district
        this.province_name = province_name
        this.city_name = city_name
        this.district_name = district_name
        // The names are joined with no separator, so province "A", city "B" and district "C"
        // display as "ABC".
        rootView.findViewById<TextView>(R.id.et_make_address_province).setText(province_name + city_name + district_name)
    }

    override fun on2Failure(url: String) {
        // On failure only a generic error is shown and the dialog stays open; on2Finish still
        // re-enables the button.
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // Only the "submit" tag is handled; any other tag is ignored.
        when (url) {
            "submit" -> {
                (activity as ZYSCMrcjDetailActivity).loadDetail()
                if (addressDialog != null) {
                    addressDialog!!.dismiss()
                }
            }
        }
    }

    override fun on2Finish(url: String) {
        // The lookup result is nullable, so the button is re-enabled only if the view is found in
        // rootView.
        val tv_make_address_save: TextView? = rootView.findViewById(R.id.tv_make_address_save)
        if (tv_make_address_save != null) {
            tv_make_address_save.setEnabled(true)
        }
    }

    override fun on2Start(url: String) {}
}
