/*
 * Keeps the user's region id, county and coordinates in the default shared preferences, appends
 * them to request URLs as lat/lng/region_id, and refreshes them through a getCode request.
 * syncByLocation falls back to syncByIp when a coordinate is missing, and requests only when no
 * region id is cached or the county has changed; syncByIp starts at most one request per 10
 * seconds. requestRegionCode lets one request run at a time through the syncing flag, held under
 * the object lock. A location request that arrives during a run is kept as the single pending one
 * and replayed after the run ends; an IP request that arrives then is dropped. Every response goes
 * through saveFromResponse.
 */
package com.landario.zhuyitong.util

import android.content.Context
import android.preference.PreferenceManager
import android.content.SharedPreferences
import androidx.core.content.edit
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.landario.zhuyitong.zysc.data.URLDataNew
import okhttp3.Call
import org.json.JSONObject

object AppRegionUtil {
    /**
     * isGetCodeUrl matches this as a substring, so any URL that contains the path anywhere counts
     * as a getCode URL.
     */
    private const val GET_CODE_PATH = "/api/v1/upload/getCode"

    /**
     * The region id is also mirrored under "locationid", which getRegionId reads as a fallback.
     */
    private const val CACHE_REGION_ID = "region_id"
    private const val CACHE_REGION_COUNTY = "region_county"

    /**
     * Carries the coordinates and county with the URL, so the response handler and a replayed
     * pending request save the values the request was made with; IP requests have all three null.
     */
    data class RegionCodeRequest(
        val url: String,
        val lat: String?,
        val lng: String?,
        val county: String?,
    )

    /**
     * Set only when a request actually starts, so an IP sync rejected because another request is
     * running does not use up the 10 second window.
     */
    @Volatile
    private var lastIpSyncTime = 0L

    @Volatile
    private var syncing = false

    /**
     * Holds at most one request, and a newer location request overwrites an older one; it is read
     * and written only under the object lock.
     */
    private var pendingLocationRequest: RegionCodeRequest? = null

    /**
     * 从手机本地缓存读取 lat/lng/region_id 作为请求参数。
     */
    @JvmStatic
    fun getRequestQueryParams(): HashMap<String, String> {
        // Values are read fresh from preferences on each call, and a missing value becomes "", so
        // the map always has all three keys.
        return hashMapOf(
            "lat" to getLat(),
            "lng" to getLng(),
            "region_id" to getRegionId()
        )
    }

    @JvmStatic
    fun isGetCodeUrl(url: String?): Boolean {
        return !url.isNullOrEmpty() && url.contains(GET_CODE_PATH)
    }

    /**
     * 非 getCode 接口追加地区参数。
     * 已经存在 lat/lng/region_id 的地址不重复追加。
     */
    @JvmStatic
    fun appendRequestQueryParamsForLog(url: String?): String {
        // A null URL comes back as "" and getCode URLs come back unchanged, so region parameters
        // are never added to the region lookup itself.
        if (url.isNullOrEmpty() || isGetCodeUrl(url)) {
            return url ?: ""
        }
        // Params go before '#', e.g. "p?x=1#top" becomes "p?x=1&lat=..&lng=..&region_id=..#top".
        val hashIndex = url.indexOf('#')
        val urlWithoutFragment = if (hashIndex >= 0) url.substring(0, hashIndex) else url
        // # 后面的片段原样保留在末尾
        val fragment = if (hashIndex >= 0) url.substring(hashIndex) else ""
        val sb = StringBuilder(urlWithoutFragment)
        listOf("lat", "lng", "region_id").forEach { key ->
            if (!sb.toString().hasQueryKey(key)) {
                val value = getRequestQueryParams()[key] ?: ""
                // Examples: "p" becomes "p?lat=..", "p?" becomes "p?lat=..", and "p?a=1" becomes
                // "p?a=1&lat=..".
                val separator = when {
                    sb.indexOf("?") < 0 -> "?"
                    sb.endsWith("?") || sb.endsWith("&") -> ""
                    else -> "&"
                }
                sb.append(separator).append(key).append("=").append(value)
            }
        }
        return sb.append(fragment).toString()
    }

    /**
     * 有经纬度时，需要同步则请求 getCode(lat,lng) 获取 region_id/county；
     * 没有经纬度时改为按 IP 同步。
     */
    fun syncByLocation(lat: String?, lng: String?, county: String?) {
        val nextLat = lat.orEmpty()
        val nextLng = lng.orEmpty()
        val nextCounty = county.orEmpty()
        // If either coordinate is null or empty, the sync goes by IP and the county is ignored.
        if (nextLat.isEmpty() || nextLng.isEmpty()) {
            syncByIp()
            return
        }
        if (!needSync(nextCounty)) {
            return
        }
        // The format receives lat and then lng, in that order.
        val url = String.format(URLDataNew.GET_LOCATION_CODE, nextLat, nextLng)
        requestRegionCode(url, nextLat, nextLng, nextCounty)
    }

    /**
     * 无定位时，使用无参 GET_LOCATION_CODE_BASE 让服务端通过 IP 判断 region_id。
     * 10 秒内只发起一次。
     */
    @JvmStatic
    fun syncByIp() {
        val now = System.currentTimeMillis()
        // Example: with the last start at 1000 and now 9000, the gap is 8000, which is under
        // 10000, so nothing is sent; the initial 0 lets the first call through.
        if (now - lastIpSyncTime < 10_000) {
            return
        }
        val started = requestRegionCode(URLDataNew.GET_LOCATION_CODE_BASE, null, null, null)
        if (started) {
            lastIpSyncTime = now
        }
    }

