package com.landario.zhuyitong.home.bean

/**
 * 一种供求类型和它的分类（value）。
 */
class GQType {
    var id: String? = null
    var cat_title: String? = null
    var value: List<GQType>? = null
}
