/*
 * Fills a tracking JSON object for a search event with the page name under page_type and
 * page_name, the history entry's text, and the activity's keyword type.
 */
package com.landario.zhuyitong.zysc

import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.db.bean.History

import org.json.JSONObject

internal class ZYSCSearchActivity1OnEvent(private val history: History, private val activity: ZYSCSearchActivity1) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("page_type", ZYTTongJiHelper.getDefault().pageChineseName)
        it.put("page_name", ZYTTongJiHelper.getDefault().pageChineseName)
        it.put("search_keyword", history.content)
        it.put("search_key_word_type", activity.keyword_type)
    }

}
