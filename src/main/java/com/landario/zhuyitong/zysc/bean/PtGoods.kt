/*
 * Plain data class of seven nullable String fields; prices and dates stay text rather than
 * numbers.
 */
package com.landario.zhuyitong.zysc.bean

data class PtGoods(
    var goods_id: String?, 
    var goods_name: String?, 
    var goods_thumb: String?, 
    var promote_end_date: String?, 
    var promote_price: String?, 
    var promote_start_date: String?, 
    var shop_price: String?
)
