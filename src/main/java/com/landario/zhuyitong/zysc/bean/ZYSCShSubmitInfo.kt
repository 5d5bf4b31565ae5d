/*
 * Carries the data for an after-sales submission: the order and its goods, contact name and phone,
 * return methods, service reasons, status entries and original order images, with every field
 * nullable.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCShSubmitInfo(
    var back_way: List<String>?, // 退货方式
    var consignee: String?, // 名字
    var goods_list: List<ZYSCShGoods>?, // 商品
    var order: ZYSCShOrder?,
    var order_id: String?,
    var ostatus: List<ZYSCShOstatus>?,
    var randomstr: String?, // 随机数
    var service_type: List<ZYSCShServiceType>?, // 售后原因
    var tel: String?, // 手机号
    var old_img: List<ZYSCShOldImg>?, // 原订单图片
    var parent_type_name: String?,
    var rec_type: String?,
    var service_data: ZYSCShServiceData?, // 服务信息
)
