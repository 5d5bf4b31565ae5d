/*
 * Holds one list entry: goods id, image and name, record id, date and integer status.
 */
package com.landario.zhuyitong.luntan.bean

data class MyLunTanSyspListItem(
    var dateline: String? = null,
    var goods_id: String? = null,
    var goods_image: String? = null,
    var goods_name: String? = null,
    var id: String? = null,
    var status: Int = 0,
)
