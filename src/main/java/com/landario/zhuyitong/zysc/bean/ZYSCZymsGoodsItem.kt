/*
 * Holds one goods entry as mutable, nullable properties, with no logic of its own.
 */
package com.landario.zhuyitong.zysc.bean

/**
 * Most quantities, prices and times are kept as String, so callers must parse them; only
 * goods_number_rate is a Double, and remind_count, is_remind and status are Int.
 */
data class ZYSCZymsGoodsItem(
        // 结束时间
        var end_time: String?,

        // 商品id
        var goods_id: String?,

        // 商品名称
        var goods_name: String?,

        // 库存数量
        var goods_number: String?,

        // 剩余数量
        var surplus_num: String?,

        // 每人限购数量
        var max_number: String?,

        // 是否自营
        var suppliers_is_self: String?,

        // 是否参加处方
        var is_prescription: String?,

        var goods_number_rate: Double?,

        var goods_price: String?,

        var goods_thumb: String?,

        var shop_price: String?,

        var start_time: String?,

        var remind_count: Int?,

        var act_id: String?,

        var from_ad: String?,

        var is_remind: Int?,

        var status: Int?
)
