/*
 * Holds one service type as an id paired with its display name, both nullable.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCShServiceType(
    var id: String?,
    var type_name: String?,
)
