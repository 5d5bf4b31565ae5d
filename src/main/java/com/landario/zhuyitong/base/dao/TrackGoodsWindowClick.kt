/*
 * Copies goods, item and author identifiers into a caller-supplied JSONObject for a goods window
 * click.
 */
package com.landario.zhuyitong.base.dao

import org.json.JSONException
import org.json.JSONObject

internal class TrackGoodsWindowClick(
        private val goods_id: String?,
        private val goods_name: String?,
        private val item_id: String?,
        private val author_uid: String?) : (JSONObject) -> Unit {
    override fun invoke(jsonObject1: JSONObject) {
        try {
            // goods_id is sent under the key commodity_spuid and goods_name under commodity_name,
            // so key and field names differ.
            jsonObject1.put("commodity_spuid", goods_id)
            jsonObject1.put("commodity_name", goods_name)
            jsonObject1.put("item_id", item_id)
            // If a put fails, the exception is printed and later keys are skipped.
            jsonObject1.put("author_uid", author_uid)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
