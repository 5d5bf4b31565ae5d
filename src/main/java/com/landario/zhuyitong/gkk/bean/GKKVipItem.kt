package com.landario.zhuyitong.gkk.bean

/**
 * 公开课的一个会员套餐；isSelector 标记选中的套餐。
 */
class GKKVipItem {
    var type: Int = 0
    var name: String = ""
    var price: String? = null
    var isSelector: Boolean = false
}
