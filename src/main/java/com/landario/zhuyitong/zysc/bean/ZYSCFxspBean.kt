package com.landario.zhuyitong.zysc.bean

/**
 *  Description: 分销商商品bean
 */
data class ZYSCFxspBean(
        var add_time: String? = null,
        var commission: String? = null,
        var desc: String? = null,
        var goods_id: String? = null,
        var goods_thumb: String? = null,
        var mshop_price: String? = null,
        var sales_count: String? = null,
        var shop_price: String? = null,
        var status: String? = null,
        var suppliers_id: String? = null
)
