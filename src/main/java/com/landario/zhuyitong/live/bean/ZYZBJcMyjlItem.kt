/*
 * Holds one record of nine nullable string fields, all required, and data class equality compares
 * every one of them.
 */
package com.landario.zhuyitong.live.bean

data class ZYZBJcMyjlItem(
    var address: String?,
    var consignee: String?,
    var id: String?,
    var is_correct: String?,
    var is_send: String?,
    var prize_name: String?,
    var prize_type: String?,
    var status: String?,
    var tel: String?
)
