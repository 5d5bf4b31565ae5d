/*
 * Pairs a nullable list of JfdxGoodslist entries with nullable PageN paging data.
 */
package com.landario.zhuyitong.zysc.bean

data class JfdxBean (
        var data: List<JfdxGoodslist>?,
        var page: PageN?
)
