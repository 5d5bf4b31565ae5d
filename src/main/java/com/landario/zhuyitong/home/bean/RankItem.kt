/*
 * Holds one ranking row with nullable strings and qushi defaulting to zero.
 */
package com.landario.zhuyitong.home.bean

data class RankItem(
        var province_name: String? = null,
        var price: String? = null,
        var yprice: String? = null,
        var qushi: Float = 0f
)
