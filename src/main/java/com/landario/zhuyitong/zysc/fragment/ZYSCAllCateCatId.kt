package com.landario.zhuyitong.zysc.fragment

//第二层
data class ZYSCAllCateCatId(
    var cat_id: List<ZYSCAllCateCatIdX>?,
    var id: String?,
    var name: String?,
    var url: String?
)
