/*
 * Carries one goods entry as nine nullable strings; promote dates and prices stay unparsed text,
 * so comparing or computing with them needs parsing first.
 */
package com.landario.zhuyitong.zysc.bean

data class JfdxGoodslist (
        var goods_id: String?,
        var goods_name: String?,
        var goods_thumb: String?,
        var integral: String?,
        var integral_money: String?,
        var promote_end_date: String?,
        var promote_price: String?,
        var promote_start_date: String?,
        var shop_price: String?
)
