/*
 * Pairs a nullable list of JfdhGoodslist entries and a string list with nullable PageN data.
 */
package com.landario.zhuyitong.zysc.bean

data class JfdhBean (
        var data: List<JfdhGoodslist>?,
        var tapIndex_array: List<String>?,
        var page: PageN?
)
