/*
 * Holds one edit record as mutable, nullable properties, nesting a goods list, an old-image list
 * and a single order from the sibling bean classes.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCShEditInfo(
    var back_way: List<String>?,
    var consignee: String?,
    var goods_list: List<ZYSCShGoods>?,
    var order: ZYSCShOrder?,
    var order_id: String?,
    var ostatus: List<ZYSCShOstatus>?,
    var randomstr: String?,
    var service_type: List<ZYSCShServiceType>?,
    var tel: String?,
    var old_img: List<ZYSCShOldImg>?,
    var parent_type_name: String?,
    var rec_type: String?,
    var service_data: ZYSCShServiceData?
) {}
