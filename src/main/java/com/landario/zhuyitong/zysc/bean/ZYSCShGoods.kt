/*
 * Describes one goods line with quantity, price and attributes, and also implements AdPayTjInface
 * through overridden body properties.
 */
package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.base.bean.AdPayTjInface

/**
 * goods_number defaults to 1 and edit_goods_number to 0, so the two counts are kept apart.
 */
data class ZYSCShGoods(
    var goods_attr: String?,
    var goods_attr_id: String?,
    var goods_number: Int = 1,
    var edit_goods_number: Int = 0,
    var goods_price: String?,
    var goods_thumb: String?,
    var is_gift: Int = 0,
    var rec_id: String?,
) : AdPayTjInface {
    /**
     * These overrides sit outside the constructor, so equals, hashCode, toString and copy ignore
     * them, and copy() leaves them at their defaults.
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
