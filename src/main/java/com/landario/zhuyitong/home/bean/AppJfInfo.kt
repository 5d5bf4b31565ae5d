/*
 * Nullable data holder for point balances, rule URLs and validity text; only pay_points is
 * numeric, while the other amounts stay strings.
 */
package com.landario.zhuyitong.home.bean

data class AppJfInfo(
    var bbs_pay_points: String?,
    var bbs_points: String?,
    var bbs_rule_url: String?,
    var bj_jifen: String?,
    var bj_pay_points: String?,
    var bj_rule_url: String?,
    var end_time: String?,
    var pay_points: Long?,
    var shop_rule_url: String?,
    var validity_desc: String?,
    var bj_mini_appid: BjMiniAppid?
)
