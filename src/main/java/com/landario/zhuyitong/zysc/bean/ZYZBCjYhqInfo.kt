/*
 * Holds six nullable, mutable String fields with no logic; amounts such as min_goods_amount and
 * type_money stay unparsed text.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYZBCjYhqInfo(
        // 最低要求
        var min_goods_amount: String?,
        // 允许使用的商家列表
        var suppliers_id: String?,
// 使用的商家名字
        var suppliers_name: String?,
        var type_id: String?,
        var type_money: String?,
        // 名称
        var type_name: String?
)
