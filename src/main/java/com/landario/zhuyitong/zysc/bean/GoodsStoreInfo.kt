/*
 * Groups a store's star ratings, logo, name, goods count, expert info, collected flag and a
 * StoreTjGoodsBean goods list. Every field is nullable and counts or scores are strings, so
 * callers must null-check and parse them.
 */
package com.landario.zhuyitong.zysc.bean

data class GoodsStoreInfo(
    var goods_star: String?,//商品评分
    var mshop_logo: String?,//商铺logo
    var score_avg: String?,
    var send_star: String?,
    var service_star: String?,
    var sobot_key: String?,
    var suppliers_id: String?,
    var suppliers_name: String?,//商铺名称
    var goods_count: String?,//宝贝数量
    var expert_info: ExpertInfo?,//掌柜信息
    var sysnum: String?,//号
    var year: String?,//年
    var is_collected: String?,//是否收藏
    var classification: String?,//类型
    var cate_id: String?,
    var user_name: String?,
    var goods_list: List<StoreTjGoodsBean>?
)
