/*
 * Holds an id and a name, both nullable and mutable.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCShOstatus(
    var id: String?,
    var name: String?
)
