/*
 * Holds one quote item, where every value, turnover included, is a nullable String.
 */
package com.landario.zhuyitong.bj.bean

data class QhHqDataItem(
    var code: String?,
    var max_new: String?,
    var ymax_new: String?,
    var name: String?,
    var turnover: String?
)
