/*
 * Mutable holder of four nullable strings, each null until assigned.
 */
package com.landario.zhuyitong.zysc.bean

class ZYSCWuLiuHead {

    var nu: String? = null
    var notice: String? = null
    var shipping_name: String? = null
    var tel: String? = null

}
