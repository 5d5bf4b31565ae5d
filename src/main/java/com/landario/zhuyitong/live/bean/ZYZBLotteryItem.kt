/*
 * Holds one lottery entry as nullable strings; lottery_name and user_name have no defaults, so
 * callers must pass them.
 */
package com.landario.zhuyitong.live.bean

data class ZYZBLotteryItem(
    var bonus_id: String? = null,
    var chance: String? = null,
    var goods_name: String? = null,
    var goods_type: String? = null,
    var id: String? = null,
    var lottery_name: String?,
    var user_name: String?,
    var imageurl: String? = null
)
