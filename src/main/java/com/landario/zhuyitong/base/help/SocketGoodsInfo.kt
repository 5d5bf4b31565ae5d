/*
 * Carries a goods record's image and prices plus the AdPayTjInface fields, all defaulting to null
 * or zero so an empty instance can be filled in later.
 */
package com.landario.zhuyitong.base.help

import com.landario.zhuyitong.base.bean.AdPayTjInface

data class SocketGoodsInfo(
    var goods_image: String? = null,
    var market_price: String? = null,
    var shop_price: String? = null
) : AdPayTjInface {
    /**
     * These body properties are outside the data class constructor, so equals, hashCode, toString
     * and copy ignore them, and a copy starts them back at their defaults.
     */
    override var from_ad: String? = null
    override var ads_name: String? = null
    override var first_commodity_classification: String? = null
    override var second_commodity_classification: String? = null
    override var third_commodity_classification: String? = null
    override var suppliers_id: String? = null
    override var suppliers_name: String? = null
    override var ads_id: String? = null
    override var ass_id: String? = null
    override var goods_id: String? = null
    override var goods_name: String? = null
    override var nav_type: String? = null
    override var url: String? = null
    override var is_pay: Int = 0
}
