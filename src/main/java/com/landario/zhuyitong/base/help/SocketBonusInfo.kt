/*
 * Holds one bonus record, every field a nullable string, and exposes six of those fields through
 * the BonusType interface.
 */
package com.landario.zhuyitong.base.help

import com.landario.zhuyitong.zysc.bean.BonusType

/**
 * As a data class, its equality, hashing and copy cover all thirteen constructor properties,
 * including the overridden ones.
 */
data class SocketBonusInfo(
    var is_receive: String?,
    var min_goods_amount: String?,
    var min_goods_amount_txt: String?,
    var type_money: String?,
    var type_name: String?,
    var use_date: String?,
    var use_range: String?,
    override var cat_id: String?,
    override var type_id: String?,
    override var suppliers_id: String?,
    override var un_suppliers_id: String?,
    override var goods_id: String?,
    override var send_type: String?,
) : BonusType
