/*
 * Holds one goods detail record as a Kotlin data class of nullable, mutable properties, with
 * nested lists and objects typed by other bean classes.
 */
package com.landario.zhuyitong.zysc.bean

/**
 * Only quality_desc, zxcomment_count and zxcomment_list have defaults, so every other property
 * must be passed to the constructor, even as null. start_time comes after the defaulted fields, so
 * a call that omits them must name start_time. The generated equals, hashCode, toString and copy
 * cover every property.
 */
data class ZYSCZymsDetailBean(
    var quality_desc: String? = null,
    var end_time: Long?,
    var goods_id: String?,
    var goods_name: String?,
    var commodity_skuid: String?,
    var commodity_package: String?,
    var first_commodity_classification: String?,
    var second_commodity_classification: String?,
    var third_commodity_classification: String?,
    var sales_count_total: String?,
    var sobot_key: String?,
    var goods_price: String?,
    var goods_thumb: String?,
    var group_desc: String?,
    var max_number: String?,
    var suppliers_is_self: String?,
    var is_prescription: String?,
    var is_remind: String?,
    var remind_count: Int?,
    var rec_id: String?,
    var special_remind: String?,
    var collect: String?,
    var is_fee: Int?,
    var logistics_id: String?,
    var pictures: List<GoodsDetailsData.PicturesGoodsDetails>?,//商品图片列表
    var purchase_restric: String?,
    var sales_count: String?,
    var region_name: String?,
    var suppliers_id: String?,
    var suppliers_name: String?,
    var shipping_fee_desc: String?,
    var surplus_num: String?,
    var shop_price: String?,
    var spe: List<Spe>?,
    var share: BaseShareBean?,//分享信息
    var cat_id: String?,
    var cate_ranking: String?,
    var zxcomment_count: String? = null,
    var zxcomment_list: ArrayList<ZYSCDetailGWZXItemBean> ?= null,
    var start_time: Long?
)
