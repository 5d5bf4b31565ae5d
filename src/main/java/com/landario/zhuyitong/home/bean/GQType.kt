package com.landario.zhuyitong.home.bean

/**
 * A supply/demand type with its categories (value).
 */
class GQType {
    var id: String? = null
    var cat_title: String? = null
    var value: List<GQType>? = null
}
