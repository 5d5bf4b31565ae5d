/*
 * Three-level mutable holder: the outer bean keeps two Int ids and a list of PackageGoodsListBean,
 * and each of those keeps its own list of GoodsListBean items. Both lists are MutableList and
 * start null, so a caller has to create them before adding entries. GoodsListBean meets
 * AdPayTjInface by overriding its properties as plain nullable fields, so code typed against that
 * interface reads the items directly.
 */
package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.base.bean.AdPayTjInface

class ZYSCYHTCDataBean {

    /**
     * Both ids default to 0, so an unset id reads the same as an explicit 0.
     */
    var id: Int = 0
    var goods_id: Int = 0
    var package_goods_list: MutableList<PackageGoodsListBean>? = null

    class PackageGoodsListBean {

        var goods_id: String? = null
        var act_id: String? = null
        var act_name: String? = null
        var act_desc: String? = null
        var goods_name: String? = null
        var start_time: String? = null
        var end_time: String? = null
        /**
         * Private and reached only through is_finished() and set_finished(), which read and write
         * it unchanged.
         */
        private var is_finished: String? = null
        var ext_info: String? = null
        var package_price: String? = null
        var package_nums: String? = null
        var subtotal: String? = null
        var saving: String? = null
        var goods_list: MutableList<GoodsListBean>? = null

        fun is_finished(): String? {
            return is_finished
        }

        fun set_finished(is_finished: String?) {
            this.is_finished = is_finished
        }

        class GoodsListBean : AdPayTjInface {

            override var ads_id: String? = null
            override var ads_name: String? = null
            override var suppliers_id: String? = null
            override var suppliers_name: String? = null
            override var goods_id: String? = null
            override var goods_name: String? = null
            var goods_number: String? = null
            var market_price: String? = null
            var rank_price: String? = null
            var goods_thumb: String? = null
            override var url: String? = null
            /**
             * The only non-null override; it starts at 0 until assigned.
             */
            override var is_pay: Int = 0
            var goods_sn: String? = null
            override var first_commodity_classification: String? = null
            override var second_commodity_classification: String? = null
            override var third_commodity_classification: String? = null
            override var ass_id: String? = null
            override var from_ad: String? = null
            override var nav_type: String? = null
            var goods_attr: Any? = null
            var admin_id: String? = null
            var package_id: String? = null
        }
    }
}
