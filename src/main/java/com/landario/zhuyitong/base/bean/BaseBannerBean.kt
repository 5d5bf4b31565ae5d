/*
 * Holds one banner entry's fields and hands its image address and title to the XBanner carousel
 * through BaseBannerInfo, so a list of these can feed a banner directly.
 */
package com.landario.zhuyitong.base.bean

import com.stx.xhb.androidx.entity.BaseBannerInfo

data class BaseBannerBean(
    var block_id: String?,
    var content: String?,
    var end_time: Long?,
    var fisad: String?,
    var fosad: String?,
    var id: String?,
    var imageurl: String?,
    var img_url: String?,
    var is_webview: Int?,
    var oldurl: String?,
    var open_type: String?,
    var price: String?,
    var remarks: String?,
    var show_utype: String?,
    var title: String?,
    var url: String?,
    var wx_url: String?,
) : BaseBannerInfo {

    /**
     * The carousel's image address comes from imageurl, not img_url.
     */
    override fun getXBannerUrl(): String? {
        return imageurl
    }

    /**
     * The caption comes from title and may be null.
     */
    override fun getXBannerTitle(): String? {
        return title
    }
}
