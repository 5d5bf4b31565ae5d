/*
 * Holds two distinct integer type codes as companion constants.
 */
package com.landario.zhuyitong.home.bean

class HomeGKKType {
    companion object {
        val TYPE_ZYGB = 1
        val TYPE_GKK = 2
    }
}
