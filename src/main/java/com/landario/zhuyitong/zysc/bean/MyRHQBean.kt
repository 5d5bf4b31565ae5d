/*
 * Implements BonusType with mutable fields that all start as null except ctime; six of them
 * override BonusType members, and the rest belong only to this class.
 */
package com.landario.zhuyitong.zysc.bean

/**
 * 我的红包券
 */
class MyRHQBean : BonusType {
    var bonus_sn: String? = null
    override var cat_id: String? = null
    /**
     * ctime is the only numeric field and starts at 0, so an unset value reads as 0 rather than
     * null.
     */
    var ctime: Int = 0
    override var goods_id: String? = null
    var min_goods_amount: String? = null
    var order_id: String? = null
    override var send_type: String? = null
    var status: String? = null
    override var suppliers_id: String? = null
    var suppliers_name: String? = null
    override var type_id: String? = null
    var type_money: String? = null
    var type_name: String? = null
    var type_url: String? = null
    override var un_suppliers_id: String? = null
    /**
     * use_end_date and use_enddate are separate fields, as are the two start-date pairs; setting
     * one leaves its twin unchanged.
     */
    var use_end_date: String? = null
    var use_enddate: String? = null
    var use_start_date: String? = null
    var use_startdate: String? = null
    var used_time: String? = null
}
