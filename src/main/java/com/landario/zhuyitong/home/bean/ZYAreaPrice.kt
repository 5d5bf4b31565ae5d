package com.landario.zhuyitong.home.bean

/**
 * The pig price of one area; times is the date the prices are for.
 */
class ZYAreaPrice {
    var province: String? = null
    var times: String? = null
}
