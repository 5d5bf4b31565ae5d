/*
 * One goods entry; every field is a nullable String, including exchange_integral, goods_price and
 * market_price, so callers parse numbers themselves.
 */
package com.landario.zhuyitong.zysc.bean

data class JfGoodslist(
        var exchange_integral: String?,
        var goods_brief: String?,
        var goods_name: String?,
        var goods_price: String?,
        var goods_style_name: String?,
        var goods_thumb: String?,
        var id: String?,
        var market_price: String?,
        var name: String?,
        var type: String?
)
