/*
 * Handles one fix from the Baidu location client. It rejects a null or unusable fix, saves
 * coordinates and a province/city/district label to shared preferences, and reports the outcome as
 * a LocationSuccess event on EventBus. Every path stops the client when one is set and then posts
 * exactly one event, so subscribers always hear back. A failed fix also shows a toast, and the
 * unusable case stores "全国" as the label.
 */
package com.landario.zhuyitong.base.dao

import android.content.Context
import android.preference.PreferenceManager
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.landario.zhuyitong.util.UIUtils
import io.rong.eventbus.EventBus

class AppLocationListenner(var context: Context, var locationClient: LocationClient?) : BDAbstractLocationListener() {
    override fun onReceiveLocation(location: BDLocation?) {
        if (location == null) {
            if (locationClient != null) {
                locationClient!!.stop()
            }
            UIUtils.showToastSafe("定位失败,请检查设置")
            EventBus.getDefault().post(LocationSuccess(location, false))
            return
        }
        val lat = location.latitude.toString()
        val lon = location.longitude.toString()

        var provincej = location.province?.toString()
        // A latitude whose text has this exponent form, or a missing province, counts as a failed
        // fix; the event then carries a null location.
        if (lat.contains("4.9e") || lat.contains("4.9E") || provincej == null) {
            UIUtils.showToastSafe("定位失败,请检查设置")
            saveCache("location", "全国")
            if (locationClient != null) {
                locationClient!!.stop()
            }
            EventBus.getDefault().post(LocationSuccess(null, false))
            return
        }

        provincej = doP(provincej)
        val city_j = location.city?.toString()
        val area_j = location.district?.toString()

        // Coordinates go both to the "place" preferences file as lat/lon and to default
        // preferences as locationLat/locationLng.
        val sp = context.getSharedPreferences("place", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString("lat", lat)
        editor.putString("lon", lon)
        editor.apply()
        saveCache("locationLat", lat)
        saveCache("locationLng", lon)
        // Parts are joined with single spaces; a null city or district is written as the text
        // "null" by the string template.
        saveCache("location", "$provincej $city_j $area_j")

        if (locationClient != null) {
            locationClient!!.stop()
        }
        EventBus.getDefault().post(LocationSuccess(location, false))
    }

    fun saveCache(name: String, value: String) {
        val sp2 = PreferenceManager.getDefaultSharedPreferences(context)
        val edit = sp2.edit()
        edit.putString(name, value)
        edit.apply()
    }

    /**
     * Shortens a province name: any name containing 内蒙古 becomes 内蒙古, another name containing 自治区
     * keeps its first two characters (广西壮族自治区 becomes 广西), and others pass through unchanged.
     */
    private fun doP(provincej: String): String {
        if (provincej.contains("内蒙古")) {
            return "内蒙古"
        }
        if (provincej.contains("自治区")) {
            return provincej.substring(0, 2)
        }
        return provincej
    }
}
