/*
 * Result of a red-bag claim in a live room: the amount obtained, the claim time, and IDs linking
 * it to room, bag, shop and user.
 */
package com.landario.zhuyitong.live.bean

data class ZYZBLiveRoomRedBagResult(
    /**
     * 获取金额
     */
    var get_money: String?,
    /**
     * 获取时间
     */
    var get_time: Long?,
    var refresh: Int?,
    /**
     * ID
     */
    var group_red_id: String?,
    /**
     * 直播间ID
     */
    var live_id: String?,
    /**
     * 红包ID
     */
    var redpackage_id: String?,
    var shop_id: String?,
    var user_id: String?
)
