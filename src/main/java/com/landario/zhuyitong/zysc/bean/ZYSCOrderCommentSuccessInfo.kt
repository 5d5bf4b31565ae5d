/*
 * Groups a bonus list and an order goods list with category, collected flag, shop logo, supplier
 * id and user name strings, all nullable.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCOrderCommentSuccessInfo(var bonus_data: List<BonusList>?,
                                       var cate_id: String?,
                                       var is_collected: String?,
                                       var mshop_logo: String?,
                                       var suppliers_id: String?,
                                       var order_goods: List<OrderGood>?,
                                       var user_name: String?) {
}
