package com.landario.zhuyitong.zysc.bean

/**
 * 售后 订单详情
 * @property goods_list List<ZYSCShGoods>?
 * @property info ZYSCShInfo?
 * @property re_content String?
 * @property sobot_key String?
 * @property suppiers_tel String?
 * @property suppliers_id String?
 * @property shop_name String?
 * @property tel String?
 * @constructor
 */
data class ZYSCShOrderDetailBean(
    var goods_list: List<ZYSCShGoods>?,
    var info: ZYSCShInfo?,
    var re_content: String?,
    var sobot_key: String?,
    var suppiers_tel: String?,
    var suppliers_id: String?,
    var shop_name: String?,
    var tel: String?
)
