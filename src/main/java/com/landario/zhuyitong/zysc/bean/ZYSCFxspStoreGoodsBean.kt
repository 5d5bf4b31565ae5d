/*
 * Holds one store goods item as nullable string fields, plus the ad, category and supplier
 * properties required by AdPayTjInface and DrpUidInface; drp_uid is set in the constructor and the
 * rest in the class body.
 */
package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.base.bean.AdPayTjInface

/**
 * Only constructor properties take part in equals, hashCode, toString and copy, so two items that
 * differ only in goods_id or another body property compare equal, and copy() resets those
 * properties to their defaults.
 */
data class ZYSCFxspStoreGoodsBean(var add_time: String? = null,
                                  var commission: String? = null,
                                  var desc: String? = null,
                                  var drp_id: String? = null,
                                  var goods_thumb: String? = null,
                                  var mshop_price: String? = null,
                                  var sales_count: String? = null,
                                  var shop_price: String? = null,
                                  var status: String? = null,
                                  var goods_sort_brief:String?=null,
                                  override var drp_uid:String?=null,
                                  var is_upper:String?=null,
                                  var shareinfo: BaseShareBean ? = null,
                                  var is_select:Boolean?=false) : AdPayTjInface, DrpUidInface {
    override var ads_id: String? = null
    override var ads_name: String? = null
    override var ass_id: String? = null
    override var first_commodity_classification: String? = null
    override var from_ad: String? = null
    override var goods_id: String? = null
    override var goods_name: String? = null
    override var nav_type: String? = null
    override var second_commodity_classification: String? = null
    override var suppliers_id: String? = null
    override var suppliers_name: String? = null
    override var is_pay: Int = 0
    override var third_commodity_classification: String? = null
    override var url: String? = null
}
