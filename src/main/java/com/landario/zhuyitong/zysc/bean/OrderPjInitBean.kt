package com.landario.zhuyitong.zysc.bean

/**
 * 初始订单评价参数
 */
data class OrderPjInitBean(
    //商品id
    var goods_id: Int?,
    var is_suppliers_service: Int?,
    var is_tongbu: Int?,
    var order_id: Int?,
    var order_info: OrderTjInfo?,
    var randomstr: String?,
    var suppliers: SuppliersTjInfo?,
)
