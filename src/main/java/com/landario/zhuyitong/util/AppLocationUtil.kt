/*
 * Finds the device's current place and broadcasts it. getLocation can ask for location permission
 * first. getLocationHasPermission then reads the most accurate last known fix on a background
 * pool. changeCode turns the coordinates into province, city and district, using the platform
 * Geocoder or, when none is present, an HTTP lookup through the current BaseNoScrollActivity.
 * onLocationChanged saves the result in several preference stores, syncs AppRegionUtil and posts a
 * LocationAppSuccess. Most failure paths end in onLocationChanged(null), which falls back to
 * syncByIp and still posts an event.
 */
package com.landario.zhuyitong.util

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.preference.PreferenceManager
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import java.io.IOException
import java.util.Locale
import tools.shenle.slbaseandroid.baseall.extensions.replaceNull

object AppLocationUtil {

    // 获得定位服务提供者
    private fun getProvider(locationManager: LocationManager): String? {
        val allProviders = locationManager.getProviders(true)
        // The order sets the preference: network first, then GPS, then passive. The result is null
        // when none of the three is enabled.
        return if (allProviders.contains(LocationManager.NETWORK_PROVIDER)) {
            LocationManager.NETWORK_PROVIDER
        } else if (allProviders.contains(LocationManager.GPS_PROVIDER)) {
            LocationManager.GPS_PROVIDER
        } else if (allProviders.contains(LocationManager.PASSIVE_PROVIDER)) {
            LocationManager.PASSIVE_PROVIDER
        } else null
    }

