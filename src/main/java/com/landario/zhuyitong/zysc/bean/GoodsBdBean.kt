/*
 * Holds one page of a goods list with its description, paging, share data and title, all nullable.
 */
package com.landario.zhuyitong.zysc.bean

data class GoodsBdBean(
    var data: MutableList<GoodsBdItemBean>?,
    var desc: String?,
    var page: ZYSCPage?,
    var share: Share?,
    var title: String?
)
