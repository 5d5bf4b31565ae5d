package com.landario.zhuyitong.zysc.bean

/**
 * 商品属性
 */
data class GoodsAttr(
    var name: String?,
    var value: String?
)
