package com.landario.zhuyitong.zysc.bean

/**
 * Adds thumbnail, comment count and category ids to the base goods fields. Any of them may be
 * null.
 */
class GoodsNeedAddCartBean : GoodsBaseBean() {
    var comment_count: String? = null
    var nu_goods_thumb: String? = null
    var cat_id: String? = null
    var first_cat_id: String? = null
}
