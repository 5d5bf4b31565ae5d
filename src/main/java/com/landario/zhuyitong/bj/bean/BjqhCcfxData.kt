/*
 * Holds one ranked row, with every field nullable and mutable.
 */
package com.landario.zhuyitong.bj.bean

data class BjqhCcfxData(
    var add_time: String?,
    var contract_name: String?,
    var date: String?,
    var id: String?,
    var increase_decrease: Float?,
    var name: String?,
    var ranking: String?,
    var turnover: String?,
    var type: String?
)
