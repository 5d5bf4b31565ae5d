/*
 * Carries one advertisement or banner entry as mutable, mostly nullable properties, built on
 * FSAdBean and three interfaces. The banner view gets its image and caption through getXBannerUrl
 * and getXBannerTitle, which return imageurl and title. Overridden properties meet the parent and
 * interface contracts, while the other fields hold display, jump-target and payment details.
 */
package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.base.bean.AdMiNiJumpInterface
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.bean.FSAdBean
import com.stx.xhb.androidx.entity.BaseBannerInfo

class BaseZyscAdBean : FSAdBean(), AdPayTjInface,
    BaseBannerInfo, AdMiNiJumpInterface {

    /**
     * The banner URL is read live from imageurl, so a null or later-changed imageurl shows through
     * here.
     */
    override fun getXBannerUrl(): String? = imageurl
    override fun getXBannerTitle(): String? = title

    var id: String? = null
    var imageurl: String? = null
    var title: String? = null
    var show_utype: String? = null
    var oldurl: String? = null
    var remarks: String? = null
    var block_id: String? = null
    var url_type: String? = null
    var content: String? = null
    var open_type: String? = null
    var title_img: String? = null
    var price: String? = null
    var is_webview: Int? = null
    /**
     * From here through nav_type, each property overrides a member of the parent class or an
     * implemented interface.
     */
    override var from_ad: String? = null
    override var ads_id: String? = null
    override var ads_name: String? = null
    override var goods_id: String? = null
    override var goods_name: String? = null
    override var ass_id: String? = null
    override var first_commodity_classification: String? = null
    override var second_commodity_classification: String? = null
    override var third_commodity_classification: String? = null
    override var suppliers_id: String? = null
    override var suppliers_name: String? = null
    override var url: String? = null
    /**
     * This is the only non-nullable property, and it defaults to 0 until set.
     */
    override var is_pay: Int = 0
    override var nav_type: String? = null
    var video_src: String? = null


    /**
     *
     *  media形式跳转时value 字段
     */
    var position: Int? = null // 底部栏跳转位置(跳转媒体列表，媒体值)
    var wx_url: String? = null // 微信跳转链接
    var mini_username: String? = null
    override var mini_app_id: String? = null
    override var mini_path: String? = null
    var push_sum_id: String? = null


    var money_str: String? = null // 月卡或年卡支付价格描述

    var end_time: Long? = null // 秒括倒计时结束时间
}
