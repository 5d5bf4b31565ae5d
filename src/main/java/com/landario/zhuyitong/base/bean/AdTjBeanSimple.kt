/*
 * Carries ad statistics values as a data class that implements AdPayTjInface. Only the thirteen
 * constructor values take part in the generated equals, hashCode, copy and toString, while the
 * body fields are set after construction and are left out of those.
 */
package com.landario.zhuyitong.base.bean

/**
 * getSimpleBean fills these by position, so reordering the String parameters would silently swap
 * values.
 */
data class AdTjBeanSimple(
    override var ads_name: String? = null,
    override var first_commodity_classification: String? = null,
    override var second_commodity_classification: String? = null,
    override var third_commodity_classification: String? = null,
    override var suppliers_id: String? = null,
    override var suppliers_name: String? = null,
    override var ads_id: String? = null,
    override var ass_id: String? = null,
    override var goods_id: String? = null,
    override var goods_name: String? = null,
    override var nav_type: String? = null,
    override var is_pay: Int = 0,
    override var url: String? = null
) : AdPayTjInface {
    // 搜索关键词
    var search_keyword: String? = null

    // 搜索二级关键词
    var search_son_keyword: String? = null

    // 关键词点击时间
    var keyword_click_datetime: String? = null

    var search_keyword_fd: String? = null

    var search_son_keyword_fd: String? = null

    var keyword_click_datetime_fd: String? = null

    // 视频ID
    var video_id: String? = null

    // 直播ID
    var liveroom_id: String? = null

    // 直播时间
    var liveroom_datetime: String? = null

    // 父级ID
    var parent_id: String? = null

    // 广告来源
    override var from_ad: String? = null
}
