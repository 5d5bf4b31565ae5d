/*
 * A data class of nullable fields for an application form's initial values: contact name and
 * mobile, address with province, city and county ids and names, plus goods and user ids.
 */
package com.landario.zhuyitong.luntan.bean

data class LunTanSyspApplyInitBean (
    var address:String?=null,
    var city_id:String?=null,
    var city_name:String?=null,
    var county_id:String?=null,
    var county_name:String?=null,
    var goods_id:String?=null,
    var mobile:String?=null,
    var name:String?=null,
    var province_id:String?=null,
    var province_name:String?=null,
    var scale_nums:String?=null,
    var uid:String?=null,
    var username:String?=null
)
