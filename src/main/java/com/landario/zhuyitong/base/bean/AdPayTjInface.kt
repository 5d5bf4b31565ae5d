/*
 * Interface joining FromAdInterface and GoodsIdInterface with mutable ad, goods, three-level
 * category, supplier, link and paid-ad fields; goods_id is redeclared with override var as a
 * nullable String.
 */
package com.landario.zhuyitong.base.bean

import com.landario.zhuyitong.zysc.FromAdInterface
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface

interface AdPayTjInface : FromAdInterface, GoodsIdInterface{

    var ads_id: String?
    var ads_name: String?

    var first_commodity_classification: String?
    var second_commodity_classification: String?
    var third_commodity_classification:String?

    override var goods_id: String?
    var goods_name: String?

    var url: String?
    var nav_type: String?

    var suppliers_id: String?
    var suppliers_name: String?

    var ass_id:String?

    // 是否支付广告
    var is_pay: Int
}
