/*
 * Adds the page value to a caller-supplied JSONObject for a view event.
 */
package com.landario.zhuyitong.base.dao

import org.json.JSONException
import org.json.JSONObject

internal class TrackAllTieSee(
        private val page: Int?
) : (JSONObject) -> Unit {
    override fun invoke(jsonObject1: JSONObject) {
        try {
            // page may be null; a JSONException is only printed, never passed to the caller.
            jsonObject1.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
