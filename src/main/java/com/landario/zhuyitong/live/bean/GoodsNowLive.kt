/*
 * One goods entry tied to a live, with shop and promotion prices and dates, all nullable strings.
 */
package com.landario.zhuyitong.live.bean

data class GoodsNowLive(
    var goods_id: String?,
    var goods_name: String?,
    var goods_sort_brief: String?,
    var goods_thumb: String?,
    var live_id: String?,
    var promote_end_date: String?,
    var promote_price: String?,
    var promote_start_date: String?,
    var shop_price: String?,
)
