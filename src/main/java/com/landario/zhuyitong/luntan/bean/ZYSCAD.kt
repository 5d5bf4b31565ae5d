/*
 * Ad record with its own link, image URL, text and title, plus the ad, supplier, goods, navigation
 * and three-level category fields that FSAdBean and AdPayTjInface require as overrides. Every
 * string starts as null and is_pay starts at 0.
 */
package com.landario.zhuyitong.luntan.bean

import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.bean.FSAdBean

class ZYSCAD : FSAdBean(), AdPayTjInface {

    override var url: String? = null
    /**
     * imageurl, content and title are declared only here, not overrides.
     */
    var imageurl: String? = null
    var content: String? = null
    var title: String? = null
    override var ads_id: String? = null
    override var ass_id: String? = null
    override var ads_name: String? = null
    override var from_ad: String? = null
    override var suppliers_id: String? = null
    override var suppliers_name: String? = null
    override var goods_id: String? = null
    override var goods_name: String? = null
    override var nav_type: String? = null
    override var first_commodity_classification: String? = null
    override var second_commodity_classification: String? = null
    override var third_commodity_classification: String? = null
    override var is_pay = 0
}
