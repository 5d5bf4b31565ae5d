/*
 * Converts between JSON text or org.json values and Kotlin objects through one shared Gson
 * instance. Each reader returns null for null or blank input, and also when parsing throws,
 * printing the stack trace instead of passing the exception on. Callers must therefore treat null
 * as both "no input" and "bad input". The array readers build a new ArrayList on each call and
 * walk the org.json array by index.
 */
package com.renromex.lib.tool

import android.util.Log
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

object GsonUtils {
    private val gson: Gson = Gson()

    /**
     * Gson turns a null argument into the text null, so this variant returns a Kotlin null
     * instead, for callers that need to tell an absent value apart.
     */
    fun toJsonWithNull(`object`: Any?): String? {
        return if (`object` == null) {
            null
        } else {
            toJson(`object`)
        }
    }

    fun toJson(`object`: Any?): String {
        return gson.toJson(`object`)
    }

    fun <T : Any?> fromJson(json: JSONObject?, classOfT: Class<T>): T? {
        return if (json == null) {
            null
        } else {
            try {
                gson.fromJson(json.toString(), classOfT)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun <T : Any?> fromJson(json: String?, classOfT: Class<T>): T? {
        return if (json.isNullOrBlank()) {
            null
        } else {
            try {
                gson.fromJson(json, classOfT)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun <T : Any?> fromJsonArray(json: String?, classOfT: Class<T>): ArrayList<T>? {
        return if (json.isNullOrBlank()) {
            null
        } else {
            try {
                val list = ArrayList<T>()
                val jsonArray = JSONArray(json)
                for (i in 0 until jsonArray.length()) {
                    // Elements whose conversion gives null are left out, so the list can be
                    // shorter than the array; any exception drops the whole list and returns null
                    // rather than a partial one.
                    gson.fromJson(jsonArray.optJSONObject(i).toString(), classOfT)?.let { t ->
                        list.add(t)
                    }
                }
                list
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun <T : Any?> fromJsonArray(jsonArray: JSONArray?, classOfT: Class<T>): ArrayList<T>? {
        return if (jsonArray == null) {
            null
        } else {
            try {
                val list = ArrayList<T>()
                for (i in 0 until jsonArray.length()) {
                    gson.fromJson(jsonArray.optJSONObject(i).toString(), classOfT)?.let { t ->
                        list.add(t)
                    } ?: run { Log.e("GsonUtils", "fromJsonArray: null") }
                }
                list
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun fromJsonArrayString(jsonArray: JSONArray?): ArrayList<String>? {
        return if (jsonArray == null) {
            null
        } else {
            try {
                val list = ArrayList<String>()
                // Each index adds exactly one entry, so on success the list size equals the array
                // length.
                for (i in 0 until jsonArray.length()) {
                    list.add(jsonArray.optString(i))
                }
                list
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

}
