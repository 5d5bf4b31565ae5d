/*
 * Holds nullable images, text and goods and bonus lists; none has a default, so all four must be
 * passed.
 */
package com.landario.zhuyitong.base.help

data class SocketMsgContent(
    var images: String?,
    var text: String?,
    var goods_info: MutableList<SocketGoodsInfo>?,
    var bonus_info: MutableList<SocketBonusInfo>?,
)
