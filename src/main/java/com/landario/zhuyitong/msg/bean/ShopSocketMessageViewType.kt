/*
 * Five distinct compile-time Int constants, 0 to 4, reachable without an instance.
 */
package com.landario.zhuyitong.msg.bean

class ShopSocketMessageViewType {
    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_TEXT_SELF = 1
        const val TYPE_JJ_GOODS = 2
        const val TYPE_GOODS = 3
        const val TYPE_YHQ = 4
    }
}
