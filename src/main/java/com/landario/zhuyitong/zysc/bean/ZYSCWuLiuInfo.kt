/*
 * Pairs one ZYSCWuLiuHead with a list of ZYSCWuLiuBean, both null until set.
 */
package com.landario.zhuyitong.zysc.bean

class ZYSCWuLiuInfo {

    var info: ZYSCWuLiuHead? = null
    var list: List<ZYSCWuLiuBean>? = null
}
