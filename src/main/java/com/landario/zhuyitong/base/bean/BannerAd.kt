/*
 * Copies an ad's statistics fields into an AdTjBeanSimple, and defines BannerAd, a list row that
 * implements AdPayTjInface among three interfaces so it can be passed to that copy.
 */
package com.landario.zhuyitong.base.bean

import com.landario.zhuyitong.base.newinterface.AdBeanInface
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

/**
 * Builds the copy positionally from the thirteen interface values; from_ad and the other body
 * fields of AdTjBeanSimple are not passed and stay null.
 */
fun AdPayTjInface.getSimpleBean(): AdTjBeanSimple {
    return AdTjBeanSimple(
        this.ads_name,
        this.first_commodity_classification,
        this.second_commodity_classification,
        this.third_commodity_classification,
        this.suppliers_id,
        this.suppliers_name,
        this.ads_id,
        this.ass_id,
        this.goods_id,
        this.goods_name,
        this.nav_type,
        this.is_pay, this.url
    )
}

/**
 * JvmName is needed because the extension also compiles to a static getSimpleBean taking
 * AdPayTjInface, so the two would clash in the same file class.
 */
@JvmName("getSimpleBeanOf")
fun getSimpleBean(ad: AdPayTjInface): AdTjBeanSimple = ad.getSimpleBean()

/**
 * 混合列表里的广告行（type -1 或 10）：图片、名字和目标；display_type 为 0 是普通布局。
 */
class BannerAd : AllTieBeanInface, AdPayTjInface, AdBeanInface {
    override var type: Int = 0
    override var type_id: String? = null
    override var fid: String? = null
    // Fields without override, such as id and aid, belong to BannerAd alone and cannot be read
    // through its interfaces.
    var id: String? = null
    var aid: String? = null
    var title: String? = null
    var type_name: String? = null
    override var ads_name: String? = null
    override var ad_url: String? = null
    var img_url: String? = null
    var avatar: String? = null
    var dgmdate: String? = null
    var display_type: Int = 0

    // 广告统计（AdPayTjInface）
    override var ads_id: String? = null
    override var first_commodity_classification: String? = null
    override var second_commodity_classification: String? = null
    override var third_commodity_classification: String? = null
    override var goods_id: String? = null
    override var goods_name: String? = null
    override var url: String? = null
    override var nav_type: String? = null
    override var suppliers_id: String? = null
    override var suppliers_name: String? = null
    override var ass_id: String? = null
    override var is_pay: Int = 0
    override var from_ad: String? = null
}
