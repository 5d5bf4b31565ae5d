/*
 * Mutable data class grouping a nullable bonus list, end-time string and WxMini.
 */
package com.landario.zhuyitong.zysc.bean

data class AppXrzxInfo(
    var bouns_list: List<BonusList>?,
    var gmt_end_time: String?,
    var wx_mini: WxMini?
)
