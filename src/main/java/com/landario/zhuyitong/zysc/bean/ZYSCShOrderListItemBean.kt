package com.landario.zhuyitong.zysc.bean

/**
 * 售后订单列表选项
 * @property add_time String?
 * @property audit_status String?
 * @property content String?
 * @property goods List<ZYSCShGoods>?
 * @property id String?
 * @property order_id String?
 * @property order_sn String?
 * @property parent_type_name String?
 * @property pro_status String?
 * @property re_type String?
 * @property return_goods_money String?
 * @property service_type String?
 * @constructor
 */
data class ZYSCShOrderListItemBean(
    var add_time: String?,
    var audit_status: String?,
    var content: String?,
    var goods: List<ZYSCShGoods>?,
    var id: String?,
    var order_id: String?,
    var order_sn: String?,
    var parent_type_name: String?,
    var pro_status: String?,
    var re_type: String?,
    var return_goods_money: String?,
    var service_type: String?
)
