/*
 * Writes content type, content id and an operation id into a caller-supplied JSONObject for a
 * click event.
 */
package com.landario.zhuyitong.base.dao

import org.json.JSONException
import org.json.JSONObject

internal class TrackAllTieClick(
        private val content_type: String?,
        private val content_id: String?,
        private val op_id: Int?) : (JSONObject) -> Unit {
    /**
     * A JSONException from any put is caught and printed, so the object may be left with only the
     * keys written before it.
     */
    override fun invoke(jsonObject1: JSONObject) {
        try {
            jsonObject1.put("content_type", content_type)
            jsonObject1.put("content_id", content_id)
            jsonObject1.put("op_id", op_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
