/*
 * A goods item that carries display strings together with the AdPayTjInface properties.
 */
package com.landario.zhuyitong.home.holder

import com.landario.zhuyitong.base.bean.AdPayTjInface

data class GoodsBdItem(
    var counts: String?,
    var goods_thumb: String?,
    var goods_img: String?,
    var sales: String?,
    var number: String?,

) : AdPayTjInface {
    /**
     * These body properties all start as null. Only the five constructor values take part in the
     * data class's equals, hashCode, toString and copy, so a copy resets these properties to their
     * defaults.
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
    /**
     * This starts at 0.
     */
    override var is_pay = 0

}