    /**
     * getCode 接口返回后调用，用于保存 region_id。
     */
    fun saveFromGetCode(jsonObject: JSONObject?, lat: String?, lng: String?, county: String?) {
        // A null object is ignored; otherwise the JSON is saved exactly as a request's own
        // response would be.
        if (jsonObject == null) {
            return
        }
        saveFromResponse(jsonObject, lat, lng, county)
    }

    private fun needSync(county: String): Boolean {
        val regionId = getRegionId()
        val cachedCounty = prefs().getString(CACHE_REGION_COUNTY, "").orEmpty()
        // Example: with cached id "5" and cached county "A", a county of "" or "A" gives false and
        // "B" gives true; with no cached id the result is always true.
        return regionId.isEmpty() || (county.isNotEmpty() && county != cachedCounty)
    }

    private fun requestRegionCode(
        url: String,
        lat: String?,
        lng: String?,
        county: String?,
    ): Boolean {
        val request = RegionCodeRequest(url, lat, lng, county)
        // The check and the set happen under one lock, so two callers cannot both start a request.
        synchronized(this) {
            if (syncing) {
                // Only requests with both coordinates are queued; an IP request made during a run
                // is dropped and reported as not started.
                if (!lat.isNullOrEmpty() && !lng.isNullOrEmpty()) {
                    pendingLocationRequest = request
                }
                return false
            }
            syncing = true
        }
        AsyncHttpClient.getInstance().get(
            UIUtils.getContext(),
            request.url,
            null,
            object : AsyncHttpResponseHandler() {
                override fun onSuccess(call: Call?, response: String?) {
                    try {
                        // A null response leads to a null object, which saveFromResponse ignores;
                        // a parse error is printed and nothing is saved.
                        val jsonObject = response?.let { JSONObject(UIUtils.replaceJson(it)) }
                        saveFromResponse(jsonObject, request.lat, request.lng, request.county)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call?, error: Exception?) {
                    error?.printStackTrace()
                }

                override fun onFinish() {
                    val pending: RegionCodeRequest?
                    synchronized(this@AppRegionUtil) {
                        syncing = false
                        pending = pendingLocationRequest
                        pendingLocationRequest = null
                    }
                    // needSync is checked again because the response that just finished may
                    // already have saved a region id and a matching county, making the pending
                    // request unnecessary.
                    if (pending != null && needSync(pending.county.orEmpty())) {
                        requestRegionCode(pending.url, pending.lat, pending.lng, pending.county)
                    }
                }
            }, "region_code"
        )
        return true
    }

    private fun saveFromResponse(
        jsonObject: JSONObject?,
        lat: String?,
        lng: String?,
        county: String?,
    ) {
        if (jsonObject == null) {
            return
        }
        val data = jsonObject.optJSONObject("data")
        // The id is read from "data" first and then from the top level, trying "region_id" before
        // "regionId" in each.
        val regionId = getStringCompat(data, "region_id", "regionId")
            .ifEmpty { getStringCompat(jsonObject, "region_id", "regionId") }
        // The data keys are tried in this order; if none has a value, the requesting county is
        // used, which is empty for IP requests.
        val returnCounty = getStringCompat(data, "district", "county", "county_name", "region_name")
            .ifEmpty { county.orEmpty() }
        prefs().edit {
            if (regionId.isNotEmpty()) {
                putString(CACHE_REGION_ID, regionId)
                putString("locationid", regionId)
            }
            // Coordinates are stored only for location requests, and getLat and getLng then prefer
            // them over the "place" file.
            if (!lat.isNullOrEmpty()) {
                putString("locationLat", lat)
            }
            if (!lng.isNullOrEmpty()) {
                putString("locationLng", lng)
            }
            // A county is stored only together with a region id from the same response, so a
            // response without an id never changes the county that needSync compares against.
            if (regionId.isNotEmpty() && returnCounty.isNotEmpty()) {
                putString(CACHE_REGION_COUNTY, returnCounty)
            }
        }
    }

    private fun getLat(): String {
        val prefs = prefs()
        val cachedLat = prefs.getString("locationLat", "").orEmpty()
        if (cachedLat.isNotEmpty()) {
            return cachedLat
        }
        // Falls back to key "lat" in the "place" file; getLng uses key "lon" there.
        return UIUtils.getContext().getSharedPreferences("place", Context.MODE_PRIVATE)
            .getString("lat", "").orEmpty()
    }

    private fun getLng(): String {
        val prefs = prefs()
        val cachedLng = prefs.getString("locationLng", "").orEmpty()
        if (cachedLng.isNotEmpty()) {
            return cachedLng
        }
        return UIUtils.getContext().getSharedPreferences("place", Context.MODE_PRIVATE)
            .getString("lon", "").orEmpty()
    }

    private fun getRegionId(): String {
        val prefs = prefs()
        val regionId = prefs.getString(CACHE_REGION_ID, "").orEmpty()
        if (regionId.isNotEmpty()) {
            return regionId
        }
        return prefs.getString("locationid", "").orEmpty()
    }

    private fun prefs(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(UIUtils.getContext())
    }

    private fun String.hasQueryKey(key: String): Boolean {
        // Everything after the first "?" is the query; a URL with no "?" has none. Callers strip
        // the fragment before calling.
        val query = substringAfter("?", "")
        if (query.isEmpty()) {
            return false
        }
        // Each entry must be exactly the key or start with "key=", so "latitude=1" does not count
        // as "lat".
        return query.split("&").any { it == key || it.startsWith("$key=") }
    }

    private fun getStringCompat(json: JSONObject?, vararg keys: String): String {
        if (json == null) {
            return ""
        }
        for (key in keys) {
            val value = json.optString(key, "")
            // optString gives the text "null" for a JSON null, so that value is skipped and the
            // next key is tried.
            if (value.isNotEmpty() && value != "null") {
                return value
            }
        }
        return ""
    }
}
