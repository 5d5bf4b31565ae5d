/*
 * Mutable holder of nullable strings, where each of dp, wsy, ym and zlb pairs with a _qushi field.
 */
package com.landario.zhuyitong.home.bean

data class BjSubmitInfo(
    var address: String?,
    var dp: String?,
    var dp_qushi: String?,
    var showtime: String?,
    var wsy: String?,
    var wsy_qushi: String?,
    var ym: String?,
    var ym_qushi: String?,
    var zlb: String?,
    var zlb_qushi: String?
)
