package com.landario.zhuyitong.home.bean

/**
 * 一个地区的猪价；times 是价格所属的日期。
 */
class ZYAreaPrice {
    var province: String? = null
    var times: String? = null
}
