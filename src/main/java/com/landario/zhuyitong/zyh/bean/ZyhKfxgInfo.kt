/*
 * Pairs an empower string with a service_phone string, both nullable and mutable.
 */
package com.landario.zhuyitong.zyh.bean

data class ZyhKfxgInfo(
    var empower: String?,
    var service_phone: String?
)
