/*
 * Groups categories, row data and chart entries under one contract.
 */
package com.landario.zhuyitong.bj.bean

data class BjqhCcfxInfoBean(
    var cate_list: List<BjqhCcfxCate>?,
    var contract_name: String?,
    var list_data: List<BjqhCcfxData>?,
    var stime: String?,
    var zchar: List<BjqhCcfxZchar>?
)
