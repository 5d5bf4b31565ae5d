/*
 * Holds a user's profile summary as nullable mutable strings, such as counts, points and rank,
 * plus a list of CustomerListsBean entries. Each entry satisfies AdPayTjInface by overriding its
 * properties with backing fields and adds its own content, time, thumbnail and price strings.
 */
package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.base.bean.AdPayTjInface

class ZYSCPersonBean {
    var customer_lists: List<CustomerListsBean>? = null
    /**
     * Counts arrive and stay as strings, so convert before any arithmetic and expect null when a
     * key is missing.
     */
    var customer_num: String? = null
    var comment_order_count: String? = null
    var customer_service_count: String? = null
    var frozen_points: String? = null
    var user_icon: String? = null
    var send_order_conut: String? = null
    var is_finish: String? = null
    var wat_order_conut: String? = null
    var pay_order_count: String? = null
    var user_name: String? = null
    var rank_name: String? = null
    var watpay_order_count: String? = null
    var pay_points: String? = null
    var points_desc: String? = null


    /**
     * Overrides the AdPayTjInface properties with stored fields, so an entry can be passed
     * wherever that interface is expected.
     */
    class CustomerListsBean :AdPayTjInface{
        override var third_commodity_classification: String? = null
        override var second_commodity_classification: String? = null
        override var first_commodity_classification: String? = null
        override var suppliers_name: String? = null
        override var ads_name: String? = null
        override var suppliers_id: String? = null
        override var url: String? = null
        override var ads_id: String? = null
        override var from_ad: String? = null
        override var  nav_type: String? = null
        override var ass_id: String? = null
        override var goods_id: String? = null
        /**
         * This is the only non-null override, defaulting to 0 when not supplied.
         */
        override var  is_pay: Int = 0
        override var goods_name: String? = null
        /**
         * The fields from here down belong to this class alone and are not part of the interface.
         */
        var recontent: String? = null
        var add_time: String? = null
        var content: String? = null
        var goods_thumb: String? = null
        var shop_price: String? = null
    }
}
