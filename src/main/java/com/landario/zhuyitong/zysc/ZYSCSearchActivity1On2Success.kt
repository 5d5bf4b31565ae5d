/*
 * Writes the size of the given search-hint list into a tracking JSON object as result_number.
 */
package com.landario.zhuyitong.zysc

import com.landario.zhuyitong.zysc.bean.SearchHint

import org.json.JSONObject

internal class ZYSCSearchActivity1On2Success(private val hintData: List<SearchHint>) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("result_number", hintData.size)
    }

}
