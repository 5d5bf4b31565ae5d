/*
 * Holds one record as a mutable data class whose properties are nullable strings, including
 * amount, count and date values, plus a nullable list of PtGoods, so callers must parse and
 * null-check each value themselves.
 */
package com.landario.zhuyitong.zysc.bean

/**
 * Six properties (cat_id, goods_id, send_type, suppliers_id, type_id, un_suppliers_id) override
 * BonusType members, letting code typed against BonusType read them; data-class equality, hashCode
 * and copy cover every constructor property, goods_list included.
 */
data class ZYSCPtYhqItem(
    override var cat_id: String?,
    var cname: String?,
    var gmt_end_time: String?,
    override var goods_id: String?,
    var goods_list: List<PtGoods>?,
    var hstatus: String?,
    var huser_number: String?,
    var invitation_users: String?,
    var is_new_user: String?,
    var is_show: String?,
    var is_team: String?,
    var is_use: String?,
    var max_amount: String?,
    var min_amount: String?,
    var min_goods_amount: String?,
    var need_pay_points: String?,
    var nums: String?,
    var platform: String?,
    var send_end_date: String?,
    var send_number: String?,
    var send_start_date: String?,
    override var send_type: String?,
    var show_type: String?,
    override var suppliers_id: String?,
    var suppliers_name: String?,
    override var type_id: String?,
    var type_money: String?,
    var type_name: String?,
    var type_url: String?,
    override var un_suppliers_id: String?,
    var use_end_date: String?,
    var use_start_date: String?,
    var user_number: String?
) : BonusType
