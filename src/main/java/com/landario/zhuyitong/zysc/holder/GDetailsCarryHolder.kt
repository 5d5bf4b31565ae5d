/*
 * Shows the delivery region and its shipping fee for a product, and lets the user pick a province.
 * refreshView shows the region name from GoodsDetailsData and requests the fee for it. When no
 * region is set, or the name contains "请选择", it instead tries to match a province saved in
 * preferences. Tapping the address opens ListSelectorActivity with every province name under
 * request code 200. setAddress(position) takes an index into the same province list, shows that
 * name and requests its fee. Fee requests go through getHttp with the tag "yf" and this holder as
 * callback, and on2Success writes the returned "data" string into the fee row.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.ListSelectorActivity
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

/**
 * 地址选择的配送的holder
 *
 */

class GDetailsCarryHolder(activity: Activity?) : BaseHolder<GoodsDetailsData>(activity), View.OnClickListener, AsyncHttpInterface {

    private var tv_address: TextView? = null
    private var logistics_id: String? = null
    private var tv_address_money: TextView? = null
    /**
     * Kept from the last refreshView, so onClick and setAddress index the same list in the same
     * order.
     */
    private var province_list: List<GoodsDetailsData.ProvinceList>? = null
    private var ll_address_money: LinearLayout? = null

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_details_carry, activity)
        tv_address = view.findViewById<View>(R.id.tv_address) as TextView
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(tv_address!!, "送至")
        tv_address!!.setOnClickListener(this@GDetailsCarryHolder)
        tv_address_money = view.findViewById(R.id.tv_address_money) as TextView
        ll_address_money = view.findViewById(R.id.ll_address_money) as LinearLayout
        return view
    }

    override fun refreshView() {
        province_list = data.province_list
        logistics_id = data.logistics_id
        LogUtils.d(data.region_name)
        if (!UIUtils.isEmpty(data.region_name)) {
            tv_address!!.text = data.region_name
            // The fee row is shown only when a region id exists; its text comes from
            // shipping_fee_desc until a fee request answers.
            if (!UIUtils.isEmpty(data.region_id)) {
                ll_address_money!!.visibility = View.VISIBLE
                tv_address_money!!.text = data.shipping_fee_desc
            } else {
                ll_address_money!!.visibility = View.GONE
            }
            // A name containing "请选择" is not sent as a region; a saved province is looked up
            // instead.
            if (data.region_name!!.contains("请选择")) {
                loadProvince()
            } else {
                // ZYSC_GOODS_YF is formatted with the goods id first and the region name second.
                getHttp(String.format(URLDataNew.ZYSC_GOODS_YF, data.goods!!.goods_id, data.region_name), null, "yf", this)
            }
        } else {
            loadProvince()
        }
    }

    /**
     * Reads the province saved under "ad_province" in default shared preferences, and does nothing
     * when it is missing or empty. The MainActivity province is only logged, never used for
     * matching.
     */
    private fun loadProvince() {
        val mainActivity = MainActivity.mainActivity
        LogUtils.d("mainActivitygetProvince=" + mainActivity!!.province)
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        val province = sharedPreferences.getString("ad_province", "")
        if (!UIUtils.isEmpty(province)) {
            val size = data.province_list?.size
            for (i in 0 until size!!) {
                val region_name = data.province_list!![i].region_name
                LogUtils.d("region_name=" + region_name + "getProvince=" + mainActivity!!.province)
                // The first region whose name contains the saved text wins. For example, a saved
                // value that is a substring of the third region's name calls setAddress(2), and
                // the loop stops there.
                if (region_name!!.contains(province!!)) {
                    setAddress(i)
                    break
                }
            }

        }
    }

    /**
     * Builds a String array of region names in province_list order, so an index into it is also a
     * valid setAddress position. Nothing happens before refreshView has set the list.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        if (province_list != null) {
            // 存放省份数据的intent
            val intent = Intent(activity, ListSelectorActivity::class.java)
            // 把省份数据放到该intent中
            val str = arrayOfNulls<String>(province_list!!.size)
            for (i in province_list!!.indices) {
                str[i] = province_list!![i].region_name
            }
            intent.putExtra("data", str)// 跳转到列表选择页
            activity!!.startActivityForResult(intent, 200)
        }
    }

    fun setAddress(position: Int) {
        if (province_list != null) {
            val p = province_list!![position]
            // When a fee request is sent, the address text is updated first, so the name shows
            // even if the request later fails.
            if (p != null) {
                tv_address!!.text = p.region_name
                getHttp(String.format(URLDataNew.ZYSC_GOODS_YF, data.goods!!.goods_id, p.region_name), null, "yf", this)
            }
        }
    }

    /**
     * Start, failure and finish are ignored, so a failed fee request leaves whatever fee text was
     * already shown.
     */
    override fun on2Start(url: String) {}

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // Only the "data" field is read, and optString yields an empty string when it is absent.
        // The row is made visible even then, overriding a hide done in refreshView.
        val freight = jsonObject.optString("data")
        ll_address_money!!.visibility = View.VISIBLE
        tv_address_money!!.text = freight
    }

    override fun on2Failure(url: String) {}

    override fun on2Finish(url: String) {}
}
