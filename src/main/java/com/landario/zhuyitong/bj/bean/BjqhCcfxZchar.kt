/*
 * Mirrors BjqhCcfxData field for field, except turnover is a non-null Float instead of a nullable
 * String.
 */
package com.landario.zhuyitong.bj.bean

data class BjqhCcfxZchar(
    var add_time: String?,
    var contract_name: String?,
    var date: String?,
    var id: String?,
    var increase_decrease: Float?,
    var name: String?,
    var ranking: String?,
    var turnover: Float,
    var type: String?
)
