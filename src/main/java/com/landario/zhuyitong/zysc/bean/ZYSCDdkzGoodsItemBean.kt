/*
 * Holds one goods entry as nullable strings; quantity and price are kept as text, not numbers.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCDdkzGoodsItemBean(
    var goods_id: String?,
    var goods_name: String?,
    var order_son_id: String?,
    var goods_number: String?,
    var goods_price: String?,
    var goods_thumb: String?,
    var rec_id: String?
)
