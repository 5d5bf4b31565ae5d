/*
 * Fills a caller-supplied JSONObject for a search results page view, using the whole keyword from
 * the KeyWordsInterface. It also writes paging data: page number, page size and total result
 * count. keyword_attribute is fixed at 1 here, which separates these events from the
 * per-split-keyword variant that writes 2.
 */
package com.landario.zhuyitong.base.dao

import com.landario.zhuyitong.zysc.KeyWordsInterface
import org.json.JSONException
import org.json.JSONObject

internal class TrackSearchPageViewNew(
        private val activity: KeyWordsInterface?,
        private val page: Int,
        private val page_size: Int,
        private val page_all_count_tz: Int?) : (JSONObject) -> Unit {
    override fun invoke(jsonObject1: JSONObject) {
        try {
            // activity may be null; then keyword, keyword_type and search_channel are all null.
            jsonObject1.put("keyword", activity?.keyword)
            jsonObject1.put("keyword_attribute", 1)
            jsonObject1.put("keyword_type", activity?.keyword_type_ids)
            // With no null branch, a null activity or keyword_type falls to else and gives 0; for
            // example, search discovery gives 3.
            jsonObject1.put("keyword_from_type", when (activity?.keyword_type) {
                "直接输入" -> 1
                "下拉提示" -> 2
                "搜索发现" -> 3
                "历史搜索" -> 4
                else -> 0
            })
            jsonObject1.put("search_channel", activity?.search_channel)

            jsonObject1.put("page", page)
            jsonObject1.put("page_size", page_size)
            // page_all_count_tz is nullable and is written unchanged as result_number.
            jsonObject1.put("result_number", page_all_count_tz)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
