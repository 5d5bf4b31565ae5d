package com.landario.zhuyitong.home.bean

/**
 * An advert image shown in the broadcast detail and price header.
 */
class ZYZSInfo {
    var img_url: String? = null
}
