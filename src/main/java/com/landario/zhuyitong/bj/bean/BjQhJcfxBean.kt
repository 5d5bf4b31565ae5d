/*
 * Holds nullable, mutable address, basis and price fields; only the two basis values are Float,
 * all others are String.
 */
package com.landario.zhuyitong.bj.bean

data class BjQhJcfxBean(
    var base_addr: String?,
    var basis_lv: Float?,
    var basis_price: Float?,
    var collect_price: String?,
    var now_folding_price: String?,
    var now_price: String?,
    var disclaimers: String?,
    var times: String?
)
