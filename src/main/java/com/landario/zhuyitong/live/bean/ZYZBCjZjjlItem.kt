/*
 * Holds one win record as nullable strings covering the goods, winner, consignee contact details,
 * status and win time.
 */
package com.landario.zhuyitong.live.bean

data class ZYZBCjZjjlItem(
    var address: String?,
    var consignee: String?,
    var goods_name: String?,
    var goods_type: String?,
    var id: String?,
    var status: String?,
    var tel: String?,
    var user_id: String?,
    var user_name: String?,
    var wintime: String?
)
