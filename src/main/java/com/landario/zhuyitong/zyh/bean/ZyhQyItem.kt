/*
 * Pairs a nullable mutable list of image strings with nullable price and price_desc strings.
 */
package com.landario.zhuyitong.zyh.bean

data class ZyhQyItem(
        var img: MutableList<String>?,
        var price: String?,
        var price_desc: String?
)
