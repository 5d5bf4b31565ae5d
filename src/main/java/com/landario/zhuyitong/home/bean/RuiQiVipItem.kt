package com.landario.zhuyitong.home.bean

/**
 * 报价会员页的一个会员套餐；isSelector 标记选中的套餐。
 */
class RuiQiVipItem {
    var goods_id: String? = null
    var goods_title: String = ""
    var goods_price: String? = null
    var isSelector: Boolean = false
}
