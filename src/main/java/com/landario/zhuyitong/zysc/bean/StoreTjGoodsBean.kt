/*
 * Holds one recommended store product's listing data as nullable strings, and implements
 * AdPayTjInface so the same object also carries the ad and navigation fields. Those fields are
 * declared in the class body, not the constructor, so they start null (is_pay at 0) and are left
 * out of the generated equals, hashCode, copy and toString.
 */
package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.base.bean.AdPayTjInface

data class StoreTjGoodsBean(var comment_count: String?, var goods_sort_brief: String?, var goods_thumb: String?, var mshop_price: String?,
                             var promote_end_date: String?, var promote_price: String?, var promote_start_date: String?, var sales_count: String?,
                             var shop_price: String?) : AdPayTjInface {
    //以下为广告支付跳转使用
    override var from_ad: String? = null
    override var ads_name: String? = null
    override var first_commodity_classification: String? = null
    override var second_commodity_classification: String? = null
    override var third_commodity_classification: String? = null
    override var suppliers_id: String? = null
    override var suppliers_name: String? = null
    override var ads_id: String? = null
    override var ass_id: String? = null//广告位id
    /**
     * Unlike SuppliersGood, goods_id and goods_name come only from the interface, so they must be
     * assigned after construction.
     */
    override var goods_id: String? = null
    override var goods_name: String? = null
    override var nav_type: String? = null//应用内页面名称
    override var url: String? = null //需打开的连接
    /**
     * Unlike the other ad fields this one is non-null, and it reads 0 until set.
     */
    override var is_pay: Int = 0

}
