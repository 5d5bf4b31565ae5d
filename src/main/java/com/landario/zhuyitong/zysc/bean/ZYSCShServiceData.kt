/*
 * Holds one record of ten nullable, mutable string fields, including audit status, bank account
 * details and the return goods money.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCShServiceData(
    var audit_status: String?,
    var back_card: String?,
    var back_name: String?,
    var back_way: String?,
    var bank_account: String?,
    var content: String?,
    var id: String?,
    var ostatus: String?,
    var return_goods_money: String?,
    var service_type: String?
)
