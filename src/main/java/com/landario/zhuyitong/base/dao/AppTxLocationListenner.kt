/*
 * Handles the Tencent location callback, keeping one result and then stopping updates. On a usable
 * fix it normalizes the province, then writes latitude, longitude and place text into three
 * SharedPreferences stores: "place", the default store and "cacheA". Every branch calls
 * removeUpdates and posts a LocationTxSuccess on the EventBus, so subscribers learn the outcome
 * whether or not it succeeded.
 */
package com.landario.zhuyitong.base.dao

import android.content.Context
import android.preference.PreferenceManager

import com.landario.zhuyitong.util.UIUtils
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager

import io.rong.eventbus.EventBus

class AppTxLocationListenner(
    var context: Context,
    var locationClient: TencentLocationManager?,
) : TencentLocationListener {
    /**
     * Writes one string into the default SharedPreferences; apply commits it asynchronously.
     */
    fun saveCache(name: String, value: String) {
        val sp = PreferenceManager.getDefaultSharedPreferences(
            context)
        val edit = sp.edit()
        edit.putString(name, value)
        edit.apply()
    }

    /**
     * Shortens province names: "内蒙古自治区" becomes "内蒙古", "广西壮族自治区" becomes "广西", and "广东省" is
     * returned unchanged.
     */
    private fun doP(p: String): String {
        if (p.contains("内蒙古")) {
            return "内蒙古"
        }
        var r = p
        if (p.contains("自治区")) {
            r = r.substring(0, 2)
        }
        return r
    }

    override fun onLocationChanged(p0: TencentLocation?, p1: Int, p2: String?) {
        if (p1 == TencentLocation.ERROR_OK && p0 != null) {

            val lat = p0.latitude.toString()

            val lon = p0.longitude.toString()
            val p = p0.province?.toString()
            // A latitude string containing "4.9e" or "4.9E", or a missing province, counts as a
            // failure, and the stored location becomes "全国".
            if (lat.contains("4.9e") || lat.contains("4.9E") || p == null) {
                UIUtils.showToastSafe("定位失败,请检查设置")
                saveCache("location", "全国")
                //定位失败
                locationClient?.removeUpdates(this)
                // Posts a null location here, whereas the error-code branch below passes p0
                // through.
                EventBus.getDefault().post(
                    LocationTxSuccess(null))
                return
            }
            val nowP = doP(p)
            val c = p0.city?.toString()
            val d = p0.district?.toString()
            //实时保存当前经纬度信息
            val spPlace = context.getSharedPreferences("place", 0)
            val editSpPlace = spPlace.edit()
            editSpPlace.putString("lat", lat)
            editSpPlace.putString("lon", lon)
            editSpPlace.apply()
            //保存当前的位置信息
            val sp2 = PreferenceManager.getDefaultSharedPreferences(
                context)
            val edit = sp2.edit()
            edit.putString("locationLat", lat)
            edit.putString("locationLng", lon)
            // The template turns a null city or district into the text "null", e.g. "广西 南宁市 null".
            edit.putString("location", "$nowP $c $d")
            edit.apply()
            //实时保存地点详细信息
            val spcacheA = context.getSharedPreferences("cacheA", 0)
            val editSpcacheA = spcacheA.edit()
            editSpcacheA.putString("p", nowP)
            editSpcacheA.putString("c", c)
            editSpcacheA.putString("d", d)
            editSpcacheA.apply()
            //定位完成，关闭腾讯服务
            locationClient?.removeUpdates(this)
            //通知定位结果
            EventBus.getDefault().post(
                LocationTxSuccess(p0))
        } else {
            //定位失败
            locationClient?.removeUpdates(this)
            UIUtils.showToastSafe("定位失败,请检查设置")
            // p0 may be non-null even though the error code is not ERROR_OK, so subscribers cannot
            // rely on a null location alone to detect failure.
            EventBus.getDefault().post(
                LocationTxSuccess(p0))
        }
    }

    override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {
    }
}
