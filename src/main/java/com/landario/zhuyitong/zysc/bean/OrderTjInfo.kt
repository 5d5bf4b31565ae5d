package com.landario.zhuyitong.zysc.bean

/*推荐订单日志参数*/
data class OrderTjInfo(
    var pay_status_name: String?,
    var commodity_package: String?,
    var commodity_skuid: String?,
    var first_commodity_classification: String?,
    var from_keyword: String?,
    var goods_name: String?,
    var live_id: String?,
    var money_paid: String?,
    var order_id: String?,
    var order_parent_id: String?,  //父订单号
    var second_commodity_classification: String?,
    var suppliers_id: String?,
    var third_commodity_classification: String?,
    var trade_order_quantity: Int?,
)
