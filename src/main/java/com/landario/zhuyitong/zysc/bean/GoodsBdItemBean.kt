/*
 * Describes one goods entry in a list. Its constructor carries price, promotion window and sales
 * values, and its body overrides the ad, supplier and classification properties declared by
 * FSAdBean and AdPayTjInface.
 */
package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.bean.FSAdBean

/**
 * Only these constructor values take part in the generated equals, hashCode, toString and copy. So
 * two items that differ only in goods_id or other overridden body fields still compare equal.
 */
data class GoodsBdItemBean(var current: String?,
                           var goods_sort_brief: String?,
                           var goods_thumb: String?,
                           var suppliers_is_self: Int?,
                           var mshop_price: String?,
                           var promote_end_date: Long?,
                           var promote_price: String?,
                           var promote_start_date: Long?,
                           var sales: String?,
                           var sales_count_name: String?,
                           var sales_volume: String?,
                           var shop_price: String?
) : FSAdBean(), AdPayTjInface {

    /**
     * These fields override the properties that the supertypes declare.
     */
    override var ads_name: String? = null
    override var ads_id: String? = null
    override var ass_id: String? = null
    override var goods_id: String? = null
    override var from_ad: String? = null
    override var goods_name: String? = null
    override var nav_type: String? = null
    /**
     * is_pay is the only override here that is not nullable, and it starts at 0 rather than null.
     */
    override var is_pay: Int = 0
    override var url: String? = null
    override var first_commodity_classification: String? = null
    override var second_commodity_classification: String? = null
    override var third_commodity_classification: String? = null
    override var suppliers_id: String? = null
    override var suppliers_name: String? = null

 }
