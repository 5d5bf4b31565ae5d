package com.landario.zhuyitong.gkk.bean

/**
 * An open-class VIP plan; isSelector marks the chosen plan.
 */
class GKKVipItem {
    var type: Int = 0
    var name: String = ""
    var price: String? = null
    var isSelector: Boolean = false
}
