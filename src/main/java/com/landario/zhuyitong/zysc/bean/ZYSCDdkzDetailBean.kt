/*
 * Describes a goods detail (attributes, pictures, price, promotion window, sales count) and also
 * carries the ad and payment tracking fields that AdPayTjInface requires.
 */
package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.base.bean.AdPayTjInface

data class ZYSCDdkzDetailBean(
        var goods_attr: List<GoodsAttr>?, var goods_desc: String?,
        var goods_describe: String?,
        var goods_number: String?,
        var goods_price: String?,
        var manjian: String?,
        var manzeng: List<String>?,
        var pictures: List<GoodsDetailsData.PicturesGoodsDetails>?, var promotion_end_time: String?,
        var promotion_name: String?,
        var promotion_start_time: String?,
        var sales_count: String? ): AdPayTjInface
{

    // These interface properties sit in the class body, so Kotlin leaves them out of the generated
    // equals, hashCode, toString and copy; a copy resets them to is_pay 0 and every other field
    // null.
    override var is_pay: Int = 0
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
}
