/*
 * Fills a caller-supplied JSONObject for a search results page view tied to one split keyword
 * rather than the whole query. The keyword and its type ids come from the SplitField. The
 * source-type code and search channel come from the parent KeyWordsInterface, so one search can
 * produce one such event per split field. keyword_attribute 2 marks these events apart from
 * whole-keyword events, which use 1.
 */
package com.landario.zhuyitong.base.dao

import com.landario.zhuyitong.home.fragment.SplitField
import com.landario.zhuyitong.zysc.KeyWordsInterface
import org.json.JSONException
import org.json.JSONObject

internal class TrackSearchPageViewNewSplit(
        private val field: SplitField,
        private val activity: KeyWordsInterface,
        private val page: Int,
        private val page_size: Int,
        private val page_all_count_tz: Int?) : (JSONObject) -> Unit {
    override fun invoke(jsonObject1: JSONObject) {
        try {
            // The split field's own keyword is sent, not the full query held by activity.
            jsonObject1.put("keyword", field.keyword)
            jsonObject1.put("keyword_attribute", 2)
            jsonObject1.put("keyword_type", field.keyword_type_ids)
            // Branch order differs from the other trackers, but the mapping is the same: direct
            // input 1, dropdown suggestion 2, search discovery 3, history search 4, otherwise 0.
            jsonObject1.put("keyword_from_type", when (activity.keyword_type) {
                null -> 0
                "下拉提示" -> 2
                "直接输入" -> 1
                "搜索发现" -> 3
                "历史搜索" -> 4
                else -> 0
            })
            // Paging values are shared by every split field of the same page, so only keyword
            // fields vary between such events.
            jsonObject1.put("search_channel", activity.search_channel)
            jsonObject1.put("page", page)
            jsonObject1.put("page_size", page_size)
            jsonObject1.put("result_number", page_all_count_tz)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
