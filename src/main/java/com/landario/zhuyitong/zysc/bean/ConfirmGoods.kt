/*
 * One goods line on the order confirmation page. Prices, counts and ids are kept as nullable
 * strings, except logistics_id and is_pay, which are Ints. The overridden fields implement
 * AdPayTjInface and carry the ad source, store and three category levels for that interface's
 * users. package_goods_list lists the goods inside a package line.
 */
package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.base.bean.AdPayTjInface

class ConfirmGoods : AdPayTjInface {
    var amount: String? = null //总价
    var goods_number: String? = null //数量
    var goods_sort_brief //商品简介
            : String? = null
    var subtotal: String? = null
    /**
     * Null when the data has no package entries, so callers must check it before iterating.
     */
    var package_goods_list: List<PackageGoodsListBean>? = null
    var goods_weight: String? = null
    var extension_code: String? = null
    var goods_sn //商品sn
            : String? = null
    override var ass_id: String? = null
    var is_gift: String? = null
    var goods_price: String? = null
    override var ads_id: String? = null
    override var ads_name: String? = null
    var cat_id: String? = null
    override var first_commodity_classification: String? = null
    override var from_ad: String? = null
    override var goods_name: String? = null
    var is_real: String? = null
    /**
     * As an Int that defaults to 0, a missing value reads as delivery rather than self-pickup.
     */
    var logistics_id = 0 //1自提 0配送
    var market_price: String? = null
    var name: String? = null
    override var nav_type: String? = null
    var package_fee: String? = null
    var package_fee_desc: String? = null
    var parent_id: String? = null
    var rec_id: String? = null
    override var second_commodity_classification: String? = null
    var shipping_fee: String? = null
    override var third_commodity_classification: String? = null
    override var url: String? = null
    var user_id: String? = null
    var is_fee: String? = null
    override var suppliers_id: String? = null //店铺id
    override var suppliers_name //店铺名称
            : String? = null
    var is_shipping //包邮
            : String? = null //= 1 包邮如果 = 0运费以单张订单计算
    var int_goods_price: String? = null
    var formated_subtotal: String? = null
    override var goods_id: String? = null
    var group_img: String? = null
    var formated_goods_price: String? = null //团购组中商品加价格（N元）
    var goods_thumb: String? = null
    var formated_market_price: String? = null
    var goods_attr: String? = null
    var goods_attr_id: String? = null
    /**
     * Defaults to 0, so a line with no value is treated as not yet purchased.
     */
    override var is_pay: Int = 0 // :0 0未支付  1已经支付 是否购买过专享或者团购

    /**
     * One goods item inside a package, with every value, including g_p, kept as a string.
     */
    class PackageGoodsListBean {
        /**
         * goods_id : 34
         * g_p : 0.00
         * goods_name : 秦岭裸玉米
         * goods_number : 1
         */
        var goods_id: String? = null
        var g_p: String? = null
        var goods_name: String? = null
        var goods_number: String? = null
    }
}
