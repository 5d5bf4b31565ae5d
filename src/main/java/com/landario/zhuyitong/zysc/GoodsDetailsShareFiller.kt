/*
 * Fills a JSONObject with share-event fields for a goods details page. It uses the two share
 * values given at construction, plus the keyword, the live room id and product fields read from
 * the activity's goodsData at the moment it is invoked. Because it is a (JSONObject) -> Unit, it
 * can be passed wherever a callback that populates a properties object is expected.
 */
package com.landario.zhuyitong.zysc

import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

internal class GoodsDetailsShareFiller(
    private val shareButtonType: String?,
    private val shareType: String?,
    private val activity: GoodsDetailsActivity
) : (JSONObject) -> Unit {

    override fun invoke(jsonObject: JSONObject) {
        jsonObject.put("share_button_type", shareButtonType)
        jsonObject.put("share_type", shareType)
        jsonObject.put("search_keyword", activity.keyword)
        // goodsData!! throws if the activity has no goods data yet, so invoke only after that data
        // is loaded; a null goods object only makes each product field null.
        jsonObject.put("commodity_spuid", activity.goodsData!!.goods?.goods_id)
        jsonObject.put("commodity_skuid", activity.goodsData!!.goods?.commodity_skuid)
        jsonObject.put("commodity_package", activity.goodsData!!.goods?.commodity_package)
        jsonObject.put("commodity_name", activity.goodsData!!.goods?.goods_name)
        jsonObject.put("first_commodity_classification", activity.goodsData!!.goods?.first_commodity_classification)
        jsonObject.put("second_commodity_classification", activity.goodsData!!.goods?.second_commodity_classification)
        jsonObject.put("third_commodity_classification", activity.goodsData!!.goods?.third_commodity_classification)
        jsonObject.put("shop_id", activity.goodsData!!.goods?.suppliers_id)
        jsonObject.put("shop_name", activity.goodsData!!.goods?.user_name)
        jsonObject.put("commodity_sale_tag", activity.goodsData!!.goods?.commodity_sale_tag)
        jsonObject.put("is_sale_reduce", activity.goodsData!!.goods?.is_sale_reduce)
        jsonObject.put("is_sale_tag_gift", activity.goodsData!!.goods?.is_sale_tag_gift)
        jsonObject.put("commodity_original_price",
            activity.goodsData!!.goods?.shop_price?.toFloat())
        // The present price is promote_price unless UIUtils.isEmptyAnd0 accepts it, in which case
        // shop_price is sent instead.
        jsonObject.put("commodity_present_price",
            if (UIUtils.isEmptyAnd0(activity.goodsData!!.goods?.promote_price ))
                activity.goodsData!!.goods?.shop_price?.toFloat() else activity.goodsData!!.goods?.promote_price?.toFloat())
        jsonObject.put("commodity_sales",
            activity.goodsData!!.goods?.sales_count_total?.toInt())
        jsonObject.put("search_keyword", activity.keyword)
        // A missing live room id is sent as an empty string rather than null.
        jsonObject.put("liveroom_id", activity.live_id?:"")
    }
}
