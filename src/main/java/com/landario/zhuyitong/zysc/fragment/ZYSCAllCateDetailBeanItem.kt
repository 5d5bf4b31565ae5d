package com.landario.zhuyitong.zysc.fragment

//第一层
data class ZYSCAllCateDetailBeanItem(
    var brands: List<ZYSCAllCateBrand>?,
    var cat_id: List<ZYSCAllCateCatId>?,
    var id: String?,
    var name: String?,
    var url: String?
)
