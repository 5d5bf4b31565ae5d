package com.landario.zhuyitong.base.bean

/**
 * Copies only constructor fields; from_ad and the search, video and live-room fields stay null.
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
