/*
 * Adds cart, category, promotion, comment and rec_id fields to GoodsBaseBean. All of them are
 * nullable and unset by default.
 */
package com.landario.zhuyitong.zysc.bean

class GoodsCdItemBean : GoodsBaseBean() {
    var cart_number: Int? = null
    var cat_id: String? = null
    var promote_end_date: String? = null
    var promote_start_date: String? = null
    var comment_count: Int? = null

    var rec_id: String? = null
}
