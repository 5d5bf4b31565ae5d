/*
 * A goods item in a timed sale. Its start and end times and its several price variants are kept as
 * plain strings, with no parsing here. It extends FSAdBean and implements AdPayTjInface and
 * AllGoodsGridInface, so the overridden ad, store and category fields serve those interfaces'
 * users.
 */
package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.bean.FSAdBean
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface

class DaySaleBean : FSAdBean(), AdPayTjInface, AllGoodsGridInface {
    override var ads_id: String? = null
    override var ads_name: String? = null
    override var ass_id: String? = null
    /**
     * Kept as raw text, and nothing here compares it with start_time.
     */
    var end_time: String? = null
    override var first_commodity_classification: String? = null
    override var from_ad: String? = null
    override var goods_id: String? = null
    override var goods_name: String? = null
    var goods_price: String? = null
    var goods_sort_brief: String? = null
    var goods_thumb: String? = null
    /**
     * The type is inferred as Int from the default of 0, so this means not paid until it is set.
     */
    override var is_pay = 0 // :0 0未支付  1已经支付 是否购买过专享或者团购
    var mobile_price: String? = null
    var mshop_price: String? = null
    override var nav_type: String? = null //近效期商品分类
    var promote_price: String? = null
    var sales_count: String? = null
    override var second_commodity_classification: String? = null
    var shop_price: String? = null
    var start_time: String? = null
    override var suppliers_id: String? = null
    override var suppliers_name: String? = null
    override var third_commodity_classification: String? = null
    override var url: String? = null
}