    // Picks the most accurate last known location among the enabled providers
    private fun getLastKnownLocation(locationManager: LocationManager): Location? {
        return try {
            val providers = locationManager.getProviders(true)
            var bestLocation: Location? = null
            for (provider in providers) {
                // Providers that have no cached fix are skipped and never compared.
                val l = locationManager.getLastKnownLocation(provider) ?: continue
                // A smaller accuracy value means a smaller error radius in meters. For example, a
                // 20 m fix replaces a 65 m one.
                if (bestLocation == null || l.accuracy < bestLocation.accuracy) {
                    bestLocation = l
                }
            }
            bestLocation
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * When needPermission is false, the request is skipped and the cached fix is read straight
     * away. finalDo is only handed to PermissionUtils.
     */
    fun getLocation(needPermission: Boolean = false, permissionContent: String, finalDo: ((Boolean) -> Unit)? = null) {
        if (needPermission) {
            PermissionUtils.initPermissionsLocation(UIUtils.getActivity(), object : BaseCallBack {
                override fun onCallBack(obj: Any?) {
                    // Only this callback leads on to the location lookup in the permission path.
                    getLocationHasPermission()
                }
            }, permissionContent, finalDo)
        } else {
            getLocationHasPermission()
        }
    }

    fun getLocationHasPermission() {
        // This runs on a pool thread because Geocoder.getFromLocation blocks while it resolves the
        // address.
        ThreadManager.getLongPool().execute {
            val activity = UIUtils.getActivity()
            // With no current activity the cast yields null and nothing further runs, so no event
            // is posted in that case.
            val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            if (locationManager != null) {
                val location = getLastKnownLocation(locationManager)
                changeCode(location)
            }
        }
    }

    //经纬度转地址
    private fun changeCode(location: Location?) {
        // The Geocoder is used only when the platform provides one. Otherwise a non-null fix goes
        // to the server lookup below.
        if (Geocoder.isPresent() && location != null) {
            try {
                val geocoder = Geocoder(UIUtils.getContext(), Locale.getDefault())
                // At most one address is asked for, and only the first is used.
                val list = geocoder.getFromLocation(location.latitude, location.longitude, 1)
                if (list != null) {
                    if (list.size > 0) {
                        val address = list[0]
                        // The literal text "undefined" is stripped from each field and nulls are
                        // passed through replaceNull. Thoroughfare is the sixth argument.
                        val locationBean = LocationAppBean(location.latitude, location.longitude,
                                replaceNull(address.adminArea?.replace("undefined", "")),
                                replaceNull(address.locality?.replace("undefined", "")),
                                replaceNull(address.subLocality?.replace("undefined", "")),
                                replaceNull(address.thoroughfare?.replace("undefined", "")))
                        onLocationChanged(locationBean)
                        LogUtils.d("定位成功，转为地理编码success:${address.adminArea} ${address.locality} ${address.subLocality}(latitude=${location.latitude},longitude=${location.longitude})")
                    } else {
                        LogUtils.e("定位失败，转为地理编码失败，空")
                        onLocationChanged(null)
                    }
                } else {
                    LogUtils.e("定位失败，转为地理编码失败，null")
                    onLocationChanged(null)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                LogUtils.e("定位失败，转为地理编码失败，null")
                onLocationChanged(null)
            }
        } else {
            // The HTTP fallback needs the current activity to be a BaseNoScrollActivity, because
            // the request goes through its loadhttp_get.
            if (location != null && UIUtils.getActivity() is BaseNoScrollActivity) {
                LogUtils.e("定位失败，转为地理编码失败:+(latitude=${location.latitude},longitude=${location.longitude})")
                val activity = UIUtils.getActivity() as BaseNoScrollActivity
                // The URL pattern is filled with latitude first, then longitude.
                val url = String.format(URLDataNew.GET_LOCATION_CODE, location.latitude, location.longitude)
                activity.loadhttp_get("获取地理位置", url,
                        null, "getLocationCode", null, null, false,
                        object : AsyncHttpInterface {
                            override fun on2Start(url: String) {
                            }

                            override fun on2Failure(url: String) {
                                onLocationChanged(null)
                            }

                            // Failure is reported here first, and then the default result of
                            // is0tiao is returned.
                            override fun is0tiao(jsonObject: JSONObject, url: String, objArr: Array<Any>?): Boolean {
                                onLocationChanged(null)
                                return super.is0tiao(jsonObject, url, objArr)
                            }

                            override fun isNullToDo(url: String) {
                                super.isNullToDo(url)
                                LogUtils.e("定位失败，转为地理编码失败，获取地理位置无数据")
                                onLocationChanged(null)
                            }

                            override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any>?) {
                                val data = jsonObject.optJSONObject("data")
                                if (data != null) {
                                    // The raw response is handed to AppRegionUtil before the bean
                                    // is built. Only province, city and district are passed to the
                                    // bean here.
                                    AppRegionUtil.saveFromGetCode(jsonObject, location.latitude.toString(), location.longitude.toString(), replaceNull(data.optString("district")))
                                    onLocationChanged(LocationAppBean(location.latitude, location.longitude,
                                            replaceNull(data.optString("province")),
                                            replaceNull(data.optString("city")),
                                            replaceNull(data.optString("district"))))
                                } else {
                                    LogUtils.e("定位失败，转为地理编码失败，获取地理位置无数据")
                                    onLocationChanged(null)
                                }
                            }
                        }
                )
            } else {
                LogUtils.e("定位失败，转为地理编码失败，无定位")
                onLocationChanged(null)
            }
        }
    }

    /**
     * Writes one string to the default preferences. apply() commits it asynchronously.
     */
    fun saveCache(name: String, value: String) {
        val sp = PreferenceManager.getDefaultSharedPreferences(UIUtils.getContext())
        val edit = sp.edit()
        edit.putString(name, value)
        edit.apply()
    }

    /**
     * Any name containing 内蒙古 becomes "内蒙古". Other names containing 自治区 keep only their first two
     * characters, so "广西壮族自治区" gives "广西". All other names pass through unchanged.
     */
    private fun doP(province: String): String {
        return if (province.contains("内蒙古")) {
            "内蒙古"
        } else {
            if (province.contains("自治区")) province.substring(0, 2) else province
        }
    }

    fun onLocationChanged(location: LocationAppBean?) {
        var province: String? = null
        if (location == null) {
            LogUtils.e("定位失败,location == null")
            UIUtils.showToastSafe("定位失败,请检查设置")
            AppRegionUtil.syncByIp()
            // The event carries null, so subscribers still hear of the failure.
            notifyLocationChanged(LocationAppSuccess(location))
            return
        }
        val lat = location.latitude.toString()
        val lng = location.longitude.toString()
        val p = location.province
        // A fix counts as a failure when its latitude text contains "4.9e" or "4.9E", or when the
        // province is null or empty.
        if (!lat.contains("4.9e") && !lat.contains("4.9E") && p != null && p.isNotEmpty()) {
            province = replaceNull(doP(p))
            val city = replaceNull(location.city)
            val district = replaceNull(location.district)
            // The same fix is saved in three stores. They are "place" (lat/lon), the default
            // preferences (coordinates plus "province city district" text) and "cacheA" (p/c/d).
            val shared = UIUtils.getContext().getSharedPreferences("place", Context.MODE_PRIVATE)
            val edit1 = shared.edit()
            edit1.putString("lat", lat)
            edit1.putString("lon", lng)
            edit1.apply()
            val sp = PreferenceManager.getDefaultSharedPreferences(UIUtils.getContext())
            val edit = sp.edit()
            edit.putString("locationLat", lat)
            edit.putString("locationLng", lng)
            // The text uses the shortened province from doP, for example "广西 南宁市 青秀区".
            edit.putString("location", "$province $city $district")
            edit.apply()
            val spa = UIUtils.getContext().getSharedPreferences("cacheA", Context.MODE_PRIVATE)
            val edita = spa.edit()
            edita.putString("p", province)
            edita.putString("c", city)
            edita.putString("d", district)
            edita.apply()

            // The region sync receives the coordinate strings and the district as saved above.
            AppRegionUtil.syncByLocation(lat, lng, district)
            notifyLocationChanged(LocationAppSuccess(location))
        } else {
            AppRegionUtil.syncByIp()
            LogUtils.e("定位失败,lat=$lat,province=$p")
            UIUtils.showToastSafe("定位失败,请检查设置")
            // On this failure path the location text becomes "全国" in the default preferences.
            saveCache("location", "全国")
            notifyLocationChanged(LocationAppSuccess(null))
        }
    }


}
