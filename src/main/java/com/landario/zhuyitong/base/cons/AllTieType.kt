/*
 * Integer type codes for feed items, all distinct; most are positive, while TYPE_AD, TYPE_TS and
 * TYPE_TJAD take negative values that set them apart from regular content.
 */
package com.landario.zhuyitong.base.cons

class AllTieType {
    companion object {
        const val TYPE_AD = -1
        const val TYPE_ZIXUN = 1
        const val TYPE_LUNTAN = 2
        const val TYPE_LUNTAN_ZYQ = 25
        const val TYPE_ZB = 3
        const val TYPE_GB = 4
        const val TYPE_YZXY = 5
        const val TYPE_LUNTAN_ZT = 7
        const val TYPE_GQ = 6
        const val TYPE_GKK = 8
        const val TYPE_AD_NEW = 10
        const val TYPE_AD_USER = 11
        const val TYPE_SPGC = 12
        const val TYPE_ZB_LUNTAN = 13
        const val TYPE_ZB_ZYSC = 14
        const val TYPE_ZZX = 15
        const val TYPE_TS = -2
        const val TYPE_TJAD = -3
        const val TYPE_ZJ = 9
    }
}
