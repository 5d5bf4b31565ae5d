/*
 * Holds one live-stream entry's fields so it can be passed to the XBanner library as banner data;
 * every field is nullable.
 */
package com.landario.zhuyitong.home.holder

import com.stx.xhb.androidx.entity.BaseBannerInfo

data class HomeZysczb(
    var live_id: String?,
    var live_start: String?,
    var live_url: String?,
    var live_name: String?,
    var status: Int?,
    var index_pic: String?,
    var vertical_live_pic: String?,
    var suppliers_name: String?,
    var is_weizb: String?,
    var clicks: Long?,
    var uid_img: String?,
    var user_name: String?,
    var user_id: String?
) : BaseBannerInfo {
    /**
     * Both banner hooks return empty strings instead of index_pic or live_name.
     */
    override fun getXBannerUrl(): Any {
        return ""
    }

    override fun getXBannerTitle(): String {
        return ""
    }

}
