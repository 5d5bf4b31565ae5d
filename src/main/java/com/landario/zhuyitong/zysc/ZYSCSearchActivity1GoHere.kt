/*
 * Fills a tracking JSON object with the current page's Chinese name, stored under both page_type
 * and page_name.
 */
package com.landario.zhuyitong.zysc

import com.landario.zhuyitong.base.dao.ZYTTongJiHelper

import org.json.JSONObject

internal object ZYSCSearchActivity1GoHere : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("page_type", ZYTTongJiHelper.getDefault().pageChineseName)
        it.put("page_name", ZYTTongJiHelper.getDefault().pageChineseName)
    }
}
