package com.landario.zhuyitong.home.bean

/**
 * One membership plan of the quote VIP screen; isSelector marks the chosen plan.
 */
class RuiQiVipItem {
    var goods_id: String? = null
    var goods_title: String = ""
    var goods_price: String? = null
    var isSelector: Boolean = false
}
