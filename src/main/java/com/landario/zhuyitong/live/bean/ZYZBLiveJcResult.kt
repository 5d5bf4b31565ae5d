/*
 * Holds one result record in a mutable data class; because every property has a default, an
 * instance can be built with no arguments and filled in afterwards.
 */
package com.landario.zhuyitong.live.bean

/**
 * Text properties default to null and the two Int properties to 0, so an unset value reads as null
 * or 0.
 */
data class ZYZBLiveJcResult(
    var address:String? = null,
    var bonus_type:String? = null,
    var consignee:String? = null,
    var id:String? = null,
    var r_id:String? = null,
    var img_src:String? = null,
    var is_correct:Int = 0,
    var is_send:Int = 0,
    var min_goods_amount:String? = null,
    var prize_name:String? = null,
    var prize_type:String? = null,
    var right_answer:String? = null,
    var suppliers_name:String? = null,
    var tel:String? = null,
    var type_money:String? = null,
    var winning_number:String? = null,
    var suppliers_id:String? = null,
    var type_id:String? = null,
    var winning_number_users:String? = null
)
