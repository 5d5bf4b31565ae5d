/*
 * Fills a statistics report JSON object with live-room fields read from the activity's bean. As a
 * function value, it changes the passed object in place and returns nothing.
 */
package com.landario.zhuyitong.live

import com.landario.zhuyitong.util.TimeUtil
import org.json.JSONObject

/**
 * 统计上报字段设置
 */
internal class ActionTjUpListener(private val liveroomAction: String, private val activity: ZYZBLiveRoomActivity) : (JSONObject) -> Unit {

    override fun invoke(it: JSONObject) {
        it.put("liveroom_action_type", liveroomAction)//直播间行为
        it.put("liveroom_id", activity.bean?.live_info?.live_id)
        it.put("liveroom_belongs", "店铺")
        it.put("shop_id", activity.bean?.suppliers?.suppliers_id)
        it.put("shop_name", activity.bean?.suppliers?.user_name)
        try {
            // live_start is parsed from text; a non-numeric value throws, the catch skips only
            // live_time_range, and live_concent is still put.
            val live_start = activity.bean?.live_info?.live_start?.toLong()
            live_start?.let { it2 ->
                val date = TimeUtil.getDate2String(it2 * 1000, "MM月dd日HH时mm分")
                it.put("live_time_range", date)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        it.put("live_concent", activity.bean?.live_info?.live_name)
    }
}
