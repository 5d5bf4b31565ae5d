/*
 * Declares ten nullable, mutable string properties that an implementing bean exposes: ad, goods
 * and supplier ids and names, three commodity classification levels, and ass_id.
 */
package com.landario.zhuyitong.base.bean

interface AdTjInface {
    var ads_id :String?

    var ads_name: String?

    var goods_id: String?

    var goods_name: String?

    var suppliers_id: String?

    var suppliers_name: String?

    var  first_commodity_classification:String?

    var   second_commodity_classification:String?

    var  third_commodity_classification:String?

    var  ass_id:String?
}
