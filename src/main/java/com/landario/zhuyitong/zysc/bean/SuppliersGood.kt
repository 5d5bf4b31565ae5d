/*
 * Holds one supplier product's listing fields as nullable strings; goods_id and goods_name sit in
 * the constructor, so they count in equality.
 */
package com.landario.zhuyitong.zysc.bean

data class SuppliersGood(var comment_count: String?, var goods_id: String?, var goods_name: String?,
                         var goods_sort_brief: String?, var goods_thumb: String?, var mshop_price: String?,
                         var promote_end_date: String?, var promote_price: String?, var promote_start_date: String?,
                         var sales_count: String?,var shop_price: String?)
