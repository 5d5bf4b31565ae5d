package com.landario.zhuyitong.home.holder

/**
 * Every field is a nullable String, including the coordinates and the is_check count.
 */
data class SearchBjOtherAreaBean(
    var addr_id: String?,//地址关键词对应的id
    var is_check: String?,//地址关键词对应 id在这个地址里面的个数  0的话  不显示这个区域 或者 排序
    var latx: String?,//经度
    var laty: String?,//纬度
    var name: String?,//地址关键词
    var search_name: String?,//搜索的关键词
    var reid: String?//关键词 对应的id
)
