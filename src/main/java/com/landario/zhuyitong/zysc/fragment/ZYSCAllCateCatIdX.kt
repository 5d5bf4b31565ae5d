package com.landario.zhuyitong.zysc.fragment

//第三层
data class ZYSCAllCateCatIdX(
    var cat_id: List<ZYSCAllCateCatIdX>?,
    var goods_thumb: String?,
    var id: String?,
    var name: String?,
    var url: String?
)
