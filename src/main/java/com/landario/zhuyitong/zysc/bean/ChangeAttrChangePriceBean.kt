/*
 * Holds twelve nullable values, all strings except the Double bonusPrice, as a data class whose
 * equality, copy and destructuring come from these constructor properties.
 */
package com.landario.zhuyitong.zysc.bean

/**
 * Every property is a mutable var and may be null, so callers must handle absent values; the price
 * fields other than bonusPrice are kept as text.
 */
data class ChangeAttrChangePriceBean(
        var is_bonus_show: String?,
        var bonusPrice: Double?,
        var commodity_package: String?,
        var commodity_skuid: String?,
        var get_price: String?,
        var goods_total_price: String?,
        var manzeng_manjian: String?,
        var promote_price: String?,
        var shop_price: String?,
        var attr_img: String?,
        var danpin_manzeng: String?,
        var gmt_end_time: String?
)
