package com.landario.zhuyitong.zysc.bean

/**
 * 用 Kotlin 而不是 Java bean：GoodsDetailsAbout0Fragment 把 linked_goods 交给 Java 的
 * List<AllGoodsGridInface> 参数，Kotlin 只接受 Kotlin 的 List。
 */
class CommentsFoot2 {
    var shop_list: List<DisplayGoodsGridView>? = null
    var linked_goods: List<DisplayGoodsGridView>? = null
}
