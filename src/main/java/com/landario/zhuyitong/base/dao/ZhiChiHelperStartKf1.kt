/*
 * Callback that fills a JSONObject with the contact entrance page name and the goods and shop
 * identifiers captured at construction.
 */
package com.landario.zhuyitong.base.dao

import org.json.JSONObject

private class ZhiChiHelperStartKf1(
    private val goodsId: String?,
    private val shopId: String?,
    private val shopName: String?
) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("contact_service_entrance", ZYTTongJiHelper.getDefault().getPageChineseName())
        // Null values become empty strings, so all three keys are always written.
        it.put("commodity_spuid", goodsId ?: "")
        it.put("shop_id", shopId ?: "")
        it.put("shop_name", shopName ?: "")
    }
}
