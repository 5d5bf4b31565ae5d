package com.landario.zhuyitong.zysc.bean

/**
 * Kotlin, not a Java bean: GoodsDetailsAbout0Fragment hands linked_goods to a Java
 * List<AllGoodsGridInface> parameter, which Kotlin accepts only for a Kotlin List.
 */
class CommentsFoot2 {
    var shop_list: List<DisplayGoodsGridView>? = null
    var linked_goods: List<DisplayGoodsGridView>? = null
}
