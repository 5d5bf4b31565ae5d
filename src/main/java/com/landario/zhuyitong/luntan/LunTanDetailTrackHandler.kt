/*
 * Fills a tracking JSON object in place with the post subject from data, plus ids and referrer
 * read from the activity and helper.
 */
package com.landario.zhuyitong.luntan

import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import org.json.JSONObject

internal class LunTanDetailTrackHandler(private val data: JSONObject, private val activity: LunTanDetailActivity, private val helper: ZYTTongJiHelper) : (JSONObject) -> Unit {
    /**
     * The activity fields are read when invoke runs, so later changes to them are reflected.
     */
    override fun invoke(it: JSONObject) {
        it.put("subject", data.optString("subject"))
        it.put("tid", activity.tid)
        it.put("fid", activity.fid)
        it.put("recommend_type", activity.recommend_type)
        it.put("author_id", activity.author_uid)
        it.put("referrer_page", helper.upPageChineseName)
    }

}
