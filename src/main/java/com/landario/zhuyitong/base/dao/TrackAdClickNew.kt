/*
 * Fills a caller-supplied JSONObject with ad click properties taken from an AdPayTjInface bean and
 * the ad's list position. When the source object is a KeyWordsInterface, it also adds the search
 * keyword context. An instance serves as a (JSONObject) -> Unit, so the caller owns the object and
 * invoke writes into it in place. A later put with an existing key overwrites the earlier value.
 */
package com.landario.zhuyitong.base.dao

import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.zysc.KeyWordsInterface
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.toJsonArray

internal class TrackAdClickNew(private val bean: AdPayTjInface, private val from: Any?, private val index: Int) : (JSONObject) -> Unit {
    override fun invoke(jsonObject: JSONObject) {
        jsonObject.apply {
            put("ads_id", bean.ads_id)
            put("ass_id", bean.ass_id)
            put("ads_name", bean.ads_name)
            // Keyword keys are written only for a search-driven source; any other value of from,
            // including null, leaves them out.
            if (from is KeyWordsInterface) {
                put("keyword", from.keyword)
                put("keyword_type", from.keyword_type_ids)
                put(
                    "keyword_from_type", when (from.keyword_type) {
                        // The source label maps to a code: direct input 1, dropdown suggestion 2,
                        // search discovery 3, history search 4, and null or any other label 0.
                        null -> 0
                        "直接输入" -> 1
                        "下拉提示" -> 2
                        "搜索发现" -> 3
                        "历史搜索" -> 4
                        else -> 0
                    }
                )
                put("search_channel", from.search_channel)
                put("ad_channel", from.ad_channel)
                // Gathers each split field's keyword into a JSON array; if keywordSplitFields or
                // split_fields is null, null is put instead.
                put("search_son_keyword", from.keywordSplitFields?.split_fields?.map { splitField ->
                    splitField.keyword
                }?.run {
                    this.toJsonArray()
                })
            }
            // index is stored as given, with no offset applied.
            put("position_number", index)
            put("commodity_item_id", bean.goods_id)
            // toInt is 0 when goods_id has text, giving commodity_type 商品; goods_id "" or null
            // gives toInt 1 and an empty string.
            val toInt = if (bean.goods_id.isNullOrEmpty()) 1 else 0
            put("commodity_type", if (toInt == 0) "商品" else "")
            put("commodity_name", bean.goods_name)

            put("first_commodity_classification", bean.first_commodity_classification)
            put("second_commodity_classification", bean.second_commodity_classification)
            put("third_commodity_classification", bean.third_commodity_classification)

            put("suppliers_id", bean.suppliers_id)
            put("suppliers_name", bean.suppliers_name)


        }
    }
}
