/*
 * Holds one ad entry of a feed as a data class whose fields are all mutable. It implements four
 * shared interfaces, so code written against those interfaces can handle it alongside other
 * entries. Constructor values come from the caller, while the interface-only fields in the body
 * start empty and are set later.
 */
package com.landario.zhuyitong.base.bean

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.EnableFollow
import com.landario.zhuyitong.base.newinterface.ImageSizeInteface

data class NewsAd(
    override var ad_url: String?,
    var ad_name: String?,
    var attachment_data: List<String>?,
    var avatars: String?,
    var daren: String?,
    var id: String?,
    var img_url: String?,
    override var isfollow: String?,
    var title: String?,
    override var type_id: String?,
    override var uid: String?,
    var user_name: String?,
    override var type: Int,
    var views: String?,
    override var from_ad: String?

) : AllTieBeanInface, AdPayTjInface, EnableFollow, ImageSizeInteface {
    /**
     * Body properties start at 0 or null. Because they sit outside the constructor, they are left
     * out of the generated equals, hashCode, toString and copy, so two ads differing only here
     * compare equal.
     */
    override var imgWidth: Int = 0
    override var imgHeight: Int = 0
    override var first_commodity_classification: String? = null
    override var second_commodity_classification: String? = null
    override var third_commodity_classification: String? = null
    override var suppliers_id: String? = null
    override var suppliers_name: String? = null
    override var ads_name: String? = null
    override var ads_id: String? = null
    override var ass_id: String? = null
    override var goods_id: String? = null
    override var goods_name: String? = null
    override var nav_type: String? = null
    /**
     * Unlike the nullable body fields, is_pay is a non-null Int that defaults to 0.
     */
    override var is_pay: Int = 0
    override var url: String? = null
}
