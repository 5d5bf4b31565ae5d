/*
 * Holds home-page colour and image fields plus a list of ZYSCAD blocks; is_open defaults to 0
 * rather than null.
 */
package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.luntan.bean.ZYSCAD

class ZYSCHomePfBean {
    var background_color: String? = null
    var block: List<ZYSCAD>? = null
    var find_img: String? = null
    var banner_img: String? = null
    var shop_img: String? = null
    var brand_img: String? = null
    var is_open: Int = 0
}
