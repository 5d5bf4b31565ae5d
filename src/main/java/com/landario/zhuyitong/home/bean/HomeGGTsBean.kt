/*
 * Holds one home-page ad entry. Fields marked override come from AdPayTjInface, so code written
 * against that interface can read its ad, goods, supplier, payment and category data. The image
 * URLs, type fields, bonus and ad flags belong to this class alone.
 */
package com.landario.zhuyitong.home.bean

import com.landario.zhuyitong.base.bean.AdPayTjInface

class HomeGGTsBean : AdPayTjInface {

    override var url: String? = null
    override var suppliers_id: String? = null
    override var ads_id: String? = null
    var big_img_url: String? = null
    var smaill_img_url: String? = null
    override var from_ad: String? = null
    override var nav_type: String? = null

    override var suppliers_name: String? = null
    override var goods_id: String? = null
    var type_name: String? = null
    override var ass_id: String? = null
    override var goods_name: String? = null
    override var ads_name: String? = null
    var type_money: String? = null
    /**
     * These Int flags default to 0 when not set.
     */
    var bonus_add: Int = 0
    override var is_pay: Int = 0
    var is_adv: Int = 0

    var use_end_date: String? = null
    override var first_commodity_classification: String? = null
    override var second_commodity_classification: String? = null
    override var third_commodity_classification: String? = null
}
