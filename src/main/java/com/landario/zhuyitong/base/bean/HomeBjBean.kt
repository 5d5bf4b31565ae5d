/*
 * Carries one record of nullable strings, where six value fields each have a companion _qushi
 * field; every field is mutable and may be null.
 */
package com.landario.zhuyitong.base.bean

data class HomeBjBean(
    var address: String?,
    var dpprice: String?,
    var dpprice_qushi: String?,
    var message: String?,
    var nsprice: String?,
    var nsprice_qushi: String?,
    var showtime: String?,
    var tzprice: String?,
    var tzprice_qushi: String?,
    var w_date: String?,
    var wsprice: String?,
    var wsprice_qushi: String?,
    var ymprice: String?,
    var ymprice_qushi: String?,
    var zlb: String?,
    var zlb_qushi: String?
)
