/*
 * Carries one goods entry as five nullable strings; shop_price and integral stay text, not
 * numbers.
 */
package com.landario.zhuyitong.zysc.bean

data class JfdhGoodslist (
        var goods_id: String?,
        var goods_name: String?,
        var goods_thumb: String?,
        var shop_price: String?,
        var integral: String?
)
